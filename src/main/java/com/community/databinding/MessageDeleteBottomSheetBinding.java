/*
 * Declares the typed view fields of the delete bottom sheet layout and the static ways to obtain a
 * binding for it. inflate builds a new view tree from the layout, and bind wraps a tree that
 * already exists. Both go through ViewDataBinding with the default DataBindingComponent. The data
 * binding mapper then creates the concrete subclass that fills these fields.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.button.MaterialButton;

/** Data-binding base for fragment_message_delete_bottom_sheet.xml: the views it names, as public fields. */
public abstract class MessageDeleteBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final MaterialButton button;

    /**
     * Subclasses pass the three views already cast. The fields are final and are set only here.
     */
    protected MessageDeleteBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, AppCompatImageView imageView, MaterialButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.button = button;
    }

    @NonNull
    public static MessageDeleteBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a root with attachToRoot false only lends layout parameters. The new tree comes
        // back unattached, and the caller adds it.
        return ViewDataBinding.<MessageDeleteBottomSheetBinding>inflateInternal(inflater, com.community.AppResources.Layout2.fragment_message_delete_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageDeleteBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view gets no layout parameters until something adds it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDeleteBottomSheetBinding bind(@NonNull View view) {
        // The view must be the root of an inflated copy of this layout. The cast to this type
        // relies on that.
        return (MessageDeleteBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.community.AppResources.Layout2.fragment_message_delete_bottom_sheet);
    }
}
