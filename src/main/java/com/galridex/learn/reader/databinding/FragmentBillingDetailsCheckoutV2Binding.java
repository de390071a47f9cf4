/*
 * Holds direct references to the views of the billing-details checkout layout and plugs into the
 * data-binding runtime without binding any expressions. The constructor looks up each view by id
 * under the given root, tags the root and marks everything dirty. Both inflate variants and bind
 * end in that constructor. mDirtyFlags is the only mutable state: invalidateAll sets every bit and
 * asks for a rebind, executeBindings clears the bits, and hasPendingBindings reports whether any
 * bit is still set. All three touch the flags under the object's own lock.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Binds layout/fragment_billing_details_checkout_v2.xml: the root and the views the code looks up.
 */
public class FragmentBillingDetailsCheckoutV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView emailTitle;
  @NonNull
  public final EditText edtEmail;
  @NonNull
  public final EditText edtName;
  @NonNull
  public final TextView phoneTitle;
  @NonNull
  public final LinearLayout phoneLayout;
  @NonNull
  public final CountryCodePicker countryCodePicker;
  @NonNull
  public final EditText edtPhoneNumber;
  @NonNull
  public final TextView phoneError;
  @NonNull
  public final TextView panTitle;
  @NonNull
  public final EditText edtPan;
  @NonNull
  public final TextView panError;
  @NonNull
  public final TextView dateTitle;
  @NonNull
  public final LinearLayout dateLayout;
  @NonNull
  public final LinearLayout dateSelector;
  @NonNull
  public final TextView tvSelectedDate;
  @NonNull
  public final TextInputLayout stateLayout;
  @NonNull
  public final AutoCompleteTextView stateActv;
  @NonNull
  public final LinearLayout gstLayout;
  @NonNull
  public final CheckBox gstCheckBox;
  @NonNull
  public final LinearLayout gstDetailsLayout;
  @NonNull
  public final EditText gstinNumber;
  @NonNull
  public final TextView gstinNumberError;
  @NonNull
  public final EditText gstinName;
  @NonNull
  public final TextView gstinNameError;
  @NonNull
  public final EditText gstinAddress;
  @NonNull
  public final TextView gstinAddressError;
  /**
   * Bit set of pending changes. -1L has all 64 bits set, so a fresh binding counts as fully dirty
   * until executeBindings runs once.
   */
  private long mDirtyFlags = -1L;

  /**
   * bindingComponent goes straight to the superclass, and bind always passes null. The 0 tells the
   * superclass there are no observable fields to track, which matches onFieldChange always
   * returning false.
   */
  public FragmentBillingDetailsCheckoutV2Binding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each lookup searches the whole tree under root by id, so a view nested inside phoneLayout or
    // gstDetailsLayout is still found directly.
    this.emailTitle = root.findViewById(R.id.emailTitle);
    this.edtEmail = root.findViewById(R.id.edtEmail);
    this.edtName = root.findViewById(R.id.edtName);
    this.phoneTitle = root.findViewById(R.id.phoneTitle);
    this.phoneLayout = root.findViewById(R.id.phoneLayout);
    this.countryCodePicker = root.findViewById(R.id.countryCodePicker);
    this.edtPhoneNumber = root.findViewById(R.id.edtPhoneNumber);
    this.phoneError = root.findViewById(R.id.phoneError);
    this.panTitle = root.findViewById(R.id.panTitle);
    this.edtPan = root.findViewById(R.id.edtPan);
    this.panError = root.findViewById(R.id.panError);
    this.dateTitle = root.findViewById(R.id.dateTitle);
    this.dateLayout = root.findViewById(R.id.dateLayout);
    this.dateSelector = root.findViewById(R.id.dateSelector);
    this.tvSelectedDate = root.findViewById(R.id.tvSelectedDate);
    this.stateLayout = root.findViewById(R.id.stateLayout);
    this.stateActv = root.findViewById(R.id.stateActv);
    this.gstLayout = root.findViewById(R.id.gstLayout);
    this.gstCheckBox = root.findViewById(R.id.gstCheckBox);
    this.gstDetailsLayout = root.findViewById(R.id.gstDetailsLayout);
    this.gstinNumber = root.findViewById(R.id.gstinNumber);
    this.gstinNumberError = root.findViewById(R.id.gstinNumberError);
    this.gstinName = root.findViewById(R.id.gstinName);
    this.gstinNameError = root.findViewById(R.id.gstinNameError);
    this.gstinAddress = root.findViewById(R.id.gstinAddress);
    this.gstinAddressError = root.findViewById(R.id.gstinAddressError);
    // Tags the root view with this binding object, which is how the data-binding runtime finds the
    // binding again from the view.
    setRootTag(root);
    // Sets every dirty bit and requests a rebind, so hasPendingBindings reports true until the
    // first executeBindings.
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The superclass holds the root as a plain View. This cast requires the layout's top element
    // to be a LinearLayout and throws ClassCastException otherwise.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static FragmentBillingDetailsCheckoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the returned root has no parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingDetailsCheckoutV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the parent's
    // type without adding the view. The addView below does the attaching, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_billing_details_checkout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingDetailsCheckoutV2Binding bind(@NonNull View view) {
    // Wraps a view that is already inflated; null stands for no binding component.
    return new FragmentBillingDetailsCheckoutV2Binding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending work.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // All bits are set rather than one, so everything is marked for the next executeBindings.
      mDirtyFlags = -1L;
    }
    // Runs outside the lock and asks the runtime to run executeBindings later rather than binding
    // here.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set through their typed setters; no BR id is mapped here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so no field change ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There are no expressions to evaluate, so running the bindings only clears the dirty bits.
      // After this, hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
}
