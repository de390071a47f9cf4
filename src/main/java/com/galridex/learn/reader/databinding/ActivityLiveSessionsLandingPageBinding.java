/*
 * Binds the live session landing page: a toolbar with back button and title, a progress bar and
 * error text, and a scrolling content area. That area holds a cover image, title, date, time,
 * price, register button, description, an outcomes list and two pagers for hosts and testimonials,
 * each with a heading. inflate builds the tree from activity_live_sessions_landing_page and hands
 * it to bind. bind looks up every view except the register button and passes them to the private
 * constructor, which finds the register button itself from the root.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/activity_live_sessions_landing_page.xml (the views its users look up). */
public final class ActivityLiveSessionsLandingPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies the same cast root for this field and rootLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final androidx.core.widget.NestedScrollView contentScroll;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView coverImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView priceText;

  /**
   * Unlike the other fields, this one is not a constructor parameter; the constructor fills it by
   * its own lookup of register_button under the root.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton registerButton;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.TextView outcomesTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView outcomesRecycler;

  @NonNull
  public final android.widget.TextView hostsTitle;

  @NonNull
  public final androidx.viewpager.widget.ViewPager hostsPager;

  @NonNull
  public final android.widget.TextView testimonialsTitle;

  @NonNull
  public final androidx.viewpager.widget.ViewPager testimonialsPager;

  /**
   * Has one parameter fewer than there are view fields, since registerButton is not among them.
   * The remaining arguments must follow bind's order: the run of TextView parameters from
   * titleText to outcomesTitle, with registerButton absent between priceText and descriptionText,
   * compiles in any order.
   */
  private ActivityLiveSessionsLandingPageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout rootLayout, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView toolbarTitle, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView errorText, @NonNull androidx.core.widget.NestedScrollView contentScroll, @NonNull androidx.appcompat.widget.AppCompatImageView coverImage, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView dateText, @NonNull android.widget.TextView timeText, @NonNull android.widget.TextView priceText, @NonNull android.widget.TextView descriptionText, @NonNull android.widget.TextView outcomesTitle, @NonNull androidx.recyclerview.widget.RecyclerView outcomesRecycler, @NonNull android.widget.TextView hostsTitle, @NonNull androidx.viewpager.widget.ViewPager hostsPager, @NonNull android.widget.TextView testimonialsTitle, @NonNull androidx.viewpager.widget.ViewPager testimonialsPager) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.toolbarTitle = toolbarTitle;
    this.progressBar = progressBar;
    this.errorText = errorText;
    this.contentScroll = contentScroll;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.priceText = priceText;
    // Uses the rootView parameter, not the field, so its place among the assignments does not
    // matter; it searches the same root that bind searched.
    this.registerButton = rootView.findViewById(R.id.register_button);
    this.descriptionText = descriptionText;
    this.outcomesTitle = outcomesTitle;
    this.outcomesRecycler = outcomesRecycler;
    this.hostsTitle = hostsTitle;
    this.hostsPager = hostsPager;
    this.testimonialsTitle = testimonialsTitle;
    this.testimonialsPager = testimonialsPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSessionsLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSessionsLandingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only contributes layout params; attaching happens in
    // the next step when requested.
    View root = inflater.inflate(R.layout.activity_live_sessions_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSessionsLandingPageBinding bind(@NonNull View rootView) {
    // The cast of the root to LinearLayout fails with ClassCastException if the layout's top
    // element is another type.
    android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;
    android.widget.ImageView backButton = rootView.findViewById(R.id.back_button);
    android.widget.TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
    android.widget.ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    android.widget.TextView errorText = rootView.findViewById(R.id.error_text);
    androidx.core.widget.NestedScrollView contentScroll = rootView.findViewById(R.id.content_scroll);
    androidx.appcompat.widget.AppCompatImageView coverImage = rootView.findViewById(R.id.cover_image);
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    android.widget.TextView dateText = rootView.findViewById(R.id.date_text);
    android.widget.TextView timeText = rootView.findViewById(R.id.time_text);
    android.widget.TextView priceText = rootView.findViewById(R.id.price_text);
    android.widget.TextView descriptionText = rootView.findViewById(R.id.description_text);
    android.widget.TextView outcomesTitle = rootView.findViewById(R.id.outcomes_title);
    androidx.recyclerview.widget.RecyclerView outcomesRecycler = rootView.findViewById(R.id.outcomes_recycler);
    android.widget.TextView hostsTitle = rootView.findViewById(R.id.hosts_title);
    // hostsPager and testimonialsPager are androidx ViewPager instances, each found by its own id
    // anywhere under the root.
    androidx.viewpager.widget.ViewPager hostsPager = rootView.findViewById(R.id.hosts_pager);
    android.widget.TextView testimonialsTitle = rootView.findViewById(R.id.testimonials_title);
    androidx.viewpager.widget.ViewPager testimonialsPager = rootView.findViewById(R.id.testimonials_pager);
    // Passes the root first as rootView and again as rootLayout; registerButton is left out of
    // this call and set inside the constructor.
    return new ActivityLiveSessionsLandingPageBinding((android.widget.LinearLayout) rootView, rootLayout, backButton, toolbarTitle, progressBar, errorText, contentScroll, coverImage, titleText, dateText, timeText, priceText, descriptionText, outcomesTitle, outcomesRecycler, hostsTitle, hostsPager, testimonialsTitle, testimonialsPager);
  }
}
