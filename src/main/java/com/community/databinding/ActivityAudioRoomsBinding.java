/*
 * Holds typed, final references to the views of the activity_audio_rooms layout so callers can
 * reach them without findViewById: three image buttons, two image views, two linear layouts, three
 * relative layouts, two recycler views and nine text views. The class is abstract. Instances come
 * from the static inflate and bind factories, which hand the layout id to ViewDataBinding and get
 * back a concrete binding whose constructor fills these fields. The shorter inflate and bind
 * overloads forward to the component-taking ones with DataBindingUtil's default component, so
 * every inflate ends in inflateInternal and every bind in the inherited bind.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityAudioRoomsBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once in the constructor, so a binding refers to the
   * same views for its whole life.
   */
  @NonNull
  public final AppCompatImageButton button1;

  @NonNull
  public final AppCompatImageButton button2;

  @NonNull
  public final AppCompatImageButton button3;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final LinearLayoutCompat layout1;

  @NonNull
  public final LinearLayoutCompat layout2;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final AppCompatTextView textView9;

  /**
   * Each argument is stored in the field of the same name, so a subclass must pass the twenty-one
   * views in exactly this order. Swapping two of the same type, such as textView2 and textView3,
   * would still compile but point each field at the wrong view. _localFieldCount tells
   * ViewDataBinding how many observable local fields it tracks.
   */
  protected ActivityAudioRoomsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton button1, AppCompatImageButton button2, AppCompatImageButton button3,
      AppCompatImageView imageView1, AppCompatImageView imageView2, LinearLayoutCompat layout1,
      LinearLayoutCompat layout2, RelativeLayout relativeLayout1, RelativeLayout relativeLayout2,
      RelativeLayout relativeLayout3, RecyclerView recyclerView1, RecyclerView recyclerView2,
      AppCompatTextView textView1, AppCompatTextView textView2, AppCompatTextView textView3,
      AppCompatTextView textView4, AppCompatTextView textView5, AppCompatTextView textView6,
      AppCompatTextView textView7, AppCompatTextView textView8, AppCompatTextView textView9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  /**
   * Uses the default binding component. When root is non-null it supplies layout parameters for
   * the inflated view, and attachToRoot decides whether the view is also added to root.
   */
  @NonNull
  public static ActivityAudioRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAudioRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates activity_audio_rooms through DataBindingUtil and casts the binding
    // it creates to this type; the component is passed through unchanged for any binding adapters
    // that need it.
    return ViewDataBinding.<ActivityAudioRoomsBinding>inflateInternal(inflater, com.community.AppResources.Layout2.activity_audio_rooms, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
   * view hierarchy itself.
   */
  @NonNull
  public static ActivityAudioRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAudioRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioRoomsBinding>inflateInternal(inflater, com.community.AppResources.Layout2.activity_audio_rooms, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_audio_rooms instead of inflating a new
   * copy.
   */
  public static ActivityAudioRoomsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioRoomsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_audio_rooms layout, since the result is cast to
    // this binding type.
    return (ActivityAudioRoomsBinding)bind(component, view, com.community.AppResources.Layout2.activity_audio_rooms);
  }
}
