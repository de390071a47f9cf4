/*
 * Has no layout of its own: the screen only hosts the coupon sheet and lives as long as the sheet
 * does. It closes itself when the sheet is destroyed, and after a recreation it reuses the sheet
 * that the fragment manager restored instead of showing a second one.
 */
package com.galridex.reader.activity

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galridex.learn.reader.R
import com.galridex.reader.fragments.CouponRedeemBottomSheetFragment
import com.galridex.reader.home.activities.BaseActivity

/**
 * Opened from the library's "redeem coupon" button: shows the credit-code sheet; a redeemed code
 * reports the new credit balance, and the screen closes with the sheet.
 */
class RedeemCouponActivity : BaseActivity(), CouponRedeemBottomSheetFragment.OnCreditsRedeemedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the sheet is shown, non-recursively (false), so only fragments held
        // directly by this manager count. On rotation, isChangingConfigurations is true, so the
        // sheet's destruction there does not close the screen.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is CouponRedeemBottomSheetFragment && !isChangingConfigurations) finish()
            }
        }, false)
        // setListener runs on both paths, so a restored sheet reports to the current activity
        // instance too.
        val sheet = supportFragmentManager.findFragmentByTag(TAG) as? CouponRedeemBottomSheetFragment
            ?: CouponRedeemBottomSheetFragment.create().also { it.show(supportFragmentManager, TAG) }
        sheet.setListener(this)
    }

    /**
     * The balance follows the localized message in parentheses: a balance of 120 shows the message
     * then " (120)".
     */
    override fun onCreditsRedeemed(creditBalance: Long) {
        Toast.makeText(this, mApp.getLocalizedString(R.string.redeem_coupon_success_msg, "redeem_coupon_success_msg")
                + " (" + creditBalance + ")", Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val TAG = "redeem_coupon"
    }
}
