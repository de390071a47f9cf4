/*
 * Provides view-binding access to a small image-attachment item: a FrameLayout root holding an
 * image, a count label and a plain View. inflate always inflates without attaching, adds the root
 * to the parent itself when asked, and then passes the root to bind. bind looks up each child by
 * id and either builds the binding or throws an exception naming the first id it could not find.
 */
package com.community.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.community.R;

public final class ItemImageAttachmentSmallBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImage;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtCount;
    /**
     * Declared only as View, so bind checks that it is present but applies no narrower cast.
     */
    @androidx.annotation.NonNull
    public final View viewBlack;

    private ItemImageAttachmentSmallBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView, @androidx.annotation.NonNull  androidx.appcompat.widget.AppCompatImageView ivImage,
                                            @androidx.annotation.NonNull  androidx.appcompat.widget.AppCompatTextView txtCount,
                                            @androidx.annotation.NonNull View viewBlack) {
        this.viewBlack = viewBlack;
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.txtCount = txtCount;
}

    @androidx.annotation.NonNull
    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemImageAttachmentSmallBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Detached inflate: a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemImageAttachmentSmallBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false here and calling addView below lets the parent supply layout params while
        // bind still receives the item root rather than the parent. As a result, attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_image_attachment_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemImageAttachmentSmallBinding bind(@androidx.annotation.NonNull View rootView) {
        // Leaves the block with the id of the first missing child view
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the view that failed.
        // Example: if iv_image and txt_count are found but view_black is not, id is
        // R.id.view_black and the message names view_black.
        missingId: {
            id = R.id.iv_image;
            androidx.appcompat.widget.AppCompatImageView ivImage = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.txt_count;
            androidx.appcompat.widget.AppCompatTextView txtCount = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtCount == null) {
                break missingId;
            }

            id = R.id.view_black;
            View viewBlack = ViewBindings.findChildViewById(rootView, id);
            if (viewBlack == null) {
                break missingId;
            }

            // Reached only when all three children were found; the cast throws ClassCastException
            // if the root is not a FrameLayout.
            return new ItemImageAttachmentSmallBinding((android.widget.FrameLayout) rootView, ivImage,
                    txtCount, viewBlack);
        }
        // getResourceName gives the package:type/entry form of the id, so the message names the
        // view instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
