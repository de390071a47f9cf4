/*
 * Holds six views of the item_user layout as final fields, fixed once by the constructor from
 * views a subclass supplies. Instances come from inflate, into an optional parent, or from bind on
 * a view already inflated from item_user.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Data-binding base for item_user, one row of the mentions list: an avatar (image or initials) or,
 * for @channel / @here, a notify badge, then the name and a description line.
 */
public abstract class ItemUserBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView ivNotify;

    @NonNull
    public final MaterialCardView avatarContainer;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final AppCompatTextView tvAvatarInitials;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvDescription;

    /**
     * A subclass must pass ivNotify, avatarContainer, ivAvatar, tvAvatarInitials, tvName and
     * tvDescription in exactly this order. ivNotify and avatarContainer share a type, so confusing
     * them would not fail.
     */
    protected ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView ivNotify, MaterialCardView avatarContainer, AppCompatImageView ivAvatar,
            AppCompatTextView tvAvatarInitials, AppCompatTextView tvName, AppCompatTextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNotify = ivNotify;
        this.avatarContainer = avatarContainer;
        this.ivAvatar = ivAvatar;
        this.tvAvatarInitials = tvAvatarInitials;
        this.tvName = tvName;
        this.tvDescription = tvDescription;
    }

    /**
     * root may be null; with attachToRoot false it only supplies layout parameters, and the row's
     * root is not added to it.
     */
    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, com.community.AppResources.Layout2.item_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUserBinding bind(@NonNull View view) {
        return (ItemUserBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.community.AppResources.Layout2.item_user);
    }
}
