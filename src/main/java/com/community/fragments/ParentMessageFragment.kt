package com.community.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.community.AppResources
import com.community.adapter.FilesAdapter
import com.community.databinding.ItemMessageBinding
import com.community.utils.ImageUtil
import com.community.utils.getMemberDisplayName
import com.community.utils.getRelativeTime
import com.message.community.adapter.MessageAdapter
import com.galridex.reader.community.Assets
import com.galridex.reader.community.MessageModel
import kotlin.jvm.JvmStatic

/**
 * Shows one message passed in under "MESSAGE". It must be a child of a MessageFragment, because
 * every parentFragment cast here throws otherwise.
 */
class ParentMessageFragment : Fragment() {
    lateinit var binding: ItemMessageBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.item_message, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message: MessageModel? = arguments?.getParcelable("MESSAGE")
        var modifiedMessage: MessageModel? = null
        // The "MESSAGE" argument must be non-null or this throws. If the parent's adapter is null,
        // modifiedMessage stays null and the fields below get empty text.
        modifiedMessage = (parentFragment as MessageFragment).messageAdapter?.decorateMessage(message!!)

        // Type 1 members get their name padded with spaces on a yellow background. Any other type,
        // or a null member, gets the plain name on a transparent background.
        if (modifiedMessage?.member?.type == 1) {
            binding.textSixteen.text = " ${getMemberDisplayName(modifiedMessage.member)} "
            binding.textSixteen.setBackgroundColor(Color.parseColor("#F8D372"))
        } else {
            binding.textSixteen.text = getMemberDisplayName(modifiedMessage?.member)
            binding.textSixteen.setBackgroundColor(Color.TRANSPARENT)
        }
        val messageAdapter : MessageAdapter? =(parentFragment as MessageFragment).messageAdapter
if( messageAdapter!=null){
    messageAdapter.renderMarkdown( activity as AppCompatActivity,  modifiedMessage,  binding.txtMessage)
}

        ImageUtil.loadImageWithPlaceholder(binding.imageFive, modifiedMessage?.member?.avatarUrl, binding.textFourteen, getMemberDisplayName(modifiedMessage?.member),  modifiedMessage?.member?.imageUrl)
        binding.textTwentyTwo.text = modifiedMessage?.createdAt?.let { getRelativeTime(it) }

        // Reactions and the attachment list are only touched when decoration returned a message.
        // Otherwise they keep their layout visibility.
        if (modifiedMessage != null){
            binding.flowReactions.visibility = View.VISIBLE
            (parentFragment as MessageFragment).showReactions(modifiedMessage, binding.flowReactions)
            if (!modifiedMessage.metadata?.assets.isNullOrEmpty()){
                binding.recyclerOne.visibility = View.VISIBLE
                // The cast requires the assets list to be an ArrayList at runtime.
                binding.recyclerOne.adapter = FilesAdapter(requireActivity() as AppCompatActivity, parentFragment as MessageFragment, modifiedMessage, modifiedMessage.metadata?.assets as ArrayList<Assets>)
            } else binding.recyclerOne.visibility = View.GONE
        }

        // These three views are hidden whatever the message holds.
        binding.textTen.visibility = View.GONE
        binding.textEleven.visibility = View.GONE
        binding.textTwelve.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(message: MessageModel?): ParentMessageFragment {
            val fragment = ParentMessageFragment()
            val bundle = Bundle()
            bundle.putParcelable("MESSAGE", message)
            fragment.arguments = bundle
            return fragment
        }
    }

}
