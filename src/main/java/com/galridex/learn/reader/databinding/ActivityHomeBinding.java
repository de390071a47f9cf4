/*
 * Binds the home screen, whose root is a DrawerLayout. It exposes the main content and drawer
 * frames, a frame container, and a cart summary made of a layout, two images, an item name, a
 * total and a view-cart button. It also exposes a bottom navigation view. inflate creates the tree
 * from activity_home and passes it to bind, which finds each view by id once and stores the
 * results through the private constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/activity_home.xml (the views its users look up). */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot with its DrawerLayout type, so callers can use drawer methods without
   * casting; drawerLayout holds the same object.
   */
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final android.widget.LinearLayout mainContent;

  @NonNull
  public final android.widget.FrameLayout frameContainer;

  @NonNull
  public final android.widget.LinearLayout cartLayout;

  @NonNull
  public final android.widget.ImageView cartImageFirst;

  @NonNull
  public final android.widget.ImageView cartImageSecond;

  @NonNull
  public final android.widget.TextView cartItemName;

  @NonNull
  public final android.widget.TextView cartTotal;

  @NonNull
  public final android.widget.Button viewCartButton;

  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;

  @NonNull
  public final android.widget.FrameLayout frameDrawer;

  /**
   * Expects the root twice, as rootView and drawerLayout, then each view in bind's order. The
   * pairs of same-typed parameters (two LinearLayout, two FrameLayout, two ImageView, two
   * TextView) compile in either order, so swapping them in bind would silently swap fields.
   */
  private ActivityHomeBinding(@NonNull androidx.drawerlayout.widget.DrawerLayout rootView, @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout, @NonNull android.widget.LinearLayout mainContent, @NonNull android.widget.FrameLayout frameContainer, @NonNull android.widget.LinearLayout cartLayout, @NonNull android.widget.ImageView cartImageFirst, @NonNull android.widget.ImageView cartImageSecond, @NonNull android.widget.TextView cartItemName, @NonNull android.widget.TextView cartTotal, @NonNull android.widget.Button viewCartButton, @NonNull com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation, @NonNull android.widget.FrameLayout frameDrawer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainContent = mainContent;
    this.frameContainer = frameContainer;
    this.cartLayout = cartLayout;
    this.cartImageFirst = cartImageFirst;
    this.cartImageSecond = cartImageSecond;
    this.cartItemName = cartItemName;
    this.cartTotal = cartTotal;
    this.viewCartButton = viewCartButton;
    this.bottomNavigation = bottomNavigation;
    this.frameDrawer = frameDrawer;
  }

  @Override
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, letting parent supply layout params; addView below attaches only
    // when asked.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The root must be a DrawerLayout; any other top-level element throws ClassCastException here.
    androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;
    android.widget.LinearLayout mainContent = rootView.findViewById(R.id.main_content);
    android.widget.FrameLayout frameContainer = rootView.findViewById(R.id.frame_container);
    android.widget.LinearLayout cartLayout = rootView.findViewById(R.id.cart_layout);
    // cart_image_first and cart_image_second are distinct ids, each giving its own ImageView
    // field.
    android.widget.ImageView cartImageFirst = rootView.findViewById(R.id.cart_image_first);
    android.widget.ImageView cartImageSecond = rootView.findViewById(R.id.cart_image_second);
    android.widget.TextView cartItemName = rootView.findViewById(R.id.cart_item_name);
    android.widget.TextView cartTotal = rootView.findViewById(R.id.cart_total);
    android.widget.Button viewCartButton = rootView.findViewById(R.id.view_cart_button);
    com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation = rootView.findViewById(R.id.bottom_navigation);
    android.widget.FrameLayout frameDrawer = rootView.findViewById(R.id.frame_drawer);
    return new ActivityHomeBinding((androidx.drawerlayout.widget.DrawerLayout) rootView, drawerLayout, mainContent, frameContainer, cartLayout, cartImageFirst, cartImageSecond, cartItemName, cartTotal, viewCartButton, bottomNavigation, frameDrawer);
  }
}
