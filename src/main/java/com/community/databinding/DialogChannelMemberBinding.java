/*
 * Holds typed, final references to the five views of the dialog_channel_member layout and offers
 * static ways to get a binding for it. Every inflate overload ends in inflateInternal with that
 * layout id, and every bind overload ends in ViewDataBinding.bind with the same id, so each path
 * yields a concrete subclass whose constructor fills the view fields. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public abstract class DialogChannelMemberBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivClose;

    @androidx.annotation.NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivUser;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtEmail;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtJoinDate;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtName;


    /**
     * Arguments after _localFieldCount are matched by position, and three of them share
     * AppCompatTextView, so passing txtEmail and txtName in each other's place still compiles but
     * fills the wrong fields.
     */
    protected DialogChannelMemberBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , android.widget.ImageView ivClose
            , com.google.android.material.imageview.ShapeableImageView ivUser
            , androidx.appcompat.widget.AppCompatTextView txtEmail
            , androidx.appcompat.widget.AppCompatTextView txtJoinDate
            , androidx.appcompat.widget.AppCompatTextView txtName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivUser = ivUser;
        this.txtEmail = txtEmail;
        this.txtJoinDate = txtJoinDate;
        this.txtName = txtName;
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static DialogChannelMemberBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated layout is added to root; with
        // false, root only supplies layout parameters for the returned view.
        return inflateInternal(inflater, R.layout.dialog_channel_member, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogChannelMemberBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Passes a null root and false, so the root element's layout_width and layout_height are
        // not applied and the returned view has no parent.
        return inflateInternal(inflater, R.layout.dialog_channel_member, null, false, component);
    }

    @androidx.annotation.NonNull
    public static DialogChannelMemberBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static DialogChannelMemberBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    public static DialogChannelMemberBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogChannelMemberBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast relies on view being the root of a dialog_channel_member layout.
        return (DialogChannelMemberBinding) bind(component, view, R.layout.dialog_channel_member);
    }


}
