/*
 * Runs @-mention autocomplete for the message input owned by the parent MessageFragment.
 * onInputTextChanged or onMentionQueryChanged stores the query in currentWord and asks the shared
 * ChannelsViewModel for matching members. renderState then fills the list from the result.
 * onMentionSelected adds the pick to members and splices its name, joined with "&nbsp;", into the
 * input at mentionStart; applyWords then rewrites the input with recognised mentions coloured.
 * getSendMessage turns each recognised name back into a "<@uuid>" tag, and the shared
 * ignoreTextChange flag is raised while the input is being rewritten.
 */
package com.community.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.community.AppResources
import com.community.adapter.MentionsAdapter
import com.community.databinding.FragmentMentionsBinding
import com.community.mvi.ChannelsViewModel
import com.community.mvi.ChatIntent
import com.community.mvi.CommunityViewState
import com.community.mvi.MembersResult
import com.community.mvi.MviFragment
import com.community.utils.CommunityEventTracker
import com.community.utils.LoadingDialog
import com.community.utils.getMemberDisplayName
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.galridex.reader.community.Member
import java.net.URLDecoder
import java.net.URLEncoder

class MentionsFragment : MviFragment<CommunityViewState, ChatIntent, ChannelsViewModel>() {

    private val mentionsLogTag = "MentionsFragmentNew"
    override val viewModel: ChannelsViewModel by activityViewModels()
    /**
     * Read from the arguments in onViewCreated; the uuids of channel and entity go into every
     * FetchMentions request, and are sent as null when missing.
     */
    private var channel: ChannelModel? = null
    private var entity: Entity? = null
    lateinit var binding: FragmentMentionsBinding
    var mentioning = false
    var adapter: MentionsAdapter? = null
    /**
     * Holds the members picked through onMentionSelected, not the search results. convertMention,
     * findMemberByWord and mentionTextFromTag look names up only here, and a member picked twice
     * is stored twice, with the first match winning.
     */
    var members: ArrayList<Member> = arrayListOf()
    /**
     * Index in the input of the "@" that starts the mention being typed, or -1. onMentionSelected
     * cuts the text here, so it must be a valid index before that call.
     */
    var mentionStart = -1

    private var currentWord = ""

