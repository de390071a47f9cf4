/*
 * Collects billing details for a checkout hosted in OrderDetailsActivity: name, email, phone,
 * state, and optionally PAN with a date and GST invoice data. onViewCreated reads session flags
 * and decides which fields to show, prefill and lock. Every field listener calls
 * updateSubmitState, which turns the activity's submit button on or off. submitCheckout calls
 * saveFormData to push the values into the activity, checkoutData and savedUserData. A logged-in
 * session then saves the user JSON and posts the profile in ProfileUpdateTask before proceeding to
 * payment; other sessions go straight to payment. The binding must exist (onCreateView) and
 * sessionUtility must be set (onViewCreated) before any setup method or listener runs.
 */
package com.galridex.reader.fragments

import com.galridex.applicationlevel.ApplicationLevel

import android.app.DatePickerDialog
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentBillingDetailsCheckoutV2Binding
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.network.ApiResponse
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.showAlertDialog
import com.galridex.reader.utility.ConnectionInfo
import com.galridex.reader.utility.ProgressDialogHelper
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.isValidEmail
import com.galridex.reader.utility.isValidPan
import com.galridex.reader.utility.isValidPhone
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import java.util.Calendar

/**
 * Must be hosted by OrderDetailsActivity, because almost every method casts the activity to that
 * type. Create it through newInstance so the live-session flag reaches onCreate.
 */
class BillingDetailsFragmentCheckoutV2 : Fragment() {

    /**
     * Assigned in onCreateView. Being lateinit, any access before then throws.
     */
    lateinit var binding: FragmentBillingDetailsCheckoutV2Binding
    /**
     * Assigned in onViewCreated before any setup method runs. Listeners only call
     * updateSubmitState after this, so they can rely on it.
     */
    private lateinit var sessionUtility: SessionUtility
    /**
     * Parsed from the stored user JSON only when sessionUtility.isLoggedIn. Otherwise it stays
     * null and the ?.put calls in saveFormData do nothing. submitCheckout serialises it only under
     * the same isLoggedIn check.
     */
    private var savedUserData: JSONObject? = null
    /**
     * Gathers the fields sent as "userData" in the profile update. It is never cleared, so each
     * saveFormData call overwrites the same keys.
     */
    private val checkoutData = JSONObject()
    /**
     * Comes from isCheckoutLoginSignupFlow, not from isLoggedIn. It chooses which fields are
     * shown, which listeners are added and which validation branch runs.
     */
    private var isLoggedInUser: Boolean = false
    private var isLiveSession: Boolean = false
    private val logTag = "BillingDetailsFragment"
    /**
     * setupStateField shows the state picker whenever this is "INR". For any other currency, only
     * login-flow users whose country is "IN" see it.
     */
    private var currencyCode: String? = null
    /**
     * When true, saveFormData sends outsideIndiaLabel as the state whatever is typed.
     * setupStateField also hides the state field for non-login-flow users.
     */
    private var isRecurringPlan: Boolean = false
    /**
     * Inserted at index 1 of the state dropdown list. findStateIndex maps it back to 1 so that
     * validateInputs accepts it.
     */
    private val outsideIndiaLabel = "Outside India"

