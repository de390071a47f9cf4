/*
 * onCreate binds the layout, makes render the observer of the view model's state, and then
 * requests the "ITEM_ID" session. Each state switches the progress bar, error text and content,
 * and a Success fills the page through showSession. showSession first calls showRegistration,
 * which wires the register button. register branches three ways: paid sessions go to checkout,
 * logged-out learners get a login dialog, and for free sessions user data is fetched before
 * registerFree runs. A free registration that succeeds shows the confirmation sheet and reloads
 * the session. Failures go through registrationFailed, which re-enables the button.
 */
package com.galridex.reader.home.livesessions

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityLiveSessionsLandingPageBinding
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.fragments.LoginRequiredDialog
import com.galridex.reader.models.LiveSessionModel
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.ReaderApiClient

/**
 * The landing page of one live session (the "ITEM_ID" extra): its cover, title, schedule, price
 * and description, what the learner gets out of it, its hosts and its testimonials. The session
 * is loaded through [LiveSessionsViewModel] (the logged-in endpoint when the user is signed in).
 */
class LiveSessionsLandingPageActivity : BaseActivity() {

    /**
     * Both lateinit fields are set in onCreate before anything reads them.
     */
    lateinit var binding: ActivityLiveSessionsLandingPageBinding
    lateinit var viewModel: LiveSessionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveSessionsLandingPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addScreenshotSecurity()
        binding.backButton.setOnClickListener { finish() }

