package com.galridex.reader.activity

/** Opens a link from a news or description page in the app ("URL", "TITLE"). */
class NewsLinkActivity : WebviewActivity()
