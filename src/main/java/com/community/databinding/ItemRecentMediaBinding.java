/*
 * Holds the MaterialCardView root of the item_recent_media layout and its two image views, using
 * plain view binding with no observable fields. inflate builds the view tree and hands it to bind.
 * bind looks up each child by id and either constructs the instance or throws, naming the id it
 * could not find. getRoot returns the card at the top of the tree.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.community.AppResources;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemRecentMediaBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final MaterialCardView root;

    @androidx.annotation.NonNull
    public final AppCompatImageView ivImage;

    @androidx.annotation.NonNull
    public final AppCompatImageView ivSelectUnselect;

    /**
     * Private, so bind is the only way to create an instance, and it never passes a null view.
     */
    private ItemRecentMediaBinding(@androidx.annotation.NonNull MaterialCardView root
            , @androidx.annotation.NonNull AppCompatImageView ivImage, @androidx.annotation.NonNull AppCompatImageView ivSelectUnselect
    ) {
        this.root = root;
        this.ivImage = ivImage;
        this.ivSelectUnselect = ivSelectUnselect;
    }

    @Override
    @androidx.annotation.NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ItemRecentMediaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemRecentMediaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToRoot false lets LayoutInflater derive layout
        // parameters from the parent while the add happens below. parent must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(AppResources.Layout2.item_recent_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemRecentMediaBinding bind(@androidx.annotation.NonNull View rootView) {
        // Every required child must be found; otherwise the first missing id is reported.
        int id;
        // id is set just before each lookup, so after a break it names the view that was missing.
        // For example, if iv_image is found but iv_select_unselect is not, the message carries
        // iv_select_unselect's resource name.
        missingId:
        {
            id = AppResources.Id2.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = AppResources.Id2.iv_select_unselect;
            AppCompatImageView ivSelectUnselect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectUnselect == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a MaterialCardView.
            return new ItemRecentMediaBinding((MaterialCardView) rootView, ivImage, ivSelectUnselect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
