/*
 * Hosts a subscription purchase web view as a fragment and passes its lifecycle callbacks,
 * activity results, permission results and back presses to a SubscriptionPurchaseLogic, which
 * builds the view and runs the purchase flow. The static show writes the URL and a module type
 * into the caller's bundle and opens the fragment through SimpleActivity. onCreate reads the
 * from-meeting flag, gives the logic a PurchaseHelper and collects the view model's UI state while
 * started: a purchased state calls onPurchased, and any other state hides progress and shows an
 * error. A registered billing-success event opens a success dialog whose wording follows the
 * from-meeting flag, and its OK button finishes the fragment.
 */
package com.belrozo.videobox.billing.webview

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.billing.SubscriptionActivity
import kotlinx.coroutines.launch
import us.zoom.proguard.BillingClient
import us.zoom.proguard.EventTask
import us.zoom.proguard.EventTaskRegistrar
import us.zoom.proguard.LazyLoadable
import us.zoom.proguard.Logger2 as Logger
import us.zoom.proguard.PurchaseHelper
import us.zoom.proguard.SubscriptionViewModel
import us.zoom.proguard.UiContext
import us.zoom.proguard.ZMAlertDialog
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZmBaseFragment
import us.zoom.videomeetings.R

@StabilityInferred(parameters = 0)
class SubscriptionPurchaseWebviewFragment : ZmBaseFragment(), LazyLoadable, EventTaskRegistrar {

    companion object {
        private const val TAG = "SubscriptionPurchaseWebviewFragment"

        const val URL_KEY = "KEY_URL"

        @JvmStatic
        fun show(activity: ZMActivity, bundle: Bundle, url: String?) {
            // The caller's bundle is changed in place, and a null URL is stored as a null value
            // under the key.
            bundle.putString(URL_KEY, url)
            bundle.putInt("module_type", 32)
            // The fragment is passed by class name, not as an instance, along with the same bundle
            // that now holds the URL.
            SimpleActivity.show(
                activity,
                SubscriptionPurchaseWebviewFragment::class.java.name, bundle, 0
            )
        }
    }

    /**
     * Set once in onCreate from the arguments; it picks which pair of success strings the dialog
     * shows.
     */
    private var fromMeeting = false

    /**
     * The fallback of 41 applies only when arguments is null, because getInt on a bundle that
     * lacks the key returns 0.
     */
    private val purchaseLogic: SubscriptionPurchaseLogic = SubscriptionPurchaseLogic(
        this,
        this,
        arguments?.getInt("FROM_LOCATION_KEY") ?: 41
    )

    /**
     * Scoped to this fragment, and first created when onCreate starts collecting its state.
     */
    private val viewModel: SubscriptionViewModel by lazy {
        ViewModelProvider(this)[SubscriptionViewModel::class.java]
    }

    private fun showSubscriptionDialog() {
        // With no context the method returns and no dialog appears.
        val ctx = context ?: return
        val dlgBuilder = ZMAlertDialog.Builder(ctx)

        // The two branches differ only in title and message; each dialog can be cancelled but not
        // by touching outside it.
        if (fromMeeting) {
            dlgBuilder.setTitle(R.string.zm_inapp_subscription_upgrade_success_title_287870)
            dlgBuilder.setMessage(R.string.zm_inapp_subscription_upgrade_success_desc_287870)
            dlgBuilder.setCancelable(true)
            dlgBuilder.applyDefaults()
            dlgBuilder.setCanceledOnTouchOutside(false)
            dlgBuilder.setPositiveButton(R.string.zm_btn_ok) { _: DialogInterface?, _: Int ->
                finishFragment(true)
            }

            val dlg = dlgBuilder.create()
            dlg.show()
        } else {
            dlgBuilder.setTitle(R.string.zm_subscription_success_dialog_title_287238)
            dlgBuilder.setMessage(R.string.zm_subscription_success_dialog_message_287238)
            dlgBuilder.setCancelable(true)
            dlgBuilder.applyDefaults()
            dlgBuilder.setCanceledOnTouchOutside(false)
            dlgBuilder.setPositiveButton(R.string.zm_btn_ok) { _: DialogInterface?, _: Int ->
                finishFragment(true)
            }

            val dlg = dlgBuilder.create()
            dlg.show()
        }
    }

    /**
     * The task runs under the name sinkBillingSubscriptionSuccess and shows the dialog only when
     * the given UiContext is this fragment type; otherwise it just logs.
     */
    override fun registerEventTasks() {
        nonNullEventTaskManagerOrThrowException.addTask(
            "sinkBillingSubscriptionSuccess",
            object : EventTask("sinkBillingSubscriptionSuccess") {
                override fun run(uiContext: UiContext) {
                    if (uiContext is SubscriptionPurchaseWebviewFragment) {
                        showSubscriptionDialog()
                    } else {
                        Logger.log("onBillingSubscriptionExpired")
                    }
                }
            }
        )
    }

    override fun dismiss() {
        finishFragment(true)
    }

    /**
     * Loading is left to the lazy-load callback instead of a lifecycle step.
     */
    override fun lazyLoadData() {
        purchaseLogic.loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the logic handles the result.
        purchaseLogic.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseLogic.onCreate(savedInstanceState)
        fromMeeting = arguments?.getBoolean(SubscriptionActivity.FROM_MEETING_TAG) ?: false
        // The helper is null when the fragment has no context, and setHelper still receives that
        // null.
        val billingHelper = context?.let { PurchaseHelper(BillingClient(), it) }
        purchaseLogic.setHelper(billingHelper)
        // Follow the purchase state while the fragment is at least started
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and starts again on
            // the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState()
                    .collect {
                        // Every emission that is not purchased, including any initial one, counts
                        // as a failure and shows the error.
                        if (it.purchased) {
                            purchaseLogic.onPurchased()
                        } else {
                            purchaseLogic.hideProgress()
                            purchaseLogic.showErrorMessage()
                        }
                    }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return purchaseLogic.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        purchaseLogic.onDestroy()
    }

    override fun onDestroyView() {
        // The logic is torn down before super, while the view still exists; the other callbacks
        // call super first.
        purchaseLogic.onDestroyView()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        purchaseLogic.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        purchaseLogic.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        purchaseLogic.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        purchaseLogic.onResume()
    }

    override fun onbackpressed(): Boolean {
        // Whether the back press is consumed is decided entirely by the logic.
        return purchaseLogic.onBackPressed()
    }
}
