/*
 * Lists the members who reacted, for one reaction page. create puts a title and a reaction list in
 * the arguments. onViewCreated reads them back, and when the title is "All" it replaces the list
 * with one summary Reaction per type. It then hands the list to ReactionMembersAdapter. For any
 * other title the list is shown as passed in.
 */
package com.community.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.community.R
import com.community.adapter.ReactionMembersAdapter
import com.community.databinding.MembersFragmentBinding
import com.community.utils.getMemberDisplayName
import com.galridex.reader.community.Reaction

class ReactionMembersFragment : Fragment() {


    companion object {
        @JvmStatic
        fun create(title: String?, reactions: ArrayList<Reaction>?): ReactionMembersFragment {
            val reactionMembersFragment = ReactionMembersFragment()
            val bundle = Bundle()
            bundle.putString("EXTRA_TITLE", title)
            bundle.putParcelableArrayList("REACTIONS_LIST", reactions)
            reactionMembersFragment.arguments = bundle
            return reactionMembersFragment
        }
    }

    private var reactions: List<Reaction>? = null
    lateinit var binding: MembersFragmentBinding
    private var title: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_members, container, false)
        // The base call runs after inflation and its return value is discarded; binding.root is
        // the view returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title leaves title null, and equals on it below then gives false, so the merge
        // is skipped.
        title = arguments?.getString("EXTRA_TITLE")
        reactions = arguments?.getParcelableArrayList("REACTIONS_LIST")


        // On the "All" page, merge the members of each reaction type into one entry
        if (title.equals("All")) {
            val newReactions = ArrayList<Reaction>()
            val pageData = HashMap<String, ArrayList<Reaction>>()
            reactions?.forEach {

                // Uses the same name^^^code key format as the grouping in
                // AllReactionsDialogFragment, and a null reactionName throws here.
                val key = it.reactionName!! + "^^^" + it.reactionCode

                var reactionList = pageData[key]
                if (reactionList == null)
                    reactionList = ArrayList()
                reactionList.add(it)
                pageData[key] = reactionList
            }

            for (entry in pageData.entries) {
                val (reactionType, reactionList) = entry
                // Each summary carries the group key and the members' display names joined with ",
                // ", so members shown as n1 and n2 give "n1, n2". Reactions with a null member add
                // nothing. A group with no members still gets an entry, and its memberNames keeps
                // the Reaction default.
                val reaction = Reaction()
                reaction.groupKey = reactionType
                reactionList.forEach {
                    if (it.member != null) {
                        if (reaction.memberNames
                                ?.isNotEmpty() == true
                        ) reaction.memberNames =
                            reaction.memberNames + ", " + getMemberDisplayName(it.member!!)
                        else reaction.memberNames = getMemberDisplayName(it.member!!)
                    }
                }
                newReactions.add(reaction)
            }
            reactions = newReactions
        }

        // Both paths leave an ArrayList here, either the one from the arguments or newReactions,
        // and the cast relies on that. With no list in the arguments, no adapter is set.
        reactions?.let { list ->
            binding.rvMembers.adapter =
                ReactionMembersAdapter(requireActivity() as AppCompatActivity, list as ArrayList)
        }


    }
}
