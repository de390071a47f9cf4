package com.galridex.reader.activity

import android.os.Bundle
import android.widget.TextView
import com.galridex.learn.reader.R

/** Joins a live session through its web join page ("URL"), titled with "ITEM_TITLE". */
class ZoomLiveClassActivity : WebviewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("ITEM_TITLE")?.let { findViewById<TextView>(R.id.webTitle).text = it }
    }
}