    companion object {
        /**
         * Stores the flag under the same "isLiveSession" key that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(isLiveSession: Boolean): BillingDetailsFragmentCheckoutV2 {
            return BillingDetailsFragmentCheckoutV2().apply {
                arguments = Bundle().apply {
                    putBoolean("isLiveSession", isLiveSession)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to false when there are no arguments or the key is absent.
        isLiveSession = arguments?.getBoolean("isLiveSession", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_billing_details_checkout_v2, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as OrderDetailsActivity).getActivityBinding().headerLayout.visibility = View.GONE

        // The session state and the four flags below must be read before the setup calls, since
        // every setup method branches on them.
        sessionUtility = SessionUtility.getInstance(requireActivity())
        isLoggedInUser = sessionUtility.isCheckoutLoginSignupFlow()
        currencyCode = sessionUtility.currencyCode
        if (sessionUtility.isLoggedIn) {
            savedUserData = JSONObject(sessionUtility.userJson)
        }
        // The org setting counts as true only for the string "true", compared case-insensitively.
        // Any other value, including empty, gives false.
        isRecurringPlan = sessionUtility.getOrgString("recurSubscriptionPlan2").equals("true", ignoreCase = true)
        // Runs for every user type, so PAN and date can appear in any branch below.
        setupIndiaOnlyFields()

        // Login-flow users from "IN" get name, phone and state but no email. Other login-flow
        // users get name and email with phone and state hidden. Non-login-flow users get all four.
        if (isLoggedInUser) {
            // Called before setupPhoneField so the picker already holds the user's country when
            // setupPhoneField reads its code to strip it from the stored phone.
            setupCountryPicker()
            if (sessionUtility.userCountryCode == "IN") {
                setupNameField()
                setupPhoneField()
                setupStateField()
                binding.emailTitle.visibility = View.GONE
                binding.edtEmail.visibility = View.GONE
            } else {
                setupNameField()
                setupEmailField()
                binding.phoneTitle.visibility = View.GONE
                binding.phoneLayout.visibility = View.GONE
                binding.edtPhoneNumber.visibility = View.GONE
                binding.stateLayout.visibility = View.GONE
            }
        } else {
            setupNameField()
            setupEmailField()
            setupStateField()
            setupPhoneField()
        }
        // Runs after the other fields. It only reveals GST inputs for "IN" users with the org
        // feature enabled.
        setupGstFields()

        if (isLoggedInUser) {
            // Added only for login-flow users; setupPhoneField adds its own watcher for the other
            // flow. It does work only while the user's country is "IN".
            binding.edtPhoneNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (sessionUtility.userCountryCode == "IN") {
                        val raw = s.toString()
                        val normalized = normalizePhone(raw)
                        val stateEmpty = binding.stateActv.text.isNullOrEmpty()
                        // Caps input at 10 normalized characters. Typing "98765 432101" normalizes
                        // to "98765432101" (11 chars), so the field is rewritten as "9876543210"
                        // with the cursor at the end. A leading "+" is kept and counted, so
                        // "+919876543210" becomes "+919876543". The rewrite fires this watcher
                        // again, and that second pass sees exactly 10 characters and does not
                        // rewrite.
                        if (normalized.length > 10) {
                            binding.edtPhoneNumber.setText(normalized.substring(0, 10))
                            binding.edtPhoneNumber.setSelection(10)
                        }
                        if (!binding.edtName.text.isNullOrEmpty() && normalized.length == 10 && !stateEmpty) {
                        }

                        // An invalid number re-enables the field, which setupPhoneField may have
                        // locked after prefilling a stored phone.
                        if (isPhoneNumberValid()) {
                            binding.phoneError.visibility = View.GONE
                        } else {
                            binding.phoneError.text = "Please enter a valid phone number"
                            binding.phoneError.visibility = View.VISIBLE
                            binding.edtPhoneNumber.isEnabled = true
                        }
                        updateSubmitState()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        // Evaluates once after setup so the submit button reflects prefilled values before the
        // user types anything.
        updateSubmitState()
    }

    /** Shows the PAN and date fields when the activity asks for them **/
    private fun setupIndiaOnlyFields() {
        // updateSubmitState and saveFormData only count PAN and date when edtPan is VISIBLE, so
        // this check decides whether they are required.
        if ((requireActivity() as OrderDetailsActivity).isPanRequired()) {
            setupPanField()
            setupDatePicker()
        }
    }

    /**
     * Returns 1 for the exact outsideIndiaLabel, matching where setupStateField inserts it.
     * Otherwise it returns the case-insensitive position in the raw state_list array. No match
     * gives 0, and validateInputs treats 0 as invalid. An array name stored at index 0 also
     * returns 0, and the same happens to "outside india" typed in lower case unless the array
     * contains it.
     */
    private fun findStateIndex(state: String): Int {
        val states = resources.getStringArray(R.array.state_list)
        if (state == outsideIndiaLabel) return 1

        for (i in states.indices) {
            if (states[i].equals(state, ignoreCase = true)) return i
        }
        return 0
    }

    private fun isGstValid(): Boolean {
        // GST counts as valid when the org feature is off or the checkbox is unchecked.
        if (!sessionUtility.isOrgFeatureEnabled("invoiceUserGSTSupport") || !binding.gstCheckBox.isChecked) return true
        // Emptiness is checked on the untrimmed text, so all-space input passes here; only the
        // GSTIN is trimmed before the format check.
        if (binding.gstinNumber.text.toString().isEmpty()) return false
        if (binding.gstinName.text.toString().isEmpty()) return false
        if (binding.gstinAddress.text.toString().isEmpty()) return false
        return ConnectionInfo.isValidGstin(binding.gstinNumber.text.toString().trim())
    }

    /**
     * Valid only at exactly 10 normalized characters. A kept leading "+" counts toward the 10, and
     * the remaining check is delegated to isValidPhone.
     */
    private fun isPhoneNumberValid(): Boolean {
        val normalized = normalizePhone(binding.edtPhoneNumber.text.toString())
        if (normalized.isEmpty()) return false
        if (normalized.length != 10) return false
        return isValidPhone(normalized)
    }

    private fun setupCountryPicker() {
        binding.countryCodePicker.setCountryForNameCode(sessionUtility.userCountryCode)
        // Keeps the picker fixed on the session country for login-flow users.
        binding.countryCodePicker.setClickable(false)
    }

    /** Date field */
    private fun setupDatePicker() {
        binding.dateTitle.visibility = View.VISIBLE
        binding.dateLayout.visibility = View.VISIBLE
        binding.dateSelector.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // The dialog opens on the current day.
            val datePickerDialog = DatePickerDialog(
                requireContext(),
                { _, selectedYear, selectedMonth, selectedDay ->
                    val formattedDate = String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear)
                    binding.tvSelectedDate.text = formattedDate
                    binding.tvSelectedDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary10))
                    // Needed because dobOk in updateSubmitState depends on this text being
                    // non-empty.
                    updateSubmitState()
                },
                year, month, day
            )
            // Blocks choosing any day after today.
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.show()
        }
    }

    private fun setupEmailField() {
        binding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { updateSubmitState() }
        })
        binding.edtEmail.hint = ApplicationLevel.getInstance().getLocalizedString(R.string.enter_email, "enter_email")
        // Only the non-login flow prefills the session email and locks the field. Login-flow users
        // type their email, and validateInputs checks its format.
        if (!isLoggedInUser) {
            val email = sessionUtility.userEmail
            if (!email.isNullOrEmpty()) {
                binding.edtEmail.setText(email)
                binding.edtEmail.isEnabled = false
            }
        }
    }

    /** GST/Tax fields */
    private fun setupGstFields() {
        Log.d(logTag, "setGstUI: ${sessionUtility.isOrgFeatureEnabled("invoiceUserGSTSupport")}")
        // GST input is offered only to users whose country is "IN" and only when the org feature
        // is on. Otherwise the whole block stays hidden and isGstValid short-circuits to true.
        if (!sessionUtility.isOrgFeatureEnabled("invoiceUserGSTSupport") || sessionUtility.userCountryCode != "IN") {
            binding.gstLayout.visibility = View.GONE
            return
        }

        binding.gstLayout.visibility = View.VISIBLE
        // The checkbox drives sameState in updateSubmitState, so toggling it must re-evaluate the
        // submit button.
        binding.gstCheckBox.setOnClickListener {
            if ((it as CheckBox).isChecked) {
                binding.gstDetailsLayout.visibility = View.VISIBLE
            } else {
                binding.gstDetailsLayout.visibility = View.GONE
            }
            updateSubmitState()
        }

        binding.gstinNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The inline error shows for both empty and malformed GSTINs. Submit readiness is
                // recomputed separately through isGstValid.
                val gstin = binding.gstinNumber.text.toString().trim()
                if (gstin.isNotEmpty() && ConnectionInfo.isValidGstin(gstin)) {
                    binding.gstinNumberError.visibility = View.GONE
                } else {
                    binding.gstinNumberError.text = "Please enter a valid GST number"
                    binding.gstinNumberError.visibility = View.VISIBLE
                }
                updateSubmitState()
            }
        })
        binding.gstinAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The inline error uses the trimmed text, so whitespace-only input shows an error.
                // isGstValid still treats that input as filled because it does not trim.
                if (binding.gstinAddress.text.toString().trim().isNotEmpty()) {
                    binding.gstinAddressError.visibility = View.GONE
                } else {
                    binding.gstinAddressError.text = "Please enter a valid Address"
                    binding.gstinAddressError.visibility = View.VISIBLE
                }
                updateSubmitState()
            }
        })
        binding.gstinName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (binding.gstinName.text.toString().trim().isNotEmpty()) {
                    binding.gstinNameError.visibility = View.GONE
                } else {
                    binding.gstinNameError.text = "Please enter a valid Company Name"
                    binding.gstinNameError.visibility = View.VISIBLE
                }
                updateSubmitState()
            }
        })
    }

    /** Name field */
    private fun setupNameField() {
        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { updateSubmitState() }
        })
        binding.edtName.hint = ApplicationLevel.getInstance().getLocalizedString(R.string.enter_name, "enter_name")
        // A stored "fname" is filled in and locked, leaving the name editable only when the
        // session has none.
        val name = sessionUtility.getUserString("fname")
        if (!name.isNullOrEmpty()) {
            binding.edtName.setText(name)
            binding.edtName.isEnabled = false
        }
    }

    private fun setupPanField() {
        // Upper-cases input and caps it at 10 characters. Assigning the array replaces any filters
        // set on the view before.
        binding.edtPan.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(10))
        binding.panTitle.visibility = View.VISIBLE
        binding.edtPan.visibility = View.VISIBLE
        binding.edtPan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val pan = binding.edtPan.text.toString().trim()
                if (pan.isNotEmpty() && isValidPan(pan)) {
                    binding.panError.visibility = View.GONE
                } else {
                    binding.panError.text = "Please enter a valid PAN number"
                    binding.panError.visibility = View.VISIBLE
                }
                updateSubmitState()
            }
        })
        binding.edtPan.hint = ApplicationLevel.getInstance().getLocalizedString(R.string.enter_pan, "enter_pan")
        // A stored PAN is prefilled but, unlike name and phone, the field stays editable.
        val pan = sessionUtility.getUserString("pan")
        if (!pan.isNullOrEmpty()) {
            binding.edtPan.setText(pan)
        }
    }

    /** Phone field */
    private fun setupPhoneField() {
        // Links the picker to the number field so the picker's country is tied to the typed
        // digits.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.edtPhoneNumber)
        if (!isLoggedInUser) {
            // Non-login-flow users start on the app's default country. The login flow keeps the
            // country set earlier by setupCountryPicker.
            binding.countryCodePicker.apply { setDefaultCountryUsingNameCode(AppUtils.getDefaultCountryNameCode(requireActivity(), null)); resetToDefaultCountry() }
        }
        if (!isLoggedInUser) {
            binding.edtPhoneNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { updateSubmitState() }
            })
        }
        // With no stored phone the method returns here, so the hint is not set and the field stays
        // editable.
        var phone = sessionUtility.getUserString("phone")
        val countryCode = binding.countryCodePicker.getSelectedCountryCodeWithPlus()
        if (phone.isEmpty()) return
        // Strips the picker's code from a stored full number: "+919876543210" with "+91" selected
        // becomes "9876543210". replace removes every occurrence, not only the prefix.
        if (phone.startsWith(countryCode)) {
            phone = phone.replace(countryCode, "")
        }
        binding.edtPhoneNumber.hint = ApplicationLevel.getInstance().getLocalizedString(R.string.enter_phone_number, "enter_phone_number")
        binding.edtPhoneNumber.setText(phone)
        // Locks both the number and the country once a stored phone is shown.
        binding.edtPhoneNumber.isEnabled = false
        binding.countryCodePicker.isEnabled = false
    }

    private fun setupStateField() {
        // Hidden for non-login-flow users on a recurring plan; saveFormData sends
        // outsideIndiaLabel for recurring plans anyway.
        if (isRecurringPlan && !isLoggedInUser) {
            binding.stateLayout.visibility = View.GONE
            return
        }

        // With a non-INR currency, only login-flow users whose country is "IN" keep the state
        // field.
        if (currencyCode != "INR") {
            if (!isLoggedInUser) {
                binding.stateLayout.visibility = View.GONE
                return
            }
            if (sessionUtility.userCountryCode != "IN") {
                binding.stateLayout.visibility = View.GONE
                return
            }
        }
        binding.stateLayout.visibility = View.VISIBLE

        val stateList = ArrayList<String>()
        val temp = resources.getStringArray(R.array.state_list)
        stateList.addAll(temp)
        // Shifts the array so outsideIndiaLabel sits second: ["A","B","C"] becomes ["A","Outside
        // India","B","C"].
        stateList.add(1, outsideIndiaLabel)

        val adapter = ArrayAdapter(requireActivity(), R.layout.item_field_list_item, stateList.toTypedArray())
        binding.stateActv?.setAdapter(adapter)
        binding.stateActv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { updateSubmitState() }
        })

        // Preselects the first entry without filtering, so the dropdown does not open.
        // validateInputs rejects this entry through findStateIndex returning 0.
        binding.stateActv.setText(stateList[0], false)
        // A non-empty "gstState" in the saved user JSON replaces the default and locks the field.
        if (savedUserData?.has("gstState") == true) {
            val existingState = savedUserData?.getString("gstState")
            if (!existingState.isNullOrEmpty()) {
                binding.stateActv.setText(savedUserData?.getString("gstState"))
                binding.stateActv.isEnabled = false
            }
        }
    }

    /**
     * Copies the form into the activity setters, checkoutData and savedUserData. It runs in
     * submitCheckout and again inside ProfileUpdateTask.doInBackground, so the same keys are
     * written twice.
     */
    private fun saveFormData() {
        // The raw field text is used, not normalizePhone. "+91" plus "98765 43210" becomes
        // "+9198765 43210", spaces included.
        val onlyPhoneDigits = binding.edtPhoneNumber.text
        val finalPhone = binding.countryCodePicker.getSelectedCountryCodeWithPlus() + onlyPhoneDigits

        (requireActivity() as OrderDetailsActivity).setUserPhone(finalPhone)
        savedUserData?.put("phone", finalPhone)
        checkoutData.put("phone", finalPhone)
        savedUserData?.put("fname", binding.edtName.text.toString())
        checkoutData.put("fname", binding.edtName.text.toString())
        // PAN and date go to the activity only while the PAN field is shown, matching the
        // condition updateSubmitState uses.
        if (binding.edtPan.visibility == View.VISIBLE) {
            (requireActivity() as OrderDetailsActivity).setPan(binding.edtPan.text.toString().trim())
            (requireActivity() as OrderDetailsActivity).setSelectedDate(binding.tvSelectedDate.text.toString().trim())
        }
        // GST values reach the activity through its setters along with setGstEnabled(true). The
        // local gst object is not added to checkoutData.
        if (binding.gstCheckBox.isChecked) {
            val gst = JSONObject()
            gst.put("gstin", binding.gstinNumber.text.toString().trim())
            gst.put("gstcompany", binding.gstinName.text.toString().trim())
            gst.put("gstaddress", binding.gstinAddress.text.toString().trim())
            (requireActivity() as OrderDetailsActivity).setGstin(binding.gstinNumber.text.toString().trim())
            (requireActivity() as OrderDetailsActivity).setGstCompany(binding.gstinName.text.toString().trim())
            (requireActivity() as OrderDetailsActivity).setGstAddress(binding.gstinAddress.text.toString().trim())
            (requireActivity() as OrderDetailsActivity).setGstEnabled(true)
        }
        (requireActivity() as OrderDetailsActivity).setUserName(binding.edtName.text.toString())
        (requireActivity() as OrderDetailsActivity).setUserName(binding.edtName.text.toString())
        (requireActivity() as OrderDetailsActivity).setUserEmail(binding.edtEmail.text.toString())
        (requireActivity() as OrderDetailsActivity).setUserState(if (isRecurringPlan) outsideIndiaLabel else binding.stateActv.text.toString())
        // For login-flow users outside "IN", this second setUserState overrides the state sent
        // just above with outsideIndiaLabel.
        if (isLoggedInUser) {
            if (sessionUtility.userCountryCode != "IN") {
                (requireActivity() as OrderDetailsActivity).setUserState(outsideIndiaLabel)
            }
        }
        // The activity's GST state is copied into both JSON objects only when it is non-empty.
        if ((requireActivity() as OrderDetailsActivity).getGstState()?.isNotEmpty() == true) {
            checkoutData.put("gstState", (requireActivity() as OrderDetailsActivity).getGstState())
            savedUserData?.put("gstState", (requireActivity() as OrderDetailsActivity).getGstState())
        }
        checkoutData.put("checkout", true)
    }

    /**
     * Branches on sessionUtility.isLoggedIn, not on isLoggedInUser. Logged-in sessions persist
     * savedUserData and go to payment only after ProfileUpdateTask gets a 200. Other sessions go
     * straight to proceedToPayment.
     */
    fun submitCheckout() {
        saveFormData()
        if (sessionUtility.isLoggedIn) {
            sessionUtility.saveUserJson(savedUserData.toString())
            val updateProfileTask = ProfileUpdateTask()
            updateProfileTask.execute()
        } else {
            (requireActivity() as OrderDetailsActivity).proceedToPayment()
        }
    }

    /**
     * Recomputes whether the activity's submit button is enabled from the current field contents.
     * sameState is true when GST details are not required, and gstOK is computed only when they
     * are. PAN and date count as satisfied when the PAN field is hidden. The checks then differ
     * for login-flow users in "IN", other login-flow users, and non-login-flow users with or
     * without the state field.
     */
    fun updateSubmitState() {
        var gstOK = false
        var panOk = false
        var sKey = false
        var dobOk = false
        val sameState = if (sessionUtility.isOrgFeatureEnabled("invoiceUserGSTSupport") && binding.gstCheckBox.isChecked) false else true
        if (!sameState) gstOK = isGstValid()
        if (binding.edtPan.visibility == View.VISIBLE) {
            val pan = binding.edtPan.text.toString().trim()
            panOk = pan.isNotEmpty() && isValidPan(pan)
            dobOk = binding.tvSelectedDate.text.toString().isNotEmpty()
        } else {
            panOk = true
            dobOk = true
        }
        if (isLoggedInUser) {
            if (sessionUtility.userCountryCode == "IN") {
                sKey = isPhoneNumberValid()
                // The phone error is only updated once something is typed, so an empty field keeps
                // submit off without showing an error.
                if (binding.edtPhoneNumber.text.toString().trim().isNotEmpty()) {
                    if (sKey) {
                        binding.phoneError.visibility = View.GONE
                    } else {
                        binding.phoneError.text = "Please enter a valid phone number"
                        binding.phoneError.visibility = View.VISIBLE
                        binding.edtPhoneNumber.isEnabled = true
                    }
                }
                val name = binding.edtName.text.toString()
                val state = binding.stateActv.text.toString()
                // Example: name "Asha", a valid 10-digit phone, the preselected state, PAN hidden
                // and GST unchecked gives sameState true, so submit is enabled. Checking GST with
                // an empty GSTIN turns it off again.
                if (name.isNotEmpty() && (panOk && dobOk) && sKey && state.isNotEmpty()) {
                    if (sameState || gstOK) {
                        (activity as OrderDetailsActivity).setSubmitEnabled(true) // all mandatory fields are valid
                    } else {
                        (activity as OrderDetailsActivity).setSubmitEnabled(false)
                    }
                } else {
                    (activity as OrderDetailsActivity).setSubmitEnabled(false)
                }
            } else {
                val name = binding.edtName.text.toString()
                val email = binding.edtEmail.text.toString()
                // Only emptiness is checked here. Email format is checked later in validateInputs.
                if (name.isEmpty() || email.isEmpty()) {
                    (activity as OrderDetailsActivity).setSubmitEnabled(false)
                    return
                }
                (activity as OrderDetailsActivity).setSubmitEnabled(true)
            }
        } else {
            if (binding.stateLayout.visibility == View.VISIBLE) {
                val name = binding.edtName.text.toString()
                val phone = binding.edtPhoneNumber.text.toString()
                val state = binding.stateActv.text.toString()
                // Phone only needs to be non-empty here; its format is not checked in this branch.
                if (name.isNotEmpty() && phone.isNotEmpty() && state.isNotEmpty() && (panOk && dobOk) && (sameState || gstOK)) {
                    (activity as OrderDetailsActivity).setSubmitEnabled(true) // all mandatory fields are valid
                } else {
                    (activity as OrderDetailsActivity).setSubmitEnabled(false)
                }
            } else {
                val name = binding.edtName.text.toString()
                // These early returns leave the submit button in whatever state it was last set
                // to.
                if (name.isEmpty()) return
                val phone = binding.edtPhoneNumber.text.toString()
                if (phone.isEmpty()) return
                if ((panOk && dobOk) && (sameState || gstOK)) {
                    (activity as OrderDetailsActivity).setSubmitEnabled(true) // all mandatory fields are valid
                } else {
                    (activity as OrderDetailsActivity).setSubmitEnabled(false)
                }
            }
        }
    }

    /**
     * Removes spaces and every "+" and then restores a single leading "+" if the input began with
     * one. "+91 98765 43210" gives "+919876543210", and "98+76" gives "9876".
     */
    fun normalizePhone(phone: String): String {
        var normalized = phone.replace(" ", "")
        normalized = normalized.replace("+", "")
        if (phone.startsWith("+")) normalized = "+$normalized"
        return normalized
    }

    /**
     * Checks run in order: email for non-IN login-flow users, email for the non-login flow, phone
     * presence, then state. The first failure shows a localized alert and returns false. This is
     * separate from updateSubmitState and repeats some of its checks with alerts instead of a
     * disabled button.
     */
    fun validateInputs(): Boolean {
        val hasEmail = isValidEmail(binding.edtEmail.text.toString())
        // Login-flow users outside "IN" must supply a well-formed email, since they have no phone
        // field.
        if (!hasEmail && isLoggedInUser && sessionUtility.userCountryCode != "IN") {
            showAlertDialog(
                requireActivity(),
                ApplicationLevel.getInstance().getLocalizedString(R.string.error, "error"),
                ApplicationLevel.getInstance().getLocalizedString(R.string.valid_email_id_alert, "valid_email_id_alert")
            )
            return false
        }
        // Login-flow users skip the email format check here. Non-login-flow users need a valid
        // email to continue.
        return if (isValidEmail(binding.edtEmail.text.toString()) || isLoggedInUser) {
            if (binding.edtPhoneNumber.text.toString().trim { it <= ' ' }.isNotEmpty() || isLoggedInUser) {
                // Login-flow users in "IN" must enter a phone. Trimming with it <= ' ' drops
                // control characters as well as spaces.
                if (isLoggedInUser) if (sessionUtility.getUserCountryCode() == "IN") if (binding.edtPhoneNumber.text.toString().trim { it <= ' ' }.isEmpty()) {
                    showAlertDialog(
                        requireActivity(),
                        ApplicationLevel.getInstance().getLocalizedString(R.string.error, "error"),
                        ApplicationLevel.getInstance().getLocalizedString(R.string.valid_phone_number_alert, "valid_phone_number_alert")
                    )
                    return false
                }
                if (binding.stateLayout.visibility == View.VISIBLE) {
                    val state = binding.stateActv.text.toString()
                    // A state fails when it is empty or findStateIndex gives 0. That covers
                    // unmatched names and the preselected first entry.
                    if (state.isEmpty() || findStateIndex(state) == 0) { // check for valid state name
                        showAlertDialog(
                            requireActivity(),
                            ApplicationLevel.getInstance().getLocalizedString(R.string.error, "error"),
                            ApplicationLevel.getInstance().getLocalizedString(R.string.valid_state_alert, "valid_state_alert")
                        )
                        return false
                    }
                }
                true
            } else {
                showAlertDialog(
                    requireActivity(),
                    ApplicationLevel.getInstance().getLocalizedString(R.string.error, "error"),
                    ApplicationLevel.getInstance().getLocalizedString(R.string.valid_phone_number_alert, "valid_phone_number_alert")
                )
                false
            }
        } else {
            showAlertDialog(
                requireActivity(),
                ApplicationLevel.getInstance().getLocalizedString(R.string.error, "error"),
                ApplicationLevel.getInstance().getLocalizedString(R.string.valid_email_id_alert, "valid_email_id_alert")
            )
            false
        }
    }

    /**
     * An inner class, so it reads the fragment's binding, checkoutData and activity directly.
     * response starts as an ApiResponse built with ERROR_TYPE_NONE, so if the post throws, that
     * initial object's statusCode decides the result.
     */
    inner class ProfileUpdateTask : AsyncTask<Void, Void?, String?>() {
        var response: ApiResponse? = ApiResponse("", AppUtils.ERROR_TYPE_NONE)

        override fun doInBackground(vararg voids: Void?): String? {
            try {
                val postBody = HashMap<String, String?>()
                saveFormData()
                // The server receives the whole checkoutData JSON serialized into the single
                // "userData" field.
                postBody["userData"] = checkoutData.toString()
                // The profile endpoint path is built from the application's current userId.
                response = ApiClient.post("/users/" + ApplicationLevel.getInstance().userId + "/profile", postBody)
                Log.d(logTag, "UpdateUserProfile: " + response?.statusCode?.toString() + " : " + response?.body?.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The result is reported to onPostExecute as the string "true" for status 200 and
            // "false" otherwise.
            return if (response!!.statusCode == 200) "true" else "false"
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            // The progress dialog is dismissed whatever the outcome.
            ProgressDialogHelper.dismissDialog()
            // Only a 200 response moves on to payment. On failure the user stays on this form and
            // nothing is shown here.
            if (s == "true") {
                (activity as OrderDetailsActivity).proceedToPayment()
            }
        }
    }

}
