/*
 * bind looks up every view through require, so a layout lacking any of these ids fails during
 * binding with an exception naming that id rather than yielding a null field. The collected views
 * then go to the private constructor in a single call. inflate builds the tree from
 * activity_email_phone_login, attaches it only when asked and a parent exists, and delegates to
 * bind.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.mukesh.OtpView;

/**
 * Binds activity_email_phone_login (EmailPhoneLoginActivity): the email, password, name, phone and
 * OTP steps, their buttons, the account picker (composeView) and the progress overlay.
 */
public final class ActivityEmailPhoneLoginBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same RelativeLayout for both this field and rlMain.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView tvOtpMessage;

    @NonNull
    public final LinearLayout loginOptionsLayout;

    @NonNull
    public final LinearLayout emailOptionLayout;

    @NonNull
    public final TextInputLayout nameInputLayout;

    @NonNull
    public final TextInputEditText edtName;

    @NonNull
    public final TextInputLayout emailInputLayout;

    /**
     * Looked up by the id emailId, not an id matching the field name, so renaming that id in the
     * layout means changing the require call in bind.
     */
    @NonNull
    public final TextInputEditText edtEmail;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    /**
     * Looked up by the id password; the field name and the layout id differ.
     */
    @NonNull
    public final TextInputEditText edtPassword;

    @NonNull
    public final LinearLayout phoneInputLayout;

    @NonNull
    public final CountryCodePicker countryCodePicker;

    @NonNull
    public final EditText edtPhoneNumber;

    @NonNull
    public final LinearLayout otpLayout;

    @NonNull
    public final OtpView otpView;

    @NonNull
    public final TextView tvResend;

    @NonNull
    public final TextView tvForgotPassword;

    @NonNull
    public final MaterialButton btnContinue;

    @NonNull
    public final MaterialButton skipButton;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LinearLayout lowerLayout;

    /**
     * Created by LayoutProgressLightBinding.bind on the view found with id progressLayout, so the
     * overlay's inner views are reached through it.
     */
    @NonNull
    public final LayoutProgressLightBinding progressLayout;

    /**
     * Parameters arrive in the exact order bind builds them. Many share a type, such as several
     * TextView, LinearLayout, TextInputLayout, TextInputEditText and MaterialButton arguments, so
     * a reordering still compiles and silently swaps fields.
     */
    private ActivityEmailPhoneLoginBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlMain, @NonNull ImageView btnBack, @NonNull TextView titleTextView, @NonNull TextView subtitleText, @NonNull TextView tvOtpMessage, @NonNull LinearLayout loginOptionsLayout, @NonNull LinearLayout emailOptionLayout, @NonNull TextInputLayout nameInputLayout, @NonNull TextInputEditText edtName, @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText edtEmail, @NonNull TextInputLayout passwordInputLayout, @NonNull TextInputEditText edtPassword, @NonNull LinearLayout phoneInputLayout, @NonNull CountryCodePicker countryCodePicker, @NonNull EditText edtPhoneNumber, @NonNull LinearLayout otpLayout, @NonNull OtpView otpView, @NonNull TextView tvResend, @NonNull TextView tvForgotPassword, @NonNull MaterialButton btnContinue, @NonNull MaterialButton skipButton, @NonNull ComposeView composeView, @NonNull LinearLayout lowerLayout, @NonNull LayoutProgressLightBinding progressLayout) {
        this.rootView = rootView;
        this.rlMain = rlMain;
        this.btnBack = btnBack;
        this.titleTextView = titleTextView;
        this.subtitleText = subtitleText;
        this.tvOtpMessage = tvOtpMessage;
        this.loginOptionsLayout = loginOptionsLayout;
        this.emailOptionLayout = emailOptionLayout;
        this.nameInputLayout = nameInputLayout;
        this.edtName = edtName;
        this.emailInputLayout = emailInputLayout;
        this.edtEmail = edtEmail;
        this.passwordInputLayout = passwordInputLayout;
        this.edtPassword = edtPassword;
        this.phoneInputLayout = phoneInputLayout;
        this.countryCodePicker = countryCodePicker;
        this.edtPhoneNumber = edtPhoneNumber;
        this.otpLayout = otpLayout;
        this.otpView = otpView;
        this.tvResend = tvResend;
        this.tvForgotPassword = tvForgotPassword;
        this.btnContinue = btnContinue;
        this.skipButton = skipButton;
        this.composeView = composeView;
        this.lowerLayout = lowerLayout;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the parent, when given, only provides layout params.
        View root = inflater.inflate(R.layout.activity_email_phone_login, parent, false);
        // Attaching needs both the flag and a parent; with a null parent the root is returned
        // unattached even if attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmailPhoneLoginBinding bind(@NonNull View rootView) {
        // Binding stops at the first id absent from the layout. For example, a layout without
        // tvOtpMessage throws after btnBack, titleTextView and subtitleText were already found,
        // and no binding is returned.
        ImageView btnBack = require(rootView, R.id.btnBack, "btnBack");
        TextView titleTextView = require(rootView, R.id.titleTextView, "titleTextView");
        TextView subtitleText = require(rootView, R.id.subtitleText, "subtitleText");
        TextView tvOtpMessage = require(rootView, R.id.tvOtpMessage, "tvOtpMessage");
        LinearLayout loginOptionsLayout = require(rootView, R.id.loginOptionsLayout, "loginOptionsLayout");
        LinearLayout emailOptionLayout = require(rootView, R.id.emailOptionLayout, "emailOptionLayout");
        TextInputLayout nameInputLayout = require(rootView, R.id.nameInputLayout, "nameInputLayout");
        TextInputEditText edtName = require(rootView, R.id.edtName, "edtName");
        TextInputLayout emailInputLayout = require(rootView, R.id.emailInputLayout, "emailInputLayout");
        // The name given for the error message is emailId, the layout id, not the field name
        // edtEmail.
        TextInputEditText edtEmail = require(rootView, R.id.emailId, "emailId");
        TextInputLayout passwordInputLayout = require(rootView, R.id.passwordInputLayout, "passwordInputLayout");
        TextInputEditText edtPassword = require(rootView, R.id.password, "password");
        LinearLayout phoneInputLayout = require(rootView, R.id.phoneInputLayout, "phoneInputLayout");
        CountryCodePicker countryCodePicker = require(rootView, R.id.countryCodePicker, "countryCodePicker");
        EditText edtPhoneNumber = require(rootView, R.id.edtPhoneNumber, "edtPhoneNumber");
        LinearLayout otpLayout = require(rootView, R.id.otpLayout, "otpLayout");
        OtpView otpView = require(rootView, R.id.otpView, "otpView");
        TextView tvResend = require(rootView, R.id.tvResend, "tvResend");
        TextView tvForgotPassword = require(rootView, R.id.tvForgotPassword, "tvForgotPassword");
        MaterialButton btnContinue = require(rootView, R.id.btnContinue, "btnContinue");
        MaterialButton skipButton = require(rootView, R.id.skipButton, "skipButton");
        ComposeView composeView = require(rootView, R.id.composeView, "composeView");
        LinearLayout lowerLayout = require(rootView, R.id.lowerLayout, "lowerLayout");
        // require runs on the included root before the nested bind, so an absent progressLayout is
        // reported by name here rather than failing inside the nested binding.
        LayoutProgressLightBinding progressLayout = LayoutProgressLightBinding.bind(require(rootView, R.id.progressLayout, "progressLayout"));
        // The root is cast to RelativeLayout twice, for rootView and rlMain; a different top-level
        // element throws ClassCastException only here, after every lookup succeeded.
        return new ActivityEmailPhoneLoginBinding((RelativeLayout) rootView, (RelativeLayout) rootView, btnBack, titleTextView, subtitleText, tvOtpMessage, loginOptionsLayout, emailOptionLayout, nameInputLayout, edtName, emailInputLayout, edtEmail, passwordInputLayout, edtPassword, phoneInputLayout, countryCodePicker, edtPhoneNumber, otpLayout, otpView, tvResend, tvForgotPassword, btnContinue, skipButton, composeView, lowerLayout, progressLayout);
    }

    /**
     * The cast to T is unchecked, so the real type check happens where the caller assigns the
     * result. An id that exists on a view of another class throws ClassCastException in bind, not
     * inside this method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View rootView, int id, String name) {
        View view = rootView.findViewById(id);
        // findViewById returns null when no view in the subtree carries the id, and this turns
        // that into a NullPointerException naming the view.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return (T) view;
    }
}
