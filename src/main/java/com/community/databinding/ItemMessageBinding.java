/*
 * Gives typed, final references to the 52 views of the item_message layout, together with static
 * factories that inflate that layout or bind an already-inflated view of it. The inflate overloads
 * call inflateInternal with R.layout.item_message and the bind overloads call ViewDataBinding.bind
 * with the same id; either way a concrete subclass passes every view through the one protected
 * constructor, which stores each in its field. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). No data variables are declared here, so callers set text,
 * images, visibility and adapters on the fields directly.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public abstract class ItemMessageBinding extends ViewDataBinding {

    /**
     * The only button-typed field; it takes click listeners like any other view.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton button;

    /**
     * cardA through cardD are MaterialCardView, so card calls such as setCardBackgroundColor and
     * setStrokeColor work on them without a cast.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardA;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardB;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardC;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardD;

    /**
     * imageOne through imageFive share AppCompatImageView, but imageOne is declared apart from the
     * others, with flowReactions and frame1 between them, so field and parameter order is not
     * grouped by name.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageOne;

    /**
     * Typed as the project's own com.community.utils.FlowLayout, so only the methods that class
     * declares or inherits are available on it.
     */
    @androidx.annotation.NonNull
    public final com.community.utils.FlowLayout flowReactions;

    /**
     * The only FrameLayout field.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout frame1;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageTwo;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageThree;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageFour;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageFive;

    /**
     * The five LinearLayoutCompat containers are ordinary view groups; setting one to GONE also
     * hides every view inside it.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutOne;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutTwo;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutFour;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutFive;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutSix;

    /**
     * Three RelativeLayout containers, declared together and passed together in the constructor.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout relativeOne;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout relativeTwo;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout relativeThree;

    /**
     * A RecyclerView shows nothing until it has both an adapter and a layout manager; each of the
     * four recycler fields, rvQuizReplay included, needs its own.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerOne;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerTwo;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerFour;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvQuizReplay;

    /**
     * Like textTwo, textThree and textFour, textOne is a plain TextView, so AppCompat-only text
     * calls do not compile on it without a cast.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView textOne;

    /**
     * AppCompatTextView extends TextView, so every TextView call, setText included, works on this
     * and the other AppCompatTextView fields.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textFive;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textSix;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textSeven;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textNine;

    /**
     * textTwo, textThree and textFour are plain TextView while textTen is AppCompatTextView.
     * Handling the four as one group needs the TextView supertype.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView textTwo;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTen;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textEleven;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTwelve;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textThirteen;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textFourteen;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textSixteen;

    @androidx.annotation.NonNull
    public final android.widget.TextView textThree;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textSeventeen;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textEighteen;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textNineteen;

    @androidx.annotation.NonNull
    public final android.widget.TextView textFour;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTwenty;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTwentyOne;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTwentyTwo;

    /**
     * The txt-prefixed fields sit in the same run of AppCompatTextView parameters as the
     * text-prefixed ones, where a swap with a neighbour still compiles.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtMessage;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtUnblock;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTitleTwo;

    /**
     * Named view but typed LinearLayoutCompat, so container calls such as addView work on it
     * directly.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat view;

    /**
     * Typed as a plain View, while cardE, viewThree and cardF are MaterialCardView.
     * Card-only calls need one of those three.
     */
    @androidx.annotation.NonNull
    public final android.view.View viewUnread;

    /**
     * A MaterialCardView despite its view-style name, so card calls apply to it.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView viewThree;

    /**
     * cardE and cardF are declared after the view group, apart from cardA to cardD, and take the
     * last two constructor positions.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardE;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardF;


    /**
     * Parameters are positional and many neighbours share a type, so a swap compiles silently. The
     * order is not strictly alphabetical (layoutOne comes before layoutTwo), so do not re-sort it.
     */
    protected ItemMessageBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount, androidx.appcompat.widget.AppCompatButton button
            , com.google.android.material.card.MaterialCardView cardA
            , com.google.android.material.card.MaterialCardView cardB
            , com.google.android.material.card.MaterialCardView cardC
            , com.google.android.material.card.MaterialCardView cardD
            , androidx.appcompat.widget.AppCompatImageView imageOne
            , com.community.utils.FlowLayout flowReactions
            , android.widget.FrameLayout frame1
            , androidx.appcompat.widget.AppCompatImageView imageTwo
            , androidx.appcompat.widget.AppCompatImageView imageThree
            , androidx.appcompat.widget.AppCompatImageView imageFour
            , androidx.appcompat.widget.AppCompatImageView imageFive
            , androidx.appcompat.widget.LinearLayoutCompat layoutOne
            , androidx.appcompat.widget.LinearLayoutCompat layoutTwo
            , androidx.appcompat.widget.LinearLayoutCompat layoutFour
            , androidx.appcompat.widget.LinearLayoutCompat layoutFive
            , androidx.appcompat.widget.LinearLayoutCompat layoutSix
            , android.widget.RelativeLayout relativeOne
            , android.widget.RelativeLayout relativeTwo
            , android.widget.RelativeLayout relativeThree
            , androidx.recyclerview.widget.RecyclerView recyclerOne
            , androidx.recyclerview.widget.RecyclerView recyclerTwo
            , androidx.recyclerview.widget.RecyclerView recyclerFour
            , androidx.recyclerview.widget.RecyclerView rvQuizReplay
            , android.widget.TextView textOne
            , androidx.appcompat.widget.AppCompatTextView textFive
            , androidx.appcompat.widget.AppCompatTextView textSix
            , androidx.appcompat.widget.AppCompatTextView textSeven
            , androidx.appcompat.widget.AppCompatTextView textNine
            , android.widget.TextView textTwo
            , androidx.appcompat.widget.AppCompatTextView textTen
            , androidx.appcompat.widget.AppCompatTextView textEleven
            , androidx.appcompat.widget.AppCompatTextView textTwelve
            , androidx.appcompat.widget.AppCompatTextView textThirteen
            , androidx.appcompat.widget.AppCompatTextView textFourteen
            , androidx.appcompat.widget.AppCompatTextView textSixteen
            , android.widget.TextView textThree
            , androidx.appcompat.widget.AppCompatTextView textSeventeen
            , androidx.appcompat.widget.AppCompatTextView textEighteen
            , androidx.appcompat.widget.AppCompatTextView textNineteen
            , android.widget.TextView textFour
            , androidx.appcompat.widget.AppCompatTextView textTwenty
            , androidx.appcompat.widget.AppCompatTextView textTwentyOne
            , androidx.appcompat.widget.AppCompatTextView textTwentyTwo
            , androidx.appcompat.widget.AppCompatTextView txtMessage
            , androidx.appcompat.widget.AppCompatTextView txtUnblock
            , androidx.appcompat.widget.AppCompatTextView txtTitleTwo
            , androidx.appcompat.widget.LinearLayoutCompat view
            , android.view.View viewUnread
            , com.google.android.material.card.MaterialCardView viewThree
            , com.google.android.material.card.MaterialCardView cardE
            , com.google.android.material.card.MaterialCardView cardF
    ) {
        // _localFieldCount goes to ViewDataBinding before any field is set. The fields are final
        // and assigned only here, so they cannot be replaced later, and the @NonNull annotations
        // are not checked at runtime: a null argument is stored as is and fails only when that
        // field is used.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.cardA = cardA;
        this.cardB = cardB;
        this.cardC = cardC;
        this.cardD = cardD;
        this.imageOne = imageOne;
        this.flowReactions = flowReactions;
        this.frame1 = frame1;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.relativeOne = relativeOne;
        this.relativeTwo = relativeTwo;
        this.relativeThree = relativeThree;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.recyclerFour = recyclerFour;
        this.rvQuizReplay = rvQuizReplay;
        this.textOne = textOne;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textNine = textNine;
        this.textTwo = textTwo;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textSixteen = textSixteen;
        this.textThree = textThree;
        this.textSeventeen = textSeventeen;
        this.textEighteen = textEighteen;
        this.textNineteen = textNineteen;
        this.textFour = textFour;
        this.textTwenty = textTwenty;
        this.textTwentyOne = textTwentyOne;
        this.textTwentyTwo = textTwentyTwo;
        this.txtMessage = txtMessage;
        this.txtUnblock = txtUnblock;
        this.txtTitleTwo = txtTitleTwo;
        this.view = view;
        this.viewUnread = viewUnread;
        this.viewThree = viewThree;
        this.cardE = cardE;
        this.cardF = cardF;
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static ItemMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // For an item inflated into a RecyclerView parent, attachToRoot false leaves the returned
        // view free for the adapter to attach, while root still supplies layout parameters.
        return inflateInternal(inflater, R.layout.item_message, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // A null root means the root element's layout_width and layout_height are not applied to
        // the returned view.
        return inflateInternal(inflater, R.layout.item_message, null, false, component);
    }

    @androidx.annotation.NonNull
    public static ItemMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ItemMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    public static ItemMessageBinding bind(@androidx.annotation.NonNull View view) {
        // Binds an already-inflated item_message view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast relies on view being the root of an item_message layout.
        return (ItemMessageBinding) bind(component, view, R.layout.item_message);
    }


}
