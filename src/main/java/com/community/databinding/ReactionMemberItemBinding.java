/*
 * Gives typed access to the five views of a reaction member row inflated from
 * item_reaction_member: a MaterialCardView, a profile image, an initial text, a name text and a
 * detail text. New rows come from the inflate overloads, and existing rows are wrapped by the bind
 * overloads. Both paths go through ViewDataBinding, with DataBindingUtil's default component
 * filled in when the caller gives none. The abstract class only stores views that a concrete
 * subclass locates and passes to its constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public abstract class ReactionMemberItemBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final MaterialCardView cardView;
    @androidx.annotation.NonNull
    public final AppCompatTextView txtDetail;
    @androidx.annotation.NonNull
    public final AppCompatImageView profileImageView;
    @androidx.annotation.NonNull
    public final AppCompatTextView txtInitial;
    @androidx.annotation.NonNull
    public final AppCompatTextView txtName;

    /**
     * The parameter order is cardView, txtDetail, profileImageView, txtInitial, txtName. A
     * subclass must pass its views in exactly this sequence, because each argument is stored into
     * the field of the same name.
     */
    protected ReactionMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView cardView,
        AppCompatTextView txtDetail, AppCompatImageView profileImageView, AppCompatTextView txtInitial, AppCompatTextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.txtDetail = txtDetail;
        this.profileImageView = profileImageView;
        this.txtInitial = txtInitial;
        this.txtName = txtName;
    }
    
    /**
     * A row inflated with a parent and attachToRoot false takes that parent's layout parameters
     * without being added to it.
     */
    @androidx.annotation.NonNull
    public static ReactionMemberItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ReactionMemberItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
        @androidx.annotation.Nullable Object component) {
        // The returned binding is cast to this type because item_reaction_member is bound by a
        // subclass of it.
        return (ReactionMemberItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.item_reaction_member, root, attachToRoot, component);
    }

        @Deprecated
    @androidx.annotation.NonNull
    public static ReactionMemberItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // The null parent means the row is returned detached, without parent layout parameters.
        return (ReactionMemberItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.community.AppResources.Layout2.item_reaction_member, null, false, component);
    }

    /**
     * This path uses the default component and produces a detached row.
     */
    @androidx.annotation.NonNull
    public static ReactionMemberItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

        /**
         * The view must be the root of a row already inflated from item_reaction_member. Nothing
         * new is inflated.
         */
        public static ReactionMemberItemBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
        public static ReactionMemberItemBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for the given view.
        return (ReactionMemberItemBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.community.AppResources.Layout2.item_reaction_member);
    }
}
