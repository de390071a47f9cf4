package com.galridex.applicationlevel

import android.app.Application
import com.galridex.reader.utility.SessionUtility

/**
 * The part of ApplicationLevel that Java cannot declare: the framework's Context has a hidden
 * `int getUserId()`, so the signed-in user's id is a Kotlin property here (Kotlin: `userId`,
 * Java: `getUserId()` returning the String id).
 */
abstract class SessionApplication : Application() {

    /** The signed-in user's id ("" when signed out). */
    val userId: String
        get() = SessionUtility.getInstance(this).getStringPref(SessionUtility.KEY_USER_ID) ?: ""
}