    /**
     * Each word is HTML-escaped, then "&amp;nbsp;" is turned back into "&nbsp;" so fromHtml
     * renders a non-breaking space. Words that start with "@" and name a special mention or a
     * member in members are wrapped in a coloured font tag before the words are joined again.
     */
    private fun applyWords(
        list: MutableList<String>, cursorPosition: Int? = null, onMention: Boolean? = false
    ) {
        Log.d(mentionsLogTag, "lastInputWords updated: $list")

        var finalWords: ArrayList<String> = arrayListOf()
        finalWords.addAll(list)

        for (i in finalWords.indices) {
            val word = finalWords[i]
            val safeWord = TextUtils.htmlEncode(word).replace("&amp;nbsp;", "&nbsp;")
            if (word.startsWith("@") && (isSpecialMention(word) || findMemberByWord(word) != null)) {
                finalWords[i] = "<font color='#6A82E3'>$safeWord </font>"
            } else {
                finalWords[i] = safeWord
            }
        }

        val finalText = joinWords(finalWords)
        Log.d(mentionsLogTag, "finalText: $finalText")

        // Suppress the text watcher while the input is rewritten
        ignoreTextChange = true
        (parentFragment as MessageFragment).binding.editMessage.setText(
            HtmlCompat.fromHtml(finalText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        )

        Log.d(
            mentionsLogTag,
            "finalText input: ${(parentFragment as MessageFragment).binding.editMessage.text}"
        )
        val len = (parentFragment as MessageFragment).binding.editMessage.text?.length ?: 0
        // After a selection the cursor goes just past the inserted name, clamped to the text
        // length. For example, with mentionStart 6 and Ann Lee, name is "Ann Lee " and "@Ann Lee "
        // has 9 characters, so the cursor lands at 15.
        if (onMention == true) {
            if (members.isNotEmpty()) {
                val name = members.last().firstName?.replaceFirst("@", "") + " " + (if (members.last().lastName.isNullOrEmpty()) "" else members.last().lastName + " ")
                val cursorPos = mentionStart + ("@$name").length
                val startEndSafe = if (cursorPos <= len) cursorPos else len
                (parentFragment as MessageFragment).binding.editMessage.setSelection(
                    startEndSafe
                )
            } else {
                (parentFragment as MessageFragment).binding.editMessage.setSelection(
                    if (cursorPosition != null && cursorPosition <= len) cursorPosition else len
                )
            }
        }else {
            (parentFragment as MessageFragment).binding.editMessage.setSelection(
                if (cursorPosition != null && cursorPosition <= len) cursorPosition else len
            )
        }
        // The flag stays raised for 100 ms on the main looper, so text-change callbacks caused by
        // setText and setSelection still see it set.
        Handler(Looper.getMainLooper()).postDelayed({
            ignoreTextChange = false
        }, 100)

    }

    private fun convertMention(mention: String): String {
        // Non-breaking spaces are turned into plain spaces unless the word carries "&nbsp;"
        val decodedWord =
            if (!mention.contains("&nbsp;")) URLDecoder.decode(
                URLEncoder.encode(mention, "utf-8").replace("%C2%A0", " "), "utf-8"
            ) else mention

        // A word containing "@channel" or "@here" is sent as the trimmed word itself, not as a
        // tag.
        if (isSpecialMention(mention.trim().toString())) {
            return mention.trim().toString()
        }

        // Every "@" is dropped and "&nbsp;" becomes a space. A member with no last name matches on
        // first name alone; others must match "first last" exactly.
        val strippedName =
            decodedWord.trim().toString().replace("@", "").replace("&nbsp;", " ").toString()
        // For example, the word "@Ann" followed by a non-breaking space and "Lee" becomes "Ann
        // Lee" and matches firstName Ann with lastName Lee, giving "<@uuid>". A word with no match
        // is returned unchanged.
        for (u in members) {
            if ((u.lastName == null || u.lastName!!.isEmpty()) && strippedName == u.firstName) {
                return "<@${u.uuid}>"
            } else if (strippedName == u.firstName + " " + u.lastName) {
                return "<@${u.uuid}>"
            }
        }
        return mention
    }

    /**
     * Applies the same normalisation as convertMention but returns the Member. A special mention
     * yields a new Member holding only the word as firstName, so any non-null result means the
     * word is recognised.
     */
    private fun findMemberByWord(word: String): Member? {
        Log.d(mentionsLogTag, "onTextDeletion: Deleted word :$word")
        val decodedWord =
            if (!word.contains("&nbsp;")) URLDecoder.decode(
                URLEncoder.encode(word, "utf-8").replace("%C2%A0", " "), "utf-8"
            ) else word
        if (isSpecialMention(decodedWord.trim().toString())) {
            return Member(firstName = decodedWord)
        }

        for (i in members) {
            if (decodedWord.trim()
                    .toString()
                    .replace(
                        "@", ""
                    )
                    .replace("&nbsp;", " ")
                    .toString() == (if (i.lastName.isNullOrEmpty()) i.firstName else i.firstName + " " + i.lastName)
            ) {
                return i
            }
        }
        return null
    }

    private fun mentionTextFromTag(tag: String): String {
        val id = tag.replace("<@", "").replace(">", "")
        for (user in members) {
            if (user.uuid.equals(id)) {
                // Spaces become "&nbsp;" so the whole name survives as one word when the input is
                // split on spaces.
                val name = getMemberDisplayName(user).replace(" ", "&nbsp;")
                return "@$name "
            }
        } // Fallback if not found
        return ""
    }

    /**
     * Splits on single spaces only, so doubled spaces give empty words and a trailing space gives
     * an empty last word. Non-breaking spaces do not split, which keeps an inserted name together.
     */
    private fun getInputWords(): MutableList<String> {
        return (parentFragment as MessageFragment).binding.editMessage.text.toString().split(" ")
            .toMutableList()
    }

    private fun showMembers(membersList: List<Member>) {
        adapter?.clear()
        val list = arrayListOf<Member>()
        list.addAll(membersList)
        if (currentWord.startsWith("@c") && currentWord.split(" ").size <= 1) {
            list.add(0, Member(firstName = "@channel"))
        } else if (currentWord.startsWith("@h") && currentWord.split(" ").size <= 1) {
            list.add(0, Member(firstName = "@here"))
        }
        adapter?.addAll(list)
        if (adapter?.membersList.isNullOrEmpty()){
            setListVisibility(View.GONE)
        }else{
            setListVisibility(View.VISIBLE)
        }

    }

    private fun setListVisibility(visibility: Int) {
        (parentFragment as MessageFragment).binding.mentionsContainer.visibility =
            visibility
    }

    fun clear() {
        members.clear()
        adapter?.clear()
    }

    fun onInputTextChanged(editable: Editable?) {

        val inputText = editable.toString()
        val words = inputText.split(" ").toMutableList()
        if (words.isNotEmpty()) {
            val lastWord = words[words.size - 1]
            if (lastWord.startsWith("@")) {
                currentWord = words[words.size - 1].replaceFirst("@", "")
            } else if (words.size >= 2 && words[words.size - 2].startsWith("@")) {
                currentWord =
                    words[words.size - 2].replaceFirst("@", "") + " " + words[words.size - 1]
            } else {
                currentWord = ""
            }
            if (currentWord.isNotEmpty()) {
                viewModel.handleEvent(
                    ChatIntent.FetchMentions(entity?.uuid, channel?.uuid, currentWord)
                )
            }
        }

    }

    /**
     * currentWord keeps the "@", but the request gets it stripped. Input without a leading "@"
     * clears the adapter without fetching.
     */
    fun onMentionQueryChanged(query: String) {
        currentWord = ""
        if (query.startsWith("@")) {
            currentWord = query
            viewModel.handleEvent(
                ChatIntent.FetchMentions(entity?.uuid, channel?.uuid, currentWord.replaceFirst("@", ""))
            )
        }

        if (currentWord.isEmpty()){
            adapter?.clear()
            return
        }

    }

    /**
     * Needs binding to be inflated already; onViewCreated calls it after onCreateView has assigned
     * binding.
     */
    fun initAdapter() {
        adapter = MentionsAdapter(
            requireActivity() as AppCompatActivity,
            parentFragment as MessageFragment,
            arrayListOf()
        )
        binding.rvMentions.adapter = adapter
    }

    fun getSendMessage(): String {
        val wordsArr = getInputWords()

        Log.d(mentionsLogTag, "wordsArr: ${wordsArr.size}$wordsArr")
        for (i in wordsArr.indices) {
            if (wordsArr[i].startsWith("@")) {
                Log.d(mentionsLogTag, "getSendMessage: mentions : ${wordsArr[i]}")
                wordsArr[i] = convertMention(wordsArr[i])
            }
        }

        var finalWords: ArrayList<String> = arrayListOf()
        finalWords.addAll(wordsArr)

        val message = joinWords(finalWords)
        Log.d(mentionsLogTag, "getSendMessage: $message")
        return message
    }

    /**
     * Joins with single spaces, the inverse of the split in getInputWords, so empty words give
     * back their extra spaces.
     */
    fun joinWords(finalWords: ArrayList<String>): String {
        return finalWords.joinToString(" ")
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, AppResources.Layout2.fragment_mentions, container, false
        )
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }


