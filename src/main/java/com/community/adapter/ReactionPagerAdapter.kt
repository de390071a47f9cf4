/*
 * Shows one ReactionMembersFragment page per key of a reaction map, using the keys as page titles.
 * updateReactions swaps in a new map and key list and then calls notifyDataSetChanged.
 * getItemPosition then looks up each existing page's title in the new list, so pages whose key is
 * gone are dropped. Tab titles show the decoded emoji followed by that key's reaction count,
 * except for the "All" key.
 */
package com.community.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.community.fragments.ReactionMembersFragment
import com.community.utils.parseEmoji
import com.galridex.reader.community.Reaction
import com.vdurmont.emoji.EmojiParser

class ReactionPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var titles: List<String> = emptyList()
    var reactionMap: HashMap<String, ArrayList<Reaction>> = hashMapOf()

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment {
        return ReactionMembersFragment.create(titles[position], reactionMap[titles[position]])
    }

    override fun getItemPosition(`object`: Any): Int {
        val fragment = `object` as ReactionMembersFragment
        val title = fragment.arguments?.getString("EXTRA_TITLE")
        // For example, a page titled with a key missing from the new map gives -1, which is turned
        // into POSITION_NONE so the pager removes it.
        val index = titles.indexOf(title)
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): String {
        if(titles[position] == "All") return "All"

        val emojiCode = emojiTitle(titles[position])
        return emojiCode.plus(" ").plus(reactionMap[titles[position]]?.size)
    }

    // Titles have the form "<first part>^^^<hex emoji code>"
    fun emojiTitle(item: String): String? {
        val emojiCode = item.split("^^^")
        // The second part is wrapped as a hex HTML entity and decoded; a title without "^^^" has
        // no second part and throws here.
        val parsedEmojiCode = EmojiParser.parseToUnicode("&#x${emojiCode[1]};")

        // A decoded result of four or more characters is replaced by parseEmoji applied to the
        // first part of the title.
        if(parsedEmojiCode.length >= 4){
            return parseEmoji(emojiCode[0]).toString()
        }
        return parsedEmojiCode
    }

    fun updateReactions(hashMap: HashMap<String, ArrayList<Reaction>>){
        reactionMap = hashMap
        // Page order follows the HashMap's key iteration order, which is not the order the
        // reactions were added.
        titles = hashMap.keys.toList()
        notifyDataSetChanged()
    }
}
