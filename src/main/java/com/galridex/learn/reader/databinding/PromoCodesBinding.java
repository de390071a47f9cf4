/*
 * Binds the promo code screen: an input card with apply and clear buttons, an invalid-code
 * message, and a list area with a RecyclerView next to an empty-state container. The inflate
 * overloads and bind all end in the constructor, which resolves all ten views by id before tagging
 * the root and invalidating. The binding passes no data to the views; it only tracks whether a
 * rebind is pending, and that rebind writes nothing.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds layout/fragment_promo_codes.xml: the root and the views the code looks up.
 */
public class PromoCodesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView promoInputCard;
  @NonNull
  public final EditText promoCodeInput;
  @NonNull
  public final MaterialButton applyButton;
  @NonNull
  public final MaterialButton clearButton;
  @NonNull
  public final TextView invalidPromoText;
  @NonNull
  public final TextView availableOffersText;
  @NonNull
  public final LinearLayout promoListContainer;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final LinearLayout emptyContainer;
  @NonNull
  public final TextView noPromoCodesText;
  /**
   * Starts with all 64 bits set, so the binding reports pending work until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public PromoCodesBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // Declares zero observed local fields; that is why onFieldChange has nothing to react to.
    super(bindingComponent, root, 0);
    // Each lookup searches the root's subtree; an id absent from the inflated view leaves its
    // field null.
    this.promoInputCard = root.findViewById(R.id.promoInputCard);
    this.promoCodeInput = root.findViewById(R.id.promoCodeInput);
    this.applyButton = root.findViewById(R.id.applyButton);
    this.clearButton = root.findViewById(R.id.clearButton);
    this.invalidPromoText = root.findViewById(R.id.invalidPromoText);
    this.availableOffersText = root.findViewById(R.id.availableOffersText);
    this.promoListContainer = root.findViewById(R.id.promoListContainer);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.emptyContainer = root.findViewById(R.id.emptyContainer);
    this.noPromoCodesText = root.findViewById(R.id.noPromoCodesText);
    // Tags the root after the lookups so the binding can later be fetched back from the view.
    setRootTag(root);
    // Sets every dirty bit and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static PromoCodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not resolved against a container
    // and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent only supplies layout params, and attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.fragment_promo_codes, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodesBinding bind(@NonNull View view) {
    return new PromoCodesBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads under the same lock that invalidateAll and executeBindings write under.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
