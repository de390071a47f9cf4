/*
 * Gives typed, final references to the views of the drawer layout, built once per inflated tree
 * with no data-binding runtime behind it. inflate creates the tree from R.layout.fragment_drawer
 * and hands it to bind. bind looks up each view by id and wraps the two label sections in their
 * own DrawerSectionLabelBinding objects. It then casts the root to ScrollView and passes
 * everything to the private constructor in one fixed order. No field changes after construction,
 * so the object works as a lookup table over the tree.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_drawer.xml (the views its users look up). */
public final class FragmentDrawerBinding implements ViewBinding {
  @NonNull
  private final android.widget.ScrollView rootView;

  @NonNull
  public final android.widget.TextView userName;

  @NonNull
  public final android.widget.TextView versionText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView switchWebsite;

  @NonNull
  public final android.widget.LinearLayout blog;

  @NonNull
  public final android.widget.TextView blogs;

  @NonNull
  public final android.widget.LinearLayout aboutUsContainer;

  @NonNull
  public final android.widget.TextView aboutUs;

  @NonNull
  public final android.widget.TextView rateUs;

  /**
   * Holds a nested binding for the section found under faq_item rather than the view itself. That
   * section's views are reached through this object.
   */
  @NonNull
  public final DrawerSectionLabelBinding faqItem;

  @NonNull
  public final android.widget.TextView faqs;

  /**
   * Same kind of nested binding as faqItem, for the section found under contact_item.
   */
  @NonNull
  public final DrawerSectionLabelBinding contactItem;

  @NonNull
  public final android.widget.TextView contactUs;

  @NonNull
  public final android.widget.LinearLayout whatsapp;

  @NonNull
  public final android.widget.TextView chatWithUs;

  @NonNull
  public final android.widget.LinearLayout affiliateContainer;

  @NonNull
  public final android.widget.TextView becomeAffiliate;

  @NonNull
  public final android.widget.LinearLayout dematContainer;

  @NonNull
  public final android.widget.TextView openDemat;

  /**
   * The social icons from here on are plain ImageViews. This binding sets no listener on them or
   * on any other view.
   */
  @NonNull
  public final android.widget.ImageView facebook;

  @NonNull
  public final android.widget.ImageView instagram;

  @NonNull
  public final android.widget.ImageView linkedin;

  @NonNull
  public final android.widget.ImageView youtube;

  @NonNull
  public final android.widget.ImageView twitter;

  @NonNull
  public final android.widget.ImageView kakao;

  /**
   * Private, so instances come only from bind. It only stores its arguments, in the order bind
   * passes them. That call and this parameter list must change together when a view is added or
   * removed.
   */
  private FragmentDrawerBinding(@NonNull android.widget.ScrollView rootView, @NonNull android.widget.TextView userName, @NonNull android.widget.TextView versionText, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView switchWebsite, @NonNull android.widget.LinearLayout blog, @NonNull android.widget.TextView blogs, @NonNull android.widget.LinearLayout aboutUsContainer, @NonNull android.widget.TextView aboutUs, @NonNull android.widget.TextView rateUs, @NonNull DrawerSectionLabelBinding faqItem, @NonNull android.widget.TextView faqs, @NonNull DrawerSectionLabelBinding contactItem, @NonNull android.widget.TextView contactUs, @NonNull android.widget.LinearLayout whatsapp, @NonNull android.widget.TextView chatWithUs, @NonNull android.widget.LinearLayout affiliateContainer, @NonNull android.widget.TextView becomeAffiliate, @NonNull android.widget.LinearLayout dematContainer, @NonNull android.widget.TextView openDemat, @NonNull android.widget.ImageView facebook, @NonNull android.widget.ImageView instagram, @NonNull android.widget.ImageView linkedin, @NonNull android.widget.ImageView youtube, @NonNull android.widget.ImageView twitter, @NonNull android.widget.ImageView kakao) {
    this.rootView = rootView;
    this.userName = userName;
    this.versionText = versionText;
    this.progressBar = progressBar;
    this.switchWebsite = switchWebsite;
    this.blog = blog;
    this.blogs = blogs;
    this.aboutUsContainer = aboutUsContainer;
    this.aboutUs = aboutUs;
    this.rateUs = rateUs;
    this.faqItem = faqItem;
    this.faqs = faqs;
    this.contactItem = contactItem;
    this.contactUs = contactUs;
    this.whatsapp = whatsapp;
    this.chatWithUs = chatWithUs;
    this.affiliateContainer = affiliateContainer;
    this.becomeAffiliate = becomeAffiliate;
    this.dematContainer = dematContainer;
    this.openDemat = openDemat;
    this.facebook = facebook;
    this.instagram = instagram;
    this.linkedin = linkedin;
    this.youtube = youtube;
    this.twitter = twitter;
    this.kakao = kakao;
  }

