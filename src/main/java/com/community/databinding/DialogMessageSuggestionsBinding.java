/*
 * Declares the abstract binding type for the message-suggestions dialog layout and exposes its
 * RecyclerView to callers. Every inflate and bind overload ends in a ViewDataBinding call with the
 * dialog_message_suggestions layout id, then casts the result to this type. The short overloads
 * supply DataBindingUtil's default component, and the deprecated ones take an explicit component
 * and do the work. A concrete subclass, such as MessageSuggestionsBinding, supplies the view
 * through this constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;

public abstract class DialogMessageSuggestionsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;



    protected DialogMessageSuggestionsBinding(Object _bindingComponent, View _root,
            int _localFieldCount
            , RecyclerView recyclerView
    ) {
        // The local field count is forwarded unchanged; the subclass shown passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DialogMessageSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMessageSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when the binding built for this layout is a subclass of this
        // type; otherwise a ClassCastException is thrown.
        return (DialogMessageSuggestionsBinding) ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.dialog_message_suggestions, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogMessageSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMessageSuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and false, the inflated view is attached nowhere, so the caller must add
        // the root itself.
        return (DialogMessageSuggestionsBinding) ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.dialog_message_suggestions, null, false, bindingComponent);
    }

    public static DialogMessageSuggestionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMessageSuggestionsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an already inflated view instead of creating one; the view is expected to be this
        // layout's root.
        return (DialogMessageSuggestionsBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.Layout2.dialog_message_suggestions);
    }
}
