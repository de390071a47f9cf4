/*
 * Wraps a layout whose root is itself an AppCompatCheckBox, so bind does no child lookups. It
 * checks for null, casts the root, and stores the same object as both rootView and checkBox.
 * inflate inflates detached and adds the result to the parent only when asked.
 */
package com.community.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.community.R;

public final class ItemReportAndBlockBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox rootView;
    /**
     * Same instance as rootView.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;

    private ItemReportAndBlockBinding(@androidx.annotation.NonNull androidx.appcompat.widget.AppCompatCheckBox rootView, @androidx.annotation.NonNull  androidx.appcompat.widget.AppCompatCheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
}

    @androidx.annotation.NonNull
    @Override
    public androidx.appcompat.widget.AppCompatCheckBox getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemReportAndBlockBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemReportAndBlockBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToParent true requires a non-null parent, because addView is then called on it.
        View root = inflater.inflate(R.layout.item_report_and_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemReportAndBlockBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null root fails here with the message "rootView" instead of producing a binding whose
        // fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a checkbox.
        androidx.appcompat.widget.AppCompatCheckBox checkBox = (androidx.appcompat.widget.AppCompatCheckBox) rootView;

        return new ItemReportAndBlockBinding((androidx.appcompat.widget.AppCompatCheckBox) rootView, checkBox);
    }

}