        // ViewModelProvider returns the same model across configuration changes. The observer is
        // bound to this activity's lifecycle.
        viewModel = ViewModelProvider(this)[LiveSessionsViewModel::class.java]
        viewModel.viewState().observe(this) { state -> render(state.liveSessionResult) }
        // The login flag picks the logged-in endpoint. A missing ITEM_ID is passed on as null.
        viewModel.handleViewEvent(
            LiveSessionMetaRequest.GetLiveSessionMetaById(
                mSessionUtility.isLoggedIn, intent.getStringExtra("ITEM_ID")
            )
        )
        // Back from the login after a paid registration: the sheet confirms it with the order id.
        intent.getStringExtra("ORDER_ID")?.takeIf { intent.hasExtra("show_bottom_sheet") }?.let {
            // Shows only when both "ORDER_ID" and "show_bottom_sheet" are present, and the order
            // id becomes the sheet's first argument.
            WebinarRegistrationDialog.newInstance(it, mApp.getLocalizedString(R.string.got_it, "got_it"), "")
                .show(supportFragmentManager, "webinar_registration")
        }
    }

    fun render(state: LiveSessionState?) {
        // At most one of the three views is visible. A null state, or one that is not Loading,
        // Error or Success, hides all three.
        binding.progressBar.visibility = if (state is LiveSessionState.Loading) View.VISIBLE else View.GONE
        binding.errorText.visibility = if (state is LiveSessionState.Error) View.VISIBLE else View.GONE
        binding.contentScroll.visibility = if (state is LiveSessionState.Success) View.VISIBLE else View.GONE
        when (state) {
            is LiveSessionState.Success -> showSession(state.liveSessionModel)
            is LiveSessionState.Error -> binding.errorText.text =
                mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
            else -> {}
        }
    }

    private fun showSession(session: LiveSessionModel) {
        showRegistration(session)
        binding.toolbarTitle.text = session.title
        binding.titleText.text = session.title
        // A null start time leaves the date text empty.
        binding.dateText.text = session.startTime?.let { AppUtils.formatDateTime(it, "dd MMMM yyyy") }
        binding.timeText.text = "${session.startTime?.let { AppUtils.formatDateTime(it, "hh:mm a") }} - ${session.endTime?.let { AppUtils.formatDateTime(it, "hh:mm a") }}"
        ImagePickerUtils.loadPlaceholderImage(binding.coverImage, ImagePickerUtils.buildImageUrl(session.coverPath))
        binding.descriptionText.text = session.description

        // Prices show only where the org sells courses in the app.
        if (session.isPaid == true && mSessionUtility.isCoursePurchaseAllowed) {
            // The price Double is printed as it stands after the currency symbol, so 499.0 appears
            // as "499.0".
            binding.priceText.text = "${AppUtils.getCurrencySymbol(session.currency)}${session.price}"
            binding.priceText.visibility = View.VISIBLE
        } else {
            binding.priceText.visibility = View.GONE
        }

        val outcomes = session.outcomes
        val hasOutcomes = !outcomes.isNullOrEmpty()
        binding.outcomesTitle.visibility = if (hasOutcomes) View.VISIBLE else View.GONE
        binding.outcomesTitle.text = mApp.getLocalizedString(R.string.what_you_will_learn, "what_you_will_learn")
        // The adapter is set even when outcomes is null or empty, and only the title is hidden
        // then. The map pairs an icon key with the text shown in its place.
        binding.outcomesRecycler.adapter = OutcomesAdapter(this, hashMapOf("OutlineGeneralCalendar" to "\uD83D\uDCC5"), outcomes)

        val hosts = session.hosts
        val hasHosts = !hosts.isNullOrEmpty()
        binding.hostsTitle.visibility = if (hasHosts) View.VISIBLE else View.GONE
        binding.hostsPager.visibility = if (hasHosts) View.VISIBLE else View.GONE
        binding.hostsTitle.text = mApp.getLocalizedString(R.string.hosts, "hosts")
        // Pagers are hidden, not cleared, when a later state has no hosts or testimonials.
        if (hasHosts) {
            binding.hostsPager.adapter = HostPagerAdapter(supportFragmentManager, hosts)
        }

        val testimonials = session.testimonials
        val hasTestimonials = !testimonials.isNullOrEmpty()
        binding.testimonialsTitle.visibility = if (hasTestimonials) View.VISIBLE else View.GONE
        binding.testimonialsPager.visibility = if (hasTestimonials) View.VISIBLE else View.GONE
        binding.testimonialsTitle.text = mApp.getLocalizedString(R.string.testimonials, "testimonials")
        if (hasTestimonials) {
            binding.testimonialsPager.adapter = TestimonialPagerAdapter(supportFragmentManager, testimonials, false)
        }
    }

    /**
     * Registers the learner: a paid session opens the checkout; for a free one a logged-out learner logs in first (the
     * login hands back here with "trigger_registration"), and the learner's name and phone are registered.
     */
    private fun showRegistration(session: LiveSessionModel) {
        val button = binding.registerButton
        // A learner who is already registered gets a disabled button with the "registered" label.
        button.isEnabled = !session.userRegistered
        button.text = mApp.getLocalizedString(if (session.userRegistered) R.string.registered_for_webinar else R.string.register_for_webinar,
            if (session.userRegistered) "registered_for_webinar" else "register_for_webinar")
        // The listener is replaced on every render, so it always uses the latest session.
        button.setOnClickListener { register(session) }
        // The extra is removed before register runs, so later renders (such as the reload after a
        // free registration) do not register again.
        if (!session.userRegistered && intent.getBooleanExtra("trigger_registration", false)) {
            intent.removeExtra("trigger_registration")
            register(session)
        }
    }

    private fun register(session: LiveSessionModel) {
        // Paid sessions go to checkout whether or not the learner is logged in. The item passed on
        // is a BookEntity built from the session's id, title and price.
        if (session.isPaid) {
            val item = BookEntity().apply { setBookId(session.id); setTitle(session.title); setPrice(session.price?.toString()) }
            startActivity(Intent(this, OrderDetailsActivity::class.java).putExtra("ITEM", item).putExtra("IS_LIVE_SESSION", true)
                .putExtra("CURRENCY_SYMBOL", AppUtils.getCurrencySymbol(session.currency)))
        } else if (!mSessionUtility.isLoggedIn) {
            // The "source" and "sourceId" arguments tell the login flow which session to return
            // to.
            LoginRequiredDialog().apply { arguments = Bundle().apply { putString("source", "livesession"); putString("sourceId", session.id) } }
                .show(supportFragmentManager, "login_required")
        } else {
            // Disabled so a second tap cannot start a parallel registration. Only
            // registrationFailed or a new render re-enables it.
            binding.registerButton.isEnabled = false
            // The learner's name and phone as the profile has them (fetching it saves it).
            ReaderApiClient.fetchUserData(object : ReaderApiClient.UserDataCallback {
                // registerFree runs only after the user data fetch succeeds.
                override fun onSuccess(response: String) = registerFree(session)
                override fun onError(error: ErrorInfo?) = registrationFailed(error)
            })
        }
    }

    private fun registerFree(session: LiveSessionModel) {
        // The phone number is read from the session utility under the "phone" key.
        ReaderApiClient.registerFreeUser(mSessionUtility.userFirstName, mSessionUtility.getUserString("phone"), object : ReaderApiClient.RegisterFreeUserCallback {
            override fun onSuccess(response: String) {
                // Free registration has no order, so the order id is empty.
                WebinarRegistrationDialog.newInstance("", mApp.getLocalizedString(R.string.got_it, "got_it"), "")
                    .show(supportFragmentManager, "webinar_registration")
                // Reloads as logged in so userRegistered turns true and the button shows
                // "registered".
                viewModel.handleViewEvent(LiveSessionMetaRequest.GetLiveSessionMetaById(true, session.id))
            }

            override fun onError(error: ErrorInfo?) = registrationFailed(error)
        })
    }

    /**
     * Shows the server's message when there is one, otherwise the generic text. The next render
     * hides this error text again.
     */
    private fun registrationFailed(error: ErrorInfo?) {
        binding.registerButton.isEnabled = true
        binding.errorText.text = error?.message ?: mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
        binding.errorText.visibility = View.VISIBLE
    }
}
