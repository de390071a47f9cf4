/*
 * Looks up the nine views of the search and mention header by id and holds them together with the
 * view they were found under. inflate adds the un_search_and_mention_header layout to the given
 * parent and then binds the parent itself, so getRoot returns that parent. bind checks each id in
 * a fixed order and builds the binding only if all nine are present; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.community.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SearchAndMentionHeaderBinding implements ViewBinding {
  /**
   * The view the lookups ran under; when the binding comes from inflate, this is the parent passed
   * in, not a view from the layout.
   */
  @androidx.annotation.NonNull
  private final View rootView;

  @androidx.annotation.NonNull
  public final EditText searchInput;

  @androidx.annotation.NonNull
  public final AppCompatImageButton backButton;

  @androidx.annotation.NonNull
  public final ImageView closeButton;

  @androidx.annotation.NonNull
  public final LinearLayoutCompat headerLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout searchLayout;

  @androidx.annotation.NonNull
  public final ProgressBar searchProgress;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final AppCompatTextView subtitleText;

  @androidx.annotation.NonNull
  public final AppCompatTextView titleText;

  private SearchAndMentionHeaderBinding(@androidx.annotation.NonNull View rootView,
      @androidx.annotation.NonNull EditText searchInput,
      @androidx.annotation.NonNull AppCompatImageButton backButton,
      @androidx.annotation.NonNull ImageView closeButton,
      @androidx.annotation.NonNull LinearLayoutCompat headerLayout,
      @androidx.annotation.NonNull ConstraintLayout searchLayout,
      @androidx.annotation.NonNull ProgressBar searchProgress, @androidx.annotation.NonNull Toolbar toolbar,
      @androidx.annotation.NonNull AppCompatTextView subtitleText,
      @androidx.annotation.NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.searchLayout = searchLayout;
    this.searchProgress = searchProgress;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SearchAndMentionHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.NonNull ViewGroup parent) {
    // parent is required because the layout's views are searched under it; a null parent fails
    // here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent is then
    // handed to bind.
    inflater.inflate(AppResources.Layout.un_search_and_mention_header, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static SearchAndMentionHeaderBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A break leaves this block, skipping the constructor and falling through to the error below;
    // only a full success returns from inside it.
    missingId: {
      id = AppResources.Id.et_search;
      // findChildViewById searches under rootView. A view that has the id but another class throws
      // ClassCastException at the cast instead of reaching the missing-id error.
      EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = AppResources.Id.ib_back;
      AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = AppResources.Id.ic_close_btn;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = AppResources.Id.ll_header;
      LinearLayoutCompat headerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = AppResources.Id.search_layout;
      ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      id = AppResources.Id.search_progress;
      ProgressBar searchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }
      id = AppResources.Id.tool_bar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = AppResources.Id.txt_subtext;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // Last lookup. Because the order runs from et_search to txt_title, if both of those are
      // absent only et_search is reported.
      id = AppResources.Id.txt_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SearchAndMentionHeaderBinding(rootView, searchInput, backButton, closeButton,
          headerLayout, searchLayout, searchProgress, toolbar, subtitleText, titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
