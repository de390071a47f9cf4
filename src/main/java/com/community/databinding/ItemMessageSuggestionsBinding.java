/*
 * Declares the abstract binding type for one message-suggestion item and gives callers the item's
 * text view. Each inflate and bind overload ends in a ViewDataBinding call with the
 * item_message_suggestions layout id, then casts the result to this type. Overloads without a
 * component fall back to DataBindingUtil's default component. The deprecated overloads accept one
 * explicitly and make the actual call. A concrete subclass passes the text view in through the
 * protected constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;

public abstract class ItemMessageSuggestionsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatTextView textMessage;



    protected ItemMessageSuggestionsBinding(Object _bindingComponent, View _root,
            int _localFieldCount
            , AppCompatTextView textMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once here; the view handed over by the subclass constructor becomes the public
        // handle callers read.
        this.textMessage = textMessage;
    }

    @NonNull
    public static ItemMessageSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both paths share the same inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated item is added to root. The cast fails with
        // ClassCastException if the binding created for this layout is not of this type.
        return (ItemMessageSuggestionsBinding) ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.item_message_suggestions, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageSuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached, with no parent to build layout parameters for.
        return (ItemMessageSuggestionsBinding) ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.item_message_suggestions, null, false, bindingComponent);
    }

    public static ItemMessageSuggestionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageSuggestionsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that already exists; it is expected to be the root of the
        // item_message_suggestions layout.
        return (ItemMessageSuggestionsBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.Layout2.item_message_suggestions);
    }
}
