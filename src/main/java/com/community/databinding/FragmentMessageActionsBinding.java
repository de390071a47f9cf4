/*
 * Exposes the sixteen views of the message-actions layout as public final fields: an emoji text
 * input, two LinearLayoutCompat containers, a RecyclerView and twelve AppCompatTextView action
 * labels. It also supplies inflate and bind factories keyed to R.layout.fragment_message_actions.
 * Overloads without a component fetch DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated forms, which do the inflation. Because the class is abstract, the object returned is
 * a subclass that sets every field through the protected constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.community.R;

public abstract class FragmentMessageActionsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Text input from the vanniktech emoji library.
     */
    @androidx.annotation.NonNull
    public final com.vanniktech.emoji.EmojiEditText messageInput;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat actionsLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat reactionsLayout;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * This and the eleven labels after it all share the AppCompatTextView type, so only
     * constructor position tells them apart.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView replyAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView copyAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView forwardAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView pinAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView editAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView deleteAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView reportAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView blockAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView starAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView shareAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView saveAction;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView deleteAllAction;


    /**
     * Each argument is stored by position. Twelve of them share one type, so a subclass that
     * swapped copyAction and forwardAction would still compile but would hand callers the wrong
     * label. The order the subclass passes must match this list exactly.
     */
    protected FragmentMessageActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.vanniktech.emoji.EmojiEditText messageInput,
        androidx.appcompat.widget.LinearLayoutCompat actionsLayout,
        androidx.appcompat.widget.LinearLayoutCompat reactionsLayout,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        androidx.appcompat.widget.AppCompatTextView replyAction,
        androidx.appcompat.widget.AppCompatTextView copyAction,
        androidx.appcompat.widget.AppCompatTextView forwardAction,
        androidx.appcompat.widget.AppCompatTextView pinAction,
        androidx.appcompat.widget.AppCompatTextView editAction,
        androidx.appcompat.widget.AppCompatTextView deleteAction,
        androidx.appcompat.widget.AppCompatTextView reportAction,
        androidx.appcompat.widget.AppCompatTextView blockAction,
        androidx.appcompat.widget.AppCompatTextView starAction,
        androidx.appcompat.widget.AppCompatTextView shareAction,
        androidx.appcompat.widget.AppCompatTextView saveAction,
        androidx.appcompat.widget.AppCompatTextView deleteAllAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageInput = messageInput;
        this.actionsLayout = actionsLayout;
        this.reactionsLayout = reactionsLayout;
        this.recyclerView = recyclerView;
        this.replyAction = replyAction;
        this.copyAction = copyAction;
        this.forwardAction = forwardAction;
        this.pinAction = pinAction;
        this.editAction = editAction;
        this.deleteAction = deleteAction;
        this.reportAction = reportAction;
        this.blockAction = blockAction;
        this.starAction = starAction;
        this.shareAction = shareAction;
        this.saveAction = saveAction;
        this.deleteAllAction = deleteAllAction;
    }

    @androidx.annotation.NonNull
    public static FragmentMessageActionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attachment.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentMessageActionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable Object component) {
        // Passes a null parent, so the inflated root gets no layout params from a container.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message_actions, null, false, component);
    }

    @androidx.annotation.NonNull
    public static FragmentMessageActionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is false, root only lends layout params; when
        // attachToRoot is true, the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentMessageActionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return inflateInternal(inflater, R.layout.fragment_message_actions, root, attachToRoot, component);
    }

    public static FragmentMessageActionsBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessageActionsBinding bind(@androidx.annotation.NonNull View view,
        @androidx.annotation.Nullable Object component) {
        // Expects a view inflated from fragment_message_actions; the returned binding is cast to
        // this type.
        return (FragmentMessageActionsBinding)bind(component, view, R.layout.fragment_message_actions);
    }
}
