/*
 * Data binding for the community screen. It exposes a relative layout, a tab row with its
 * TabLayout and ViewPager, a content container and two audio-room buttons. Callers reach it
 * through inflate or bind, both of which end in the constructor; that constructor finds each view
 * once, tags the root and marks everything dirty. The only state is the dirty mask, which
 * executeBindings clears and invalidateAll refills.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds layout/community.xml: the root and the views the code looks up.
 */
public class CommunityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlMain;
  @NonNull
  public final LinearLayout tabsContainer;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final FrameLayout contentContainer;
  @NonNull
  public final MaterialButton startAudioRoomButton;
  @NonNull
  public final MaterialButton joinAudioRoomButton;
  /**
   * Starts at -1, so every bit is pending before the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public CommunityBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // 0 declares no observed local fields, and onFieldChange accordingly returns false for any
    // change.
    super(bindingComponent, root, 0);
    this.rlMain = root.findViewById(R.id.rlMain);
    this.tabsContainer = root.findViewById(R.id.tabsContainer);
    this.tabLayout = root.findViewById(R.id.tabLayout);
    this.viewPager = root.findViewById(R.id.viewPager);
    this.contentContainer = root.findViewById(R.id.contentContainer);
    this.startAudioRoomButton = root.findViewById(R.id.startAudioRoomButton);
    this.joinAudioRoomButton = root.findViewById(R.id.joinAudioRoomButton);
    // Stores this binding on the root so the library can map the view back to it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Throws ClassCastException here if the community layout's root is not a RelativeLayout.
    return (RelativeLayout) super.getRoot();
  }

  @NonNull
  public static CommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityBinding bind(@NonNull View view) {
    return new CommunityBinding(null, view);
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
    // Asks the library to schedule executeBindings. The mask stays -1 until that runs.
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
    // Clears the mask without touching any view, so hasPendingBindings turns false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
