/*
 * Gives the home tab fragments two shared helpers: applicationLevel, fetched when the fragment is
 * constructed, and mSessionUtility, set in onCreate.
 */
package com.galridex.reader.home.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.utility.SessionUtility

open class HomeFragmentBase : Fragment() {

    lateinit var mSessionUtility: SessionUtility
    var applicationLevel: ApplicationLevel = ApplicationLevel.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs an attached activity, so subclasses must not read mSessionUtility before onCreate
        // has run.
        mSessionUtility = SessionUtility.getInstance(requireActivity())
    }
}
