package com.galridex.reader.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import blog.BlogRepository
import com.galridex.learn.reader.R
import com.galridex.reader.entities.RSSItem
import com.galridex.reader.fragments.BlogListFragment

/**
 * A blog post ("ITEM") opened from the blog list: its page under its title. From the blog
 * ("IS_FROM_BLOG") a star in the title bar adds it to or removes it from the favourite blogs.
 */
class NewsDetailActivity : WebviewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val item = intent.getSerializableExtra("ITEM") as RSSItem
        intent.putExtra("URL", item.link).putExtra("TITLE", item.title)
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("IS_FROM_BLOG", false)) {
            val star = TextView(this).apply {
                id = R.id.news_favourite
                textSize = 22f
                setPadding(24, 0, 24, 0)
                text = if (BlogRepository.isFavorite(context, item.link)) "★" else "☆"
                setOnClickListener {
                    text = if (BlogRepository.toggleFavorite(context, item)) "★" else "☆"
                    BlogListFragment.needsRefresh = true
                }
            }
            (findViewById<TextView>(R.id.webTitle).parent as LinearLayout).addView(star)
        }
    }
}
