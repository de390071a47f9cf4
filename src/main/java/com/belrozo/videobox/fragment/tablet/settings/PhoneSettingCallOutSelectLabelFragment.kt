/*
 * A settings screen where the user picks a call-out label type from five radio buttons. The view
 * model holds the chosen type and label, and its observers copy them back into the radio group,
 * the state text and the fields this fragment keeps. Callers open the screen through the companion
 * helpers, which pack the type and label into arguments. onViewCreated reads those arguments,
 * registers on the event bus, attaches the observers and click listeners, then pushes the starting
 * type into the view model. When the fragment is destroyed it posts a result event with the last
 * label and type.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.viewmodel.phone.PhoneSelectLabelCallOutViewModel
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.CallOutLabelChangedEvent
import us.zoom.proguard.CallOutLabelResultEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.FragmentHost
import us.zoom.proguard.StringUtil
import us.zoom.uicommon.widget.view.ZMSettingsCategory
import us.zoom.videomeetings.R

// Label types: 0 none, 1 mobile, 2 home, 3 office, 4 other.
class PhoneSettingCallOutSelectLabelFragment: BaseSettingFragment() {
    companion object {
        private const val TAG = "PhoneSettingCallOutSelectLabelFragment"
        const val RESULT_LABEL_TYPE_KEY = "result_call_out_label_type"
        const val RESULT_LABEL_KEY = "result_call_out_label"

        /**
         * Opens the screen through SimpleActivity, passing the fragment class name and the packed
         * arguments.
         */
        @JvmStatic
        fun showInActivity(
            fragment: Fragment?, type: Int, label: String
        ) {
            val arguments = Bundle()
            arguments.putInt(RESULT_LABEL_TYPE_KEY, type)
            arguments.putString(RESULT_LABEL_KEY, label)
            SimpleActivity.show(
                fragment, PhoneSettingCallOutSelectLabelFragment::class.java.name, arguments, 0,
                2
            )
        }

        @JvmStatic
        fun showInManager(
            manager: FragmentManager?, type: Int, label: String
        ) {
            val bundle = Bundle()
            bundle.putInt(RESULT_LABEL_TYPE_KEY, type)
            bundle.putString(RESULT_LABEL_KEY, label)
            FragmentHost.showInManager(
                manager,
                PhoneSettingCallOutSelectLabelFragment::class.java.name,
                bundle
            )
        }

        /**
         * If the caller is itself a FragmentHost, the new fragment is added to it directly.
         * Otherwise it goes through the caller's child fragment manager, which is null when
         * fragment is null.
         */
        @JvmStatic
        fun show(
            fragment: Fragment?,
            type: Int,
            label: String
        ) {
            if (fragment is FragmentHost) {
                val labelFragment = PhoneSettingCallOutSelectLabelFragment()
                val arguments = Bundle()
                arguments.putInt(RESULT_LABEL_TYPE_KEY, type)
                arguments.putString(RESULT_LABEL_KEY, label)
                labelFragment.arguments = arguments
                fragment.addFragment(labelFragment)
            } else {
                val manager = fragment?.childFragmentManager
                showInManager(manager, type, label)
            }
        }
    }

    private var radioGroup: RadioGroup? = null
    private var radioNone: RadioButton? = null
    private var radioMobile: RadioButton? = null
    private var radioHome: RadioButton? = null
    private var radioOffice: RadioButton? = null
    private var radioOther: RadioButton? = null
    private var categoryTarget: ZMSettingsCategory? = null
    private var noSetTipOption: View? = null
    private var stateText: TextView? = null
    /**
     * Fragment-scoped; the observers in observeViewModel drive the UI from its type and label
     * data.
     */
    private val viewModel: PhoneSelectLabelCallOutViewModel by viewModels()
    /**
     * Local copy used in the result event and passed to DcMessageChunk; it is set from the
     * arguments and from bus events.
     */
    private var label: String = ""
    private var labelType: Int = 0

    /**
     * Runs only while this fragment is registered, between onViewCreated and onDestroy. The
     * event's values go into the view model, so the usual observers refresh the UI.
     */
    @Subscribe
    fun onLabelChanged(event: CallOutLabelChangedEvent) {
        applyLabel(event)
    }

    /**
     * Types 0 to 3 hide the target category. Type 4 shows it and pushes the stored label into the
     * view model again. Null or any other value leaves the visibility unchanged.
     */
    private fun updateCategory(category: Int?) {
        if (category == 0 ||
            category == 2 ||
            category == 1 ||
            category == 3) {
            categoryTarget?.visibility = View.GONE
        } else if (category == 4) {
            categoryTarget?.visibility = View.VISIBLE
            viewModel.setLabel(label)
        }
    }

    private fun applyLabel(event: CallOutLabelChangedEvent) {
        label = event.label
        viewModel.setLabelType(event.type)
        viewModel.setLabel(event.label)
    }

    private fun bindClickListeners() {
        // Every option routes to this fragment's onClick, which maps the view id to a type.
        radioNone?.setOnClickListener(this)
        radioMobile?.setOnClickListener(this)
        radioHome?.setOnClickListener(this)
        radioOffice?.setOnClickListener(this)
        radioOther?.setOnClickListener(this)
        noSetTipOption?.setOnClickListener(this)
    }

    private fun observeViewModel() {
        viewModel.getLabelTypeData().observe(
            this,
            FunctionObserver {
                val value = it.value
                // Null or unknown values check the None radio. For example, 4 checks Other, and 7
                // checks None.
                radioGroup?.check(when (value) {
                    1 -> R.id.radioCallOutMobile
                    2 -> R.id.radioCallOutHome
                    3 -> R.id.radioCallOutOffice
                    4 -> R.id.radioCallOutOther
                    else -> R.id.radioCallOutNone
                })
                // This keeps the result event in step with the type last shown, falling back to 0
                // on null.
                labelType = value ?: 0
                updateCategory(value)
            }
        )
        viewModel.getLabelData().observe(
            this,
            FunctionObserver {
                val value = it.value
                // Empty labels are skipped, so the state text keeps its previous text instead of
                // being cleared.
                if (StringUtil.isEmpty(value)) {
                    return@FunctionObserver
                }
                stateText?.text = value
            }
        )
    }

    private fun initState() {
        // This goes through the view model so the observer checks the right radio.
        viewModel.setLabelType(labelType)
        updateCategory(labelType)
    }

    override fun updateTitle() {
        titleView?.text = context?.getString(R.string.zm_pbx_call_out_label_text_title_553196)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The numbers match the observer's mapping. A click only updates the view model, and its
        // observer then checks the radio and sets labelType. For example, tapping Office gives 3,
        // which checks Office and hides the category.
        when (v?.id) {
            R.id.radioCallOutNone -> viewModel.setLabelType(0)
            R.id.radioCallOutMobile -> viewModel.setLabelType(1)
            R.id.radioCallOutHome -> viewModel.setLabelType(2)
            R.id.radioCallOutOffice -> viewModel.setLabelType(3)
            R.id.radioCallOutOther -> viewModel.setLabelType(4)
            R.id.optionCallOutLabelTargetNoSetTip -> {
                // On tablets the label editor opens in the parent fragment manager; on other
                // devices it opens through an activity. Both receive the current label.
                if (ZmDeviceUtils.isTabletNew(context)) {
                    DcMessageChunk.showInManager(parentFragmentManager, label)
                } else {
                    DcMessageChunk.showInActivity(this, label)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.zm_fragment_pbx_setting_callout_select_label, container, false
    )

    /**
     * The result is posted on every destroy, even when nothing was changed, carrying the latest
     * label and labelType.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().post(
            CallOutLabelResultEvent(
                label, labelType
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        radioGroup = view.findViewById(R.id.radioGroupCallOutType)
        radioNone = view.findViewById(R.id.radioCallOutNone)
        radioMobile = view.findViewById(R.id.radioCallOutMobile)
        radioHome = view.findViewById(R.id.radioCallOutHome)
        radioOffice = view.findViewById(R.id.radioCallOutOffice)
        radioOther = view.findViewById(R.id.radioCallOutOther)
        categoryTarget = view.findViewById(R.id.catCallOutLabelTarget)
        noSetTipOption = view.findViewById(R.id.optionCallOutLabelTargetNoSetTip)
        stateText = view.findViewById(R.id.txtLabelState)
        // Missing arguments give type 0.
        labelType = arguments?.getInt(RESULT_LABEL_TYPE_KEY) ?: 0
        label = arguments?.getString(RESULT_LABEL_KEY).toString()
        // Registration happens after label is read, so a bus event cannot be overwritten by the
        // argument value.
        EventBusHelper.getInstance().register(this)
        // The observers must be attached before initState, so the first setLabelType reaches them.
        observeViewModel()
        bindClickListeners()
        lifecycle.addObserver(viewModel)
        // This runs last, once the arguments are loaded and the observers and listeners are in
        // place.
        initState()
    }
}
