package com.mireto.realtimekit.ui.view.controlbarbuttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import designtokens.DesignTokens;

/**
 * Base of the control bar's buttons: an icon over a label, and a spinner that replaces the icon
 * while an action is processing. Subclasses name their default icon and label, and change them as
 * their state changes.
 */
public abstract class RtkControlBarButton extends LinearLayout {

  private final ImageView iconImageView;
  private final ProgressBar progressBar;
  private final TextView labelTextView;
  private Drawable iconDrawable;

  public RtkControlBarButton(Context context) {
    this(context, null);
  }

  public RtkControlBarButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RtkControlBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    setClickable(true);
    float density = getResources().getDisplayMetrics().density;
    int pad = (int) (8 * density);
    setPadding(pad, pad, pad, pad);

    int iconSize = (int) (24 * density);
    FrameLayout iconFrame = new FrameLayout(context);
    iconImageView = new ImageView(context);
    progressBar = new ProgressBar(context);
    progressBar.setIndeterminate(true);
    progressBar.setVisibility(View.GONE);
    iconFrame.addView(iconImageView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
    iconFrame.addView(progressBar, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
    addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    labelTextView = new TextView(context);
    labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    labelTextView.setGravity(Gravity.CENTER);
    addView(labelTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    setIconDrawable(ContextCompat.getDrawable(context, getDefaultIconResId()));
    labelTextView.setText(getDefaultLabelResId());
  }

  /** The drawable the icon shows before any state is applied. */
  protected abstract int getDefaultIconResId();

  /** The string the label shows before any state is applied. */
  protected abstract int getDefaultLabelResId();

  public ImageView getIconImageView() {
    return iconImageView;
  }

  public TextView getLabelTextView() {
    return labelTextView;
  }

  public Drawable getIconDrawable() {
    return iconDrawable;
  }

  public void setIconDrawable(Drawable drawable) {
    iconDrawable = drawable;
    iconImageView.setImageDrawable(drawable);
  }

  /** While processing, the spinner stands in for the icon and clicks are ignored. */
  public void setProcessingState(boolean processing) {
    progressBar.setVisibility(processing ? View.VISIBLE : View.GONE);
    iconImageView.setVisibility(processing ? View.INVISIBLE : View.VISIBLE);
    setEnabled(!processing);
  }

  public boolean isProcessing() {
    return progressBar.getVisibility() == View.VISIBLE;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setAlpha(enabled ? 1f : 0.5f);
  }

  public void applyDesignTokens(DesignTokens designTokens) {
    int color = designTokens.getColors().getText().getOnBackground().getPrimary();
    labelTextView.setTextColor(color);
    iconImageView.setImageTintList(ColorStateList.valueOf(color));
  }
}
