/*
 * Shows a host's bio, name, designation and profile picture. newInstance puts the Host in the
 * arguments bundle under ArgumentKeys.hostKey(), onCreate reads it back into host, and
 * onCreateView inflates the binding and then fills the views. Create the fragment through
 * newInstance so that the host sits in the arguments, which Android restores when the fragment is
 * recreated. A missing host leaves every text empty and still passes R.drawable.avatar to the
 * image loader.
 */
package com.galridex.reader.home.livesessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentHostProfileBinding
import com.galridex.reader.models.Host
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.ImagePickerUtils

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class HostProfileFragment : Fragment() {
    /**
     * Null until onCreate reads the arguments, and it stays null if they hold no host.
     */
    private var host: Host? = null
    lateinit var binding: FragmentHostProfileBinding
    var json:JSONObject = JSONObject()

    companion object {
        @JvmStatic
        fun newInstance(host: Host?): HostProfileFragment {
            val fragment = HostProfileFragment()
            val args = Bundle()
            args.putParcelable(ArgumentKeys.hostKey(), host)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            host = it.getParcelable(ArgumentKeys.hostKey())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned before populateViews runs, because populateViews reads the
        // lateinit binding, and reading it unassigned throws.
        binding = FragmentHostProfileBinding.inflate(inflater, container, false)
        populateViews()
        return binding.root
    }

    private fun populateViews() {
        // A null host or a null field gives an empty string through the elvis operator.
        binding.hostBio.text = host?.bio ?: ""
        binding.hostName.text = host?.name ?: ""
        binding.hostDesignation.text = host?.designation ?: ""
        // The picture URL is built from profilePicPath, which may be null, and R.drawable.avatar
        // is passed as the placeholder resource.
        ImagePickerUtils.loadImage(binding.profilePic, ImagePickerUtils.buildImageUrl(host?.profilePicPath), R.drawable.avatar)
    }
}
