package com.community.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.community.AppResources
import com.community.databinding.ChannelDetailsBinding
import com.community.utils.setupStatusBar
import com.galridex.reader.community.ChannelModel

/**
 * Details of the channel in the "CHANNEL" extra: its title and description.
 */
class ChannelDetailsActivity : AppCompatActivity() {

    lateinit var binding: ChannelDetailsBinding
    var channelModel: ChannelModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, AppResources.Layout2.activity_channel_details)
        setupStatusBar(binding.root, false)
        channelModel = intent.getParcelableExtra("CHANNEL")
        binding.titleText.text = channelModel?.let { "#${it.channelTitle ?: it.name ?: ""}" } ?: ""
        binding.subtitleText.text = channelModel?.description ?: ""
        binding.toolbarLayout.setNavigationOnClickListener { finish() }
    }
}
