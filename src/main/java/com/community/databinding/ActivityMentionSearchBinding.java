/*
 * Gives typed, final references to the views of the mention-search layout and offers static
 * factories that create or attach the binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload ends in ViewDataBinding.bind, both with
 * the layout id AppResources.Layout2.activity_mention_search. Overloads without a component
 * argument fill it from DataBindingUtil.getDefaultComponent(). The class is abstract: the
 * factories return the concrete subclass the data binding library maps to that layout id, and that
 * subclass passes the views into the protected constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.community.AppResources;
import com.community.utils.FlowLayout;
import com.google.android.material.card.MaterialCardView;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Holds no mutable state of its own: every field is final and set once in the constructor, so each
 * view reference stays fixed for the life of the binding.
 */
public abstract class ActivityMentionSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final MaterialCardView cardTop;

  @NonNull
  public final MaterialCardView cardBottom;

  @NonNull
  public final MaterialCardView cardSearch;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * A Compose host placed inside this view hierarchy; nothing here sets its content, so callers
   * must do that themselves.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final EmojiEditText searchInput;

  /**
   * Typed as a nested binding rather than a view, so the included layout's own views are reached
   * through its fields and not through this class.
   */
  @NonNull
  public final EmptySearchStateBinding includedToolbar;

  @NonNull
  public final FlowLayout chipsLayout;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final LinearLayoutCompat layoutResults;

  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final AppCompatImageButton buttonBack;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final AppCompatImageButton buttonClear;

  @NonNull
  public final AppCompatImageView imageSearchIcon;

  @NonNull
  public final AppCompatImageView imageEmpty;

  @NonNull
  public final LinearLayoutCompat layoutHeader;

  @NonNull
  public final LinearLayoutCompat layoutSearchBar;

  @NonNull
  public final LinearLayoutCompat layoutList;

  @NonNull
  public final LinearLayoutCompat layoutMembers;

  @NonNull
  public final LinearLayoutCompat layoutGroups;

  @NonNull
  public final RelativeLayout relativeEmpty;

  @NonNull
  public final LinearLayoutCompat layoutFooter;

  @NonNull
  public final LinearLayoutCompat layoutLoading;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeSearch;

  @NonNull
  public final RelativeLayout relativeResults;

  @NonNull
  public final RecyclerView recyclerMentions;

  @NonNull
  public final RecyclerView recyclerRecent;

  @NonNull
  public final RecyclerView recyclerUsers;

  @NonNull
  public final HorizontalScrollView scrollChips;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * A second nested binding, of type IncludedEmptyStateBinding; as with includedToolbar, callers
   * go one level deeper to reach its views.
   */
  @NonNull
  public final IncludedEmptyStateBinding includedEmpty;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final AppCompatTextView textHeader;

  @NonNull
  public final AppCompatTextView textHint;

  @NonNull
  public final AppCompatTextView textCount;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final AppCompatTextView textEmpty;

  @NonNull
  public final AppCompatTextView textError;

  @NonNull
  public final AppCompatTextView textAction;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ImageView imageBackground;

  /**
   * Protected, so it is reached from a subclass that maps views out of the inflated layout and
   * passes them in this fixed order. Many neighbouring parameters share a type, such as the run of
   * AppCompatTextView ones, so passing arguments in a different order would still compile but
   * would store views in the wrong fields.
   */
  protected ActivityMentionSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat rootLayout, MaterialCardView cardTop,
      MaterialCardView cardBottom, MaterialCardView cardSearch,
      ConstraintLayout constraintContainer, ComposeView composeView, FrameLayout frameContainer,
      EmojiEditText searchInput, EmptySearchStateBinding includedToolbar, FlowLayout chipsLayout,
      FrameLayout frameOverlay, LinearLayoutCompat layoutResults, FrameLayout frameProgress,
      AppCompatImageButton buttonBack, AppCompatImageView imageAvatar,
      AppCompatImageButton buttonClear, AppCompatImageView imageSearchIcon,
      AppCompatImageView imageEmpty, LinearLayoutCompat layoutHeader,
      LinearLayoutCompat layoutSearchBar, LinearLayoutCompat layoutList,
      LinearLayoutCompat layoutMembers, LinearLayoutCompat layoutGroups,
      RelativeLayout relativeEmpty, LinearLayoutCompat layoutFooter,
      LinearLayoutCompat layoutLoading, LottieAnimationView loadingAnimation,
      ProgressBar progressBar, RelativeLayout relativeSearch, RelativeLayout relativeResults,
      RecyclerView recyclerMentions, RecyclerView recyclerRecent, RecyclerView recyclerUsers,
      HorizontalScrollView scrollChips, NestedScrollView scrollContent,
      IncludedEmptyStateBinding includedEmpty, TextView textTitle, AppCompatTextView textHeader,
      AppCompatTextView textHint, AppCompatTextView textCount, AppCompatTextView textName,
      AppCompatTextView textSubtitle, AppCompatTextView textEmpty, AppCompatTextView textError,
      AppCompatTextView textAction, LinearLayout layoutBottom, ImageView imageBackground) {
    // The superclass is set up first: it records the component and root view and sizes its
    // observer storage from _localFieldCount, before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cardTop = cardTop;
    this.cardBottom = cardBottom;
    this.cardSearch = cardSearch;
    this.constraintContainer = constraintContainer;
    this.composeView = composeView;
    this.frameContainer = frameContainer;
    this.searchInput = searchInput;
    this.includedToolbar = includedToolbar;
    this.chipsLayout = chipsLayout;
    this.frameOverlay = frameOverlay;
    this.layoutResults = layoutResults;
    this.frameProgress = frameProgress;
    this.buttonBack = buttonBack;
    this.imageAvatar = imageAvatar;
    this.buttonClear = buttonClear;
    this.imageSearchIcon = imageSearchIcon;
    this.imageEmpty = imageEmpty;
    this.layoutHeader = layoutHeader;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutList = layoutList;
    this.layoutMembers = layoutMembers;
    this.layoutGroups = layoutGroups;
    this.relativeEmpty = relativeEmpty;
    this.layoutFooter = layoutFooter;
    this.layoutLoading = layoutLoading;
    this.loadingAnimation = loadingAnimation;
    this.progressBar = progressBar;
    this.relativeSearch = relativeSearch;
    this.relativeResults = relativeResults;
    this.recyclerMentions = recyclerMentions;
    this.recyclerRecent = recyclerRecent;
    this.recyclerUsers = recyclerUsers;
    this.scrollChips = scrollChips;
    this.scrollContent = scrollContent;
    this.includedEmpty = includedEmpty;
    this.textTitle = textTitle;
    this.textHeader = textHeader;
    this.textHint = textHint;
    this.textCount = textCount;
    this.textName = textName;
    this.textSubtitle = textSubtitle;
    this.textEmpty = textEmpty;
    this.textError = textError;
    this.textAction = textAction;
    this.layoutBottom = layoutBottom;
    this.imageBackground = imageBackground;
  }

  /**
   * The usual entry point. It forwards to the four-argument overload with
   * DataBindingUtil.getDefaultComponent(), which is null unless the app has installed a default
   * component. When attachToRoot is true the inflated root is added to root.
   */
  @NonNull
  public static ActivityMentionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMentionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the generic result of inflateInternal to this class; the
    // layout id decides which concrete binding is built.
    return ViewDataBinding.<ActivityMentionSearchBinding>inflateInternal(inflater, AppResources.Layout2.activity_mention_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMentionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached and its
    // layout_* attributes have no parent to resolve against.
    return ViewDataBinding.<ActivityMentionSearchBinding>inflateInternal(inflater, AppResources.Layout2.activity_mention_search, null, false, component);
  }

  public static ActivityMentionSearchBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMentionSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast; the cast relies on the
    // view having come from activity_mention_search.
    return (ActivityMentionSearchBinding)ViewDataBinding.bind(component, view, AppResources.Layout2.activity_mention_search);
  }

  @NonNull
  public static ActivityMentionSearchBinding bindView(@NonNull LayoutInflater inflater) {
    // Detached inflation: the same as inflate(inflater, component) with the default component, so
    // no parent is used and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
