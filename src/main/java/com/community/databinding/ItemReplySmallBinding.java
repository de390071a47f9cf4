/*
 * Gives view-binding access to a small reply item whose root is a MaterialCardView holding an
 * image and an initials label. inflate inflates detached, adds the root to the parent only when
 * asked, and then calls bind. bind finds both children by id and either returns the binding or
 * throws an exception naming the first missing id.
 */
package com.community.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.community.R;

public final class ItemReplySmallBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView rootView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImage;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtInitials;

    private ItemReplySmallBinding(@androidx.annotation.NonNull com.google.android.material.card.MaterialCardView rootView, @androidx.annotation.NonNull  androidx.appcompat.widget.AppCompatImageView ivImage,
                                  @androidx.annotation.NonNull  androidx.appcompat.widget.AppCompatTextView txtInitials) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.txtInitials = txtInitials;
    }

    @androidx.annotation.NonNull
    @Override
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemReplySmallBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Null parent and no attachment, so the card gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemReplySmallBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater never attaches the view; the explicit addView below does that. When
        // attachToParent is true, parent must be non-null, and the returned binding still wraps
        // the card rather than the parent.
        View root = inflater.inflate(R.layout.item_reply_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemReplySmallBinding bind(@androidx.annotation.NonNull View rootView) {
        // Leaves the block with the id of the first missing child view
        int id;
        // id is set before each lookup, so breaking out leaves it on the view that failed.
        // Example: an item with iv_image but no txt_initials leaves id as R.id.txt_initials.
        missingId: {
            id = R.id.iv_image;
            androidx.appcompat.widget.AppCompatImageView ivImage = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.txt_initials;
            androidx.appcompat.widget.AppCompatTextView txtInitials = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtInitials == null) {
                break missingId;
            }

            // Reached only when both children were found; the root cast is the one step left
            // unchecked.
            return new ItemReplySmallBinding((com.google.android.material.card.MaterialCardView) rootView, ivImage,
                    txtInitials);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException message carries the resource name from getResourceName rather
        // than the integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
