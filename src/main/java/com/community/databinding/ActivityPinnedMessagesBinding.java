/*
 * Holds typed references to six views of the activity_pinned_messages layout and offers static
 * factories that create or attach them. Every inflate and bind overload ends in a ViewDataBinding
 * call that receives AppResources.Layout2.activity_pinned_messages, and the result is cast to this
 * class. Each overload without a component argument fetches DataBindingUtil.getDefaultComponent()
 * and forwards it to the deprecated overload with the same remaining arguments, so both routes
 * reach the same library call. The fields are set once in the protected constructor and cannot
 * change afterwards.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so instances come only from a subclass constructor; callers obtain them through the
 * static inflate and bind methods.
 */
public abstract class ActivityPinnedMessagesBinding extends androidx.databinding.ViewDataBinding {


    @androidx.annotation.NonNull
    public final AppCompatImageButton imageButton;

    @androidx.annotation.NonNull
    public final LinearLayoutCompat llMain;

    @androidx.annotation.NonNull
    public final RelativeLayout rlLayout;

    @androidx.annotation.NonNull
    public final RecyclerView rvMembers;

    @androidx.annotation.NonNull
    public final AppCompatTextView txtFirst;

    @androidx.annotation.NonNull
    public final AppCompatTextView txtSecond;

    /**
     * The view arguments are stored in parameter order. txtFirst and txtSecond share a type, so a
     * subclass that swaps them still compiles but binds the wrong text views.
     */
    protected ActivityPinnedMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageButton imageButton, LinearLayoutCompat llMain, RelativeLayout rlLayout, RecyclerView rvMembers, AppCompatTextView txtFirst, AppCompatTextView txtSecond
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding may
        // watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButton = imageButton;
        this.llMain = llMain;
        this.rlLayout = rlLayout;
        this.rvMembers = rvMembers;
        this.txtFirst = txtFirst;
        this.txtSecond = txtSecond;
    }

    @androidx.annotation.NonNull
    public static ActivityPinnedMessagesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ActivityPinnedMessagesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (ActivityPinnedMessagesBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.activity_pinned_messages, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static ActivityPinnedMessagesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ActivityPinnedMessagesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // With a null parent and attachToRoot false, the root is added to no container, and
        // LayoutInflater has no parent from which to build the root's layout parameters.
        return (ActivityPinnedMessagesBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.activity_pinned_messages, null, false, component);
    }

    public static ActivityPinnedMessagesBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPinnedMessagesBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast throws ClassCastException if the library returns a binding object of another
        // type for this view.
        return (ActivityPinnedMessagesBinding) androidx.databinding.ViewDataBinding.bind(component, view, com.community.AppResources.Layout2.activity_pinned_messages);
    }
}
