/*
 * Shows a dialog anchored to the bottom of the screen that pages through the reactions on one
 * message, with one page per reaction type plus an "All" page. create stores the MessageModel in
 * the arguments under "MESSAGE", and onViewCreated reads it back. onViewCreated groups the
 * reactions into a map of lists and hands the map to ReactionPagerAdapter. That adapter is shown
 * through an InfinitePagerAdapter wrapper in the view pager, and the tab layout is bound to the
 * pager. Window size and background are set when the dialog is built and again in onStart.
 */
package com.community.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cc.cuichanghao.library.InfinitePagerAdapter
import com.community.R
import com.community.adapter.ReactionPagerAdapter
import com.community.databinding.DialogAllReactionsBinding
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Reaction

class AllReactionsDialogFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun create(messageModel: MessageModel): AllReactionsDialogFragment {
            val allReactionsDialogFragment = AllReactionsDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("MESSAGE", messageModel)
            allReactionsDialogFragment.arguments = bundle
            return allReactionsDialogFragment
        }
    }

    private lateinit var pagerAdapter: ReactionPagerAdapter
    lateinit var binding: DialogAllReactionsBinding
    private lateinit var wrappedAdapter: InfinitePagerAdapter

    /**
     * Builds a full-width dialog with no title and a see-through window, so the layout's own
     * background shows. It sits at the bottom of the screen, and a tap outside or back dismisses
     * it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val wlp = dialog.window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_all_reactions, container, false)
        return binding.root
    }

    /**
     * Applies the same width, height and transparent background as onCreateDialog again once the
     * dialog is started.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val messageModel = arguments?.getParcelable<MessageModel>("MESSAGE")

        // HashMap keeps no insertion order, so this map does not fix the order of the pages. With
        // no message or no reactions, the map stays empty.
        val pageData = HashMap<String, ArrayList<Reaction>>()

        // Group reactions per type and also collect every reaction under "All"
        if (messageModel != null) {
            messageModel.reactions?.forEach {
                // The key joins name and code with "^^^", so one name with two codes gives two
                // pages, and a null reactionName throws here. Example: reactions (like, x),
                // (heart, y) and (like, x) give "like^^^x" with 2, "heart^^^y" with 1 and "All"
                // with 3.
                val key = it.reactionName!! + "^^^" + it.reactionCode
                var reactionList = pageData[key]
                if (reactionList == null)
                    reactionList = ArrayList()
                reactionList.add(it)
                pageData[key] = reactionList

                var allList = pageData["All"]
                if (allList == null || allList.isEmpty())
                    allList = ArrayList()
                allList.add(it)

                pageData["All"] = allList

            }
        }

        pagerAdapter = ReactionPagerAdapter(childFragmentManager)

        wrappedAdapter = InfinitePagerAdapter(pagerAdapter)
        wrappedAdapter.setMinLoopCount(1)

        binding.viewPager.adapter = wrappedAdapter

        // The inner adapter gets its data after the wrapper is attached. The wrapper is then
        // notified so the view pager reads the page count again through it.
        pagerAdapter.updateReactions(pageData)
        wrappedAdapter.notifyDataSetChanged()

        binding.tabLayout.setUpWithViewPager(binding.viewPager)
        // Only on a fresh start does the tab layout jump, without animation, to the view pager's
        // offsetAmount. When savedInstanceState is present, the position is left alone.
        if (savedInstanceState == null) {
            binding.tabLayout.setCurrentItem(binding.viewPager.offsetAmount, false)
        }

    }

}
