/*
 * Displays one testimonial card with its quote, name, designation and profile picture, styled
 * differently when shown from a course. newInstance stores the testimonial and the flag in
 * arguments, onCreate reads them back, and onCreateView inflates the binding and fills it. That
 * order matters because bindTestimonial needs both the binding and the values read from the
 * arguments.
 */
package com.galridex.reader.home.livesessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentTestimonialBinding
import com.galridex.reader.models.Testimonial
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.ImagePickerUtils
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class TestimonialFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTestimonialBinding

    private var testimonial: Testimonial? = null

    var payload = JSONObject()

    var isFromCourse = false


    private fun bindTestimonial() {

        // From a course, the card is neutral and the divider is visible; otherwise the card is
        // white and the divider is removed from the layout.
        if (isFromCourse)
        {
            binding.divider.visibility = View.VISIBLE
            binding.card.setCardBackgroundColor(resources.getColor(R.color.colorNeutral95))
        }
        else
        {
            binding.card.setCardBackgroundColor(resources.getColor(R.color.white))
            binding.divider.visibility = View.GONE
        }
        if (testimonial != null) {
            binding.testimonialText.text = testimonial?.testimonial ?: ""
            binding.nameText.text = testimonial?.name ?: ""
            binding.designationText.text = testimonial?.designation ?: ""
            ImagePickerUtils.loadImage(
                binding.profilePic,
                ImagePickerUtils.buildImageUrl(testimonial?.profilePicPath),
                R.drawable.avatar
            )
        } else {
            // With no testimonial, every text is blanked and the loader still runs, given a URL
            // built from a null path and R.drawable.avatar as the fallback image.
            binding.testimonialText.text = ""
            binding.nameText.text = ""
            binding.designationText.text = ""
            ImagePickerUtils.loadImage(
                binding.profilePic,
                ImagePickerUtils.buildImageUrl(null),
                R.drawable.avatar
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing flag reads as false and a missing testimonial as null, so bindTestimonial
            // takes its blank branch.
            isFromCourse = it.getBoolean("IS_FROM_COURSE")
            testimonial = it.getParcelable(ArgumentKeys.testimonialKey())
        }
    }

    companion object {

            @JvmStatic
            fun newInstance(testimonial: Testimonial?, isFromCourse: Boolean): TestimonialFragment {
                val frag = TestimonialFragment()
                val args = Bundle()
                args.apply {
                    // A null testimonial is allowed and is stored as a null entry under the same
                    // key.
                    putParcelable(ArgumentKeys.testimonialKey(), testimonial)
                    putBoolean("IS_FROM_COURSE", isFromCourse)
                }
                frag.arguments = args
                return frag
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTestimonialBinding.inflate(inflater, container, false)
        bindTestimonial()
        return binding.root
    }
}
