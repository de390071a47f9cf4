/*
 * Builds the account tab from the shared simple-list layout: a back button that pops the parent
 * fragment manager's back stack, a title, and rows added in order through ListScreens.addRow. The
 * first row shows the session's first name and email with no action; the refer-and-earn row
 * appears only when the session reports referral marketing; the remaining rows always follow. Each
 * row starts its activity from this fragment's context.
 */
package com.galridex.reader.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.activity.ListScreens
import com.galridex.reader.activity.SwitchOrgActivity
import com.galridex.reader.feature_setting.ui.SettingsActivity

/**
 * The account tab: who is signed in, and the actions on the account (refer and earn, switch
 * academy, log out).
 */
class AccountFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_simple_list, container, false)
        val app = ApplicationLevel.getInstance()
        val session = app.getSessionUtility()
        view.findViewById<View>(R.id.listBack).setOnClickListener { parentFragmentManager.popBackStack() }
        view.findViewById<TextView>(R.id.listTitle).text = app.getLocalizedString(R.string.account, "account")
        val list = view.findViewById<LinearLayout>(R.id.listContainer)
        ListScreens.addRow(list, session.getUserFirstName(), session.getUserEmail(), null)
        if (session.isReferralMarketing()) {
            ListScreens.addRow(list, app.getLocalizedString(R.string.refer_and_earn, "refer_and_earn"), null) {
                startActivity(Intent(requireContext(), ReferNEarnActivity::class.java))
            }
        }
        ListScreens.addRow(list, app.getLocalizedString(R.string.settings, "settings"), null) {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        ListScreens.addRow(list, app.getLocalizedString(R.string.switch_organisation, "switch_organisation"), null) {
            startActivity(Intent(requireContext(), SwitchOrgActivity::class.java))
        }
        // The host activity is finished after logout() returns, removing the screen this tab lives
        // in from the back stack.
        ListScreens.addRow(list, app.getLocalizedString(R.string.logout, "logout"), null) {
            // logout() opens the next screens itself (the switch screen, then the login page).
            session.logout()
            requireActivity().finish()
        }
        ListScreens.showResult(view, "")
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(): AccountFragment = AccountFragment()
    }
}
