/*
 * Binds the payment options layout to a ReaderStateViewModel so that choosing an option or
 * pressing proceed calls into the model. The constructor looks up the views, tags the root and
 * marks everything dirty. setModel stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then clears the flags and, when a model is set, attaches click listeners. The
 * Google Play row and radio button call setEnabled(true), the direct payment row and radio button
 * call setEnabled(false), and the proceed button calls markVisible. No view values are bound, only
 * these listeners.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;
import com.galridex.reader.viewmodels.ReaderStateViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/fragment_payment_options.xml: the root and the views the code looks up, plus its data variables.
 */
public class FragmentPaymentOptionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final LinearLayout googlePlayOptionLayout;
  @NonNull
  public final RadioButton googlePlayRadioButton;
  @NonNull
  public final TextView googlePlayTitleText;
  @NonNull
  public final TextView googlePlayMessageText;
  @NonNull
  public final TextView googlePlaySupportedMethodText;
  @NonNull
  public final TextView googlePlayPayableAmountText;
  @NonNull
  public final TextView savePercentageText;
  @NonNull
  public final LinearLayout directPaymentOptionLayout;
  @NonNull
  public final RadioButton directPaymentRadioButton;
  @NonNull
  public final TextView directPaymentTitleText;
  @NonNull
  public final TextView directPaymentMessageText;
  @NonNull
  public final TextView directSupportedMethodText;
  @NonNull
  public final TextView directPayableAmountText;
  @NonNull
  public final TextView saveAmountText;
  @NonNull
  public final MaterialButton btnProceedToPayment;
  /**
   * Model read by executeBindings; null until setModel is called.
   */
  @Nullable
  protected ReaderStateViewModel mModel;
  /**
   * Pending-change bits. -1L has every bit set, so a new binding reports pending work until
   * executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentPaymentOptionsBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The 0 means no observable fields are tracked, which matches onFieldChange returning false.
    super(bindingComponent, root, 0);
    this.contentLayout = root.findViewById(R.id.contentLayout);
    this.googlePlayOptionLayout = root.findViewById(R.id.googlePlayOptionLayout);
    this.googlePlayRadioButton = root.findViewById(R.id.googlePlayRadioButton);
    this.googlePlayTitleText = root.findViewById(R.id.googlePlayTitleText);
    this.googlePlayMessageText = root.findViewById(R.id.googlePlayMessageText);
    this.googlePlaySupportedMethodText = root.findViewById(R.id.googlePlaySupportedMethodText);
    this.googlePlayPayableAmountText = root.findViewById(R.id.googlePlayPayableAmountText);
    this.savePercentageText = root.findViewById(R.id.savePercentageText);
    this.directPaymentOptionLayout = root.findViewById(R.id.directPaymentOptionLayout);
    this.directPaymentRadioButton = root.findViewById(R.id.directPaymentRadioButton);
    this.directPaymentTitleText = root.findViewById(R.id.directPaymentTitleText);
    this.directPaymentMessageText = root.findViewById(R.id.directPaymentMessageText);
    this.directSupportedMethodText = root.findViewById(R.id.directSupportedMethodText);
    this.directPayableAmountText = root.findViewById(R.id.directPayableAmountText);
    this.saveAmountText = root.findViewById(R.id.saveAmountText);
    this.btnProceedToPayment = root.findViewById(R.id.btnProceedToPayment);
    // Tags the root with this binding so the runtime can find the binding from the view.
    setRootTag(root);
    // Marks all bits dirty and requests a rebind. With mModel still null, that first pass only
    // clears the flags.
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static FragmentPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentOptionsBinding bind(@NonNull View view) {
    return new FragmentPaymentOptionsBinding(null, view);
  }

  @Nullable
  public ReaderStateViewModel getModel() {
    return mModel;
  }

  public void setModel(@Nullable ReaderStateViewModel model) {
    this.mModel = model;
    synchronized (this) {
      // Only bit 0x1 is set for the model. The order is assign, mark, then request, so the rebind
      // reads the new model.
      mDirtyFlags |= 0x1L;
    }
    // Asks the runtime to run executeBindings later; the listeners stay as they were until that
    // happens.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set through their typed setters; no BR id is mapped here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so changes inside the model never trigger a rebind by themselves; only
    // setModel and invalidateAll do.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared under the lock before any listener is set.
      mDirtyFlags = 0;
    }
    // With no model, no listener is set or cleared here.
    if (mModel != null) {
      // A final local copy lets the lambdas capture the model as it is now. A later setModel leads
      // to a new executeBindings that installs listeners for the new model.
      final ReaderStateViewModel model = mModel;
      // The row and its radio button get the same listener, so tapping either selects Google Play
      // by passing true. The direct payment pair below passes false.
      googlePlayOptionLayout.setOnClickListener(v -> model.setEnabled(true));
      googlePlayRadioButton.setOnClickListener(v -> model.setEnabled(true));
      directPaymentOptionLayout.setOnClickListener(v -> model.setEnabled(false));
      directPaymentRadioButton.setOnClickListener(v -> model.setEnabled(false));
      // The proceed listener only calls markVisible and passes no option value.
      btnProceedToPayment.setOnClickListener(v -> model.markVisible());
    }
  }
}
