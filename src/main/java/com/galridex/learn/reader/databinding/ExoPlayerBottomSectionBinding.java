/*
 * Binds the section below a video player. It holds a root and a content layout, an item title, a
 * help text and an image view named avatarBotButton. It also holds a watch limit block with a
 * message, a minutes-left text and a linear progress indicator, and a tab layout with a view
 * pager. The constructor finds all eleven views by id, tags the root and sets every dirty bit. A
 * later rebind only clears the bits, so callers fill in the views through these fields.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.galridex.learn.reader.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds layout/exo_player_bottom_section.xml: the root and the views the code looks up.
 */
public class ExoPlayerBottomSectionBinding extends ViewDataBinding {
  /**
   * Found by id, and findViewById matches the root itself if the root carries that id. So this may
   * be the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView itemTitleText;
  @NonNull
  public final TextView needHelpText;
  @NonNull
  public final ImageView avatarBotButton;
  @NonNull
  public final LinearLayout watchLimitLayout;
  @NonNull
  public final TextView watchLimitMessageText;
  @NonNull
  public final TextView watchMinutesLeftText;
  @NonNull
  public final LinearProgressIndicator watchProgressIndicator;
  /**
   * tabLayout and viewPager are exposed separately. Linking the tabs to the pager is left to
   * callers.
   */
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;
  private long mDirtyFlags = -1L;

  public ExoPlayerBottomSectionBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rootLayout = root.findViewById(R.id.rootLayout);
    this.contentLayout = root.findViewById(R.id.contentLayout);
    this.itemTitleText = root.findViewById(R.id.itemTitleText);
    this.needHelpText = root.findViewById(R.id.needHelpText);
    this.avatarBotButton = root.findViewById(R.id.avatarBotButton);
    this.watchLimitLayout = root.findViewById(R.id.watchLimitLayout);
    this.watchLimitMessageText = root.findViewById(R.id.watchLimitMessageText);
    this.watchMinutesLeftText = root.findViewById(R.id.watchMinutesLeftText);
    this.watchProgressIndicator = root.findViewById(R.id.watchProgressIndicator);
    this.tabLayout = root.findViewById(R.id.tabLayout);
    this.viewPager = root.findViewById(R.id.viewPager);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static ExoPlayerBottomSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerBottomSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_player_bottom_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerBottomSectionBinding bind(@NonNull View view) {
    return new ExoPlayerBottomSectionBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Returns true until the first rebind after construction or after invalidateAll has run,
      // since both set every bit.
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