    /**
     * The argument keys must match those written by newInstance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channel = arguments?.getParcelable("CHANNEL")
        entity = arguments?.getParcelable("ENTITY")
        initAdapter()

    }

    companion object {

        /**
         * Lives in the companion object, so it is shared by every instance; the parent reads it
         * through isIgnoringTextChange.
         */
        private var ignoreTextChange = false

        /** When set, MessageFragment's text watcher skips mention detection. */
        var debugEnabled = false
        fun isDebugEnabled(): Boolean = debugEnabled
        fun isIgnoringTextChange(): Boolean {
            return ignoreTextChange
        }
        fun setIgnoreTextChange(value: Boolean) {
            ignoreTextChange = value
        }
        @JvmStatic
        fun newInstance(
            entity: Entity?,
            channelModel: ChannelModel
        ): MentionsFragment {
            val fragment = MentionsFragment()
            val args = Bundle()
            args.putParcelable("ENTITY", entity)
            args.putParcelable("CHANNEL", channelModel)
            fragment.arguments = args
            return fragment
        }
    }

    fun isSpecialMention(word: String?) = word?.contains("@channel") == true || word?.contains("@here") == true

    /**
     * Special mentions are tracked under their name without "@", accountType 1 as "is_instructor"
     * and anything else as "is_member".
     */
    fun onMentionSelected(member: Member) {
        val mChannel = (parentFragment as MessageFragment).channelModel
        val selectedMessage = (parentFragment as MessageFragment).selectedMessage
        CommunityEventTracker.trackMentionUserTapped(
            mChannel,selectedMessage?.uuid,
            if (isSpecialMention(member.firstName)) member.firstName?.replace("@","") else if(member.accountType == 1) "is_instructor" else "is_member",
             member.uuid
        )
        (binding.rvMentions.adapter as MentionsAdapter).clear()
        members.add(member)

        // Special mentions are inserted as typed. Member names are joined with "&nbsp;" so they
        // stay one word.
        val newWordString = if (isSpecialMention(member.firstName)) {
            "${member.firstName} "
        } else "@${getMemberDisplayName(member).replace(" ","&nbsp;")} "
        // Insert the mention into the input text at the position of `@`
        val originalText = (parentFragment as MessageFragment).binding.editMessage.text.toString()

        Log.d(mentionsLogTag, "onMentionSelected: newWord : $newWordString")

        // Replaces currentWord.length characters starting at mentionStart. For example, "hi @an"
        // with mentionStart 3 and currentWord "@an" becomes "hi @Ann&nbsp;Lee ". An out-of-range
        // index throws StringIndexOutOfBoundsException.
        val leftString = originalText.substring(0, mentionStart)
        val rightString = originalText.substring(mentionStart + currentWord.length, originalText.length)

        val finalInput = leftString + newWordString + rightString

        Log.d(mentionsLogTag, "onMentionSelected: finalInput : $finalInput")

        val list = finalInput.split(" ").toMutableList()

        Log.d(mentionsLogTag, "wordsArr: ${list.size}$list")

        applyWords(list, onMention = true)
        mentioning = false
        mentionStart = -1
        setListVisibility(View.GONE)

    }

    fun onTextDeletion(start: Int) {
        Log.d(mentionsLogTag, "onTextDeletion: $start")
        var shouldApply = false
        var list = getInputWords()
        var cursorPosition : Int? = start
        if (cursorPosition == (parentFragment as MessageFragment).binding.editMessage.text?.length){
            if (list.isNotEmpty() && list[list.size - 1].startsWith("@")) {
                if(findMemberByWord(list[list.size - 1]) != null){
                    list.removeAt(list.size-1)
                    shouldApply = true
                    adapter?.clear()
                    cursorPosition = null
                }
            }
        }

        Log.d(mentionsLogTag, "wordsArr: ${list.size}$list")

        if (shouldApply) applyWords(list, cursorPosition)
    }

    /**
     * Error hides the list. Success dismisses the loading dialog, shows the results only while a
     * query is active and otherwise clears them; a null membersList leaves the adapter untouched.
     * Visibility then follows the adapter contents.
     */
    override fun renderState(viewState: CommunityViewState) {

        viewState.mentionsResult?.let {
            when (it) {
                is MembersResult.Error -> {
                    setListVisibility(View.GONE)
                }

                is MembersResult.Success -> {
                    LoadingDialog.dismiss()
                    it.membersList?.let { filteredList ->
                        if (currentWord.isNotEmpty()) {
                            showMembers(filteredList)
                        } else {
                            adapter?.clear()
                        }
                    }
                    if ((binding.rvMentions.adapter as MentionsAdapter).membersList.isNullOrEmpty()){
                        setListVisibility(View.GONE)
                    }else{
                        setListVisibility(View.VISIBLE)
                    }
                }

                is MembersResult.Idle -> {

                }
            }


        }

    }


}