  @Override
  @NonNull
  public android.widget.ScrollView getRoot() {
    // Returns the ScrollView given at construction, the same object bind received.
    return rootView;
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can create layout params
    // suited to the parent without adding the view. The explicit addView below attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always goes through bind, so freshly inflated and already inflated views are handled
    // the same way.
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole subtree, so views at any depth under rootView are found by
    // id.
    android.widget.TextView userName = rootView.findViewById(R.id.user_name);
    android.widget.TextView versionText = rootView.findViewById(R.id.version_text);
    android.widget.ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    android.widget.TextView switchWebsite = rootView.findViewById(R.id.switch_website);
    android.widget.LinearLayout blog = rootView.findViewById(R.id.blog);
    android.widget.TextView blogs = rootView.findViewById(R.id.blogs);
    android.widget.LinearLayout aboutUsContainer = rootView.findViewById(R.id.about_us_container);
    android.widget.TextView aboutUs = rootView.findViewById(R.id.about_us);
    android.widget.TextView rateUs = rootView.findViewById(R.id.rate_us);
    // The view found under faq_item is handed to DrawerSectionLabelBinding.bind, so faqItem holds
    // that binding object, not the raw view.
    DrawerSectionLabelBinding faqItem = DrawerSectionLabelBinding.bind(rootView.findViewById(R.id.faq_item));
    android.widget.TextView faqs = rootView.findViewById(R.id.faqs);
    // Same wrapping as faqItem, for the view under contact_item.
    DrawerSectionLabelBinding contactItem = DrawerSectionLabelBinding.bind(rootView.findViewById(R.id.contact_item));
    android.widget.TextView contactUs = rootView.findViewById(R.id.contact_us);
    android.widget.LinearLayout whatsapp = rootView.findViewById(R.id.whatsapp);
    android.widget.TextView chatWithUs = rootView.findViewById(R.id.chat_with_us);
    android.widget.LinearLayout affiliateContainer = rootView.findViewById(R.id.affiliate_container);
    android.widget.TextView becomeAffiliate = rootView.findViewById(R.id.become_affiliate);
    android.widget.LinearLayout dematContainer = rootView.findViewById(R.id.demat_container);
    android.widget.TextView openDemat = rootView.findViewById(R.id.open_demat);
    android.widget.ImageView facebook = rootView.findViewById(R.id.facebook);
    android.widget.ImageView instagram = rootView.findViewById(R.id.instagram);
    android.widget.ImageView linkedin = rootView.findViewById(R.id.linkedin);
    android.widget.ImageView youtube = rootView.findViewById(R.id.youtube);
    android.widget.ImageView twitter = rootView.findViewById(R.id.twitter);
    android.widget.ImageView kakao = rootView.findViewById(R.id.kakao);
    // The cast fixes the root type: if the view is not a ScrollView, bind throws
    // ClassCastException before the constructor runs.
    return new FragmentDrawerBinding((android.widget.ScrollView) rootView, userName, versionText, progressBar, switchWebsite, blog, blogs, aboutUsContainer, aboutUs, rateUs, faqItem, faqs, contactItem, contactUs, whatsapp, chatWithUs, affiliateContainer, becomeAffiliate, dematContainer, openDemat, facebook, instagram, linkedin, youtube, twitter, kakao);
  }
}
