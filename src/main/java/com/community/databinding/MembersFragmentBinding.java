/*
 * Exposes the members fragment layout's container and its recycler view, plus static factories
 * that build the binding by inflating fragment_members or by binding a view already inflated from
 * it. The short overloads supply DataBindingUtil's default component and pass it to deprecated
 * overloads. Those deprecated overloads name the layout resource and cast the result. A concrete
 * subclass creates the instance.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;

public abstract class MembersFragmentBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Calls the base constructor first, passing the int named androidx as the local field count,
     * then stores the two references.
     */
    protected MembersFragmentBinding(Object _bindingComponent, View _root, int androidx, LinearLayoutCompat llContainer, RecyclerView rvMembers) {
        super(_bindingComponent, _root, androidx);
        this.llContainer = llContainer;
        this.rvMembers = rvMembers;
    }
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat llContainer;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMembers;
    @androidx.annotation.NonNull
    public static MembersFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Typical fragment entry point; pass attachToRoot false when the fragment system adds the
        // view itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static MembersFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // inflateInternal inflates fragment_members and builds the binding registered for it; the
        // cast assumes that binding extends this class.
        return (MembersFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.fragment_members, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static MembersFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Null parent and false for attaching: the root is returned on its own with no container.
        return (MembersFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout2.fragment_members, null, false, component);
    }
    public static MembersFragmentBinding bind(@androidx.annotation.NonNull View view) {
        // For a view already inflated from fragment_members; the default component is fetched at
        // call time.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MembersFragmentBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Casts the binding ViewDataBinding.bind returns for this layout id.
        return (MembersFragmentBinding)androidx.databinding.ViewDataBinding.bind(component, view, AppResources.Layout2.fragment_members);
    }
    @androidx.annotation.NonNull
    public static MembersFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Chains to the two-argument deprecated overload, so the result is never attached to a
        // parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
