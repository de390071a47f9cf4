/*
 * Shows one video item's thumbnail and, unless the item's status is "img", a play button that
 * opens VideoActivity. newInstance puts the thumbnail, status and upload link into the argument
 * bundle. onCreate reads them back into fields. onCreateView then sets binding before calling
 * setupThumbnail, which needs it.
 */
package app.video

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.community.activities.VideoActivity
import com.galridex.learn.reader.databinding.FragmentVideoBinding
import com.galridex.reader.entities.VideoItem
import com.galridex.reader.utility.ImagePickerUtils

class VideoFragment : Fragment() {

    lateinit var binding: FragmentVideoBinding

    private var url: String? = null

    private var status: String? = null

    private var path: String? = null

    companion object {

        @JvmStatic
        fun newInstance(item: VideoItem): VideoFragment {
            val fragment = VideoFragment()
            val args = Bundle()
            // These keys must match the ones read in onCreate.
            args.putString("item_url", item.thumbnail)
            args.putString("item_status", item.status)
            args.putString("item_path", item.uploadLink)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Without arguments, all three fields stay null.
        if (arguments != null) {
            url = arguments.getString("item_url")
            status = arguments.getString("item_status")
            path = arguments.getString("item_path")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoBinding.inflate(inflater, container, false)
        setupThumbnail()
        return binding.root
    }

    private fun setupThumbnail() {
        // Any value starting with "http" (https included) is used as-is. Other values, and null,
        // go through ImagePickerUtils.buildImageUrl.
        val thumbnailUrl = if (url?.startsWith("http") == true) {
            url
        } else {
            ImagePickerUtils.buildImageUrl(url)
        }
        ImagePickerUtils.loadImage(binding.thumbnailImage, thumbnailUrl)
        // On a nullable String, equals returns false for null, so a missing status still shows the
        // play button.
        if (status.equals("img")) {
            binding.playButton.visibility = View.GONE
            return
        }
        binding.playButton.visibility = View.VISIBLE
        binding.playButton.setOnClickListener { launchVideo(it) }
    }

    private fun launchVideo(container: View?) {
        val intent = Intent(activity, VideoActivity::class.java)
        // The upload link goes under RESOURCE_LINK, and IS_FROM_COURSES is always true.
        intent.putExtra("RESOURCE_LINK", path)
        intent.putExtra("IS_FROM_COURSES", true)
        startActivity(intent)
    }
}
