package com.galridex.reader.activity

/** The academy's web login/logout page ("URL"; "is_login" tells which one was asked for). */
class LoginLogoutWebViewActivity : WebviewActivity()
