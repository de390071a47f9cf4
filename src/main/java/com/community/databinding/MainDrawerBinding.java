/*
 * Concrete MessageActivityBinding for a view tree whose root is a DrawerLayout, covering toolbar
 * buttons, member avatar cards, headers, a navigation view and ComposeView dropdowns. mapBindings
 * fills a 30-slot array from the id table, and the private constructor passes every slot except 0
 * and 1 up as a typed view. Slot 2 is the exception: it arrives as a nested
 * IncludedEmptyStateBinding or null. It also passes up the root DrawerLayout from slot 0 and a
 * FrameLayout from slot 1. After the superclass is built, the constructor clears two tags, records
 * this binding on the root and marks it dirty. There are no variables or observed fields, so a
 * binding pass only resets the dirty flag.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class MainDrawerBinding extends MessageActivityBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 28 ids fill slots 2 to 29. Slot 0 is the root and slot 1 has no entry here, which
        // gives the 30 slots passed to mapBindings. Adding an id means raising that count and
        // adding a matching argument below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.community.AppResources.Id2.shimmer_layout, 2);
        sViewsWithIds.put(com.community.AppResources.Id2.ll_main, 3);
        sViewsWithIds.put(com.community.AppResources.Id2.search_header, 4);
        sViewsWithIds.put(com.community.AppResources.Id2.normal_header, 5);
        sViewsWithIds.put(com.community.AppResources.Id2.tool_bar, 6);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_back, 7);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_menu, 8);
        sViewsWithIds.put(com.community.AppResources.Id2.frame_unread, 9);
        sViewsWithIds.put(com.community.AppResources.Id2.ll_header, 10);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_channel, 11);
        sViewsWithIds.put(com.community.AppResources.Id2.cvDropDown, 12);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_entity, 13);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_audio_room, 14);
        sViewsWithIds.put(com.community.AppResources.Id2.headphone_anim, 15);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_search, 16);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_info, 17);
        sViewsWithIds.put(com.community.AppResources.Id2.card_members, 18);
        sViewsWithIds.put(com.community.AppResources.Id2.card_member_1, 19);
        sViewsWithIds.put(com.community.AppResources.Id2.iv_member_1, 20);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_initials_member_1, 21);
        sViewsWithIds.put(com.community.AppResources.Id2.card_member_2, 22);
        sViewsWithIds.put(com.community.AppResources.Id2.iv_member_2, 23);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_initials_member_2, 24);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_member_count, 25);
        sViewsWithIds.put(com.community.AppResources.Id2.ib_close, 26);
        sViewsWithIds.put(com.community.AppResources.Id2.cvDropDownDescription, 27);
        sViewsWithIds.put(com.community.AppResources.Id2.nav_view, 28);
        sViewsWithIds.put(com.community.AppResources.Id2.frame_drawer, 29);
    }

    /**
     * -1 sets every bit. invalidateAll in the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public MainDrawerBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 30, sIncludes, sViewsWithIds));
    }

    private MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow MessageActivityBinding's parameter order, not slot order. The first
        // three are card_member_1 from slot 19, card_member_2 from 22 and card_members from 18.
        // Slot 2 (shimmer_layout) is wrapped by IncludedEmptyStateBinding.bind when present, and
        // null is passed when mapBindings left that slot empty, so code reading that field must
        // allow null. Each cast must match the layout's view type, or construction fails with
        // ClassCastException.
        super(bindingComponent, view, 0
                , (com.google.android.material.card.MaterialCardView) bindings[19]
                , (com.google.android.material.card.MaterialCardView) bindings[22]
                , (com.google.android.material.card.MaterialCardView) bindings[18]
                , (androidx.compose.ui.platform.ComposeView) bindings[12]
                , (androidx.compose.ui.platform.ComposeView) bindings[27]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[29]
                , (android.widget.FrameLayout) bindings[9]
                , (com.airbnb.lottie.LottieAnimationView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[26]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[17]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
                , (android.widget.ImageButton) bindings[16]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (com.google.android.material.navigation.NavigationView) bindings[28]
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (com.community.customeview.UnSearchAndMentionHeader) bindings[4]
                , bindings[2] != null ? IncludedEmptyStateBinding.bind((android.view.View) bindings[2]) : null
                , (androidx.appcompat.widget.Toolbar) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
        );
        // drawerLayout and frameOne, fields of MessageActivityBinding, are the two views whose
        // tags are cleared once the slots have been mapped.
        this.drawerLayout.setTag(null);
        this.frameOne.setTag(null);

        // setRootTag records this binding on the root view. invalidateAll then sets the dirty flag
        // to 1 and requests a rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // A pass has nothing to bind, so it only resets the flag, and hasPendingBindings then
        // reports false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field exists and every change
        // returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
