package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

/**
 * Holds 52 view references from item_message, all final and marked NonNull. Removing an id from
 * the layout requires removing its field and constructor parameter together.
 */
public abstract class ItemMessageBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton button;

    /**
     * Four MaterialCardView fields in a row. Code that picks one by index has to keep the A-to-D
     * order itself, as nothing here enforces it.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardA;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardB;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardC;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardD;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageGifMessage;

    /**
     * Typed with the project class com.community.utils.FlowLayout. Moving or renaming that class
     * means changing this field and the matching parameter.
     */
    @androidx.annotation.NonNull
    public final com.community.utils.FlowLayout flowLayout;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout frame1;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgPoll;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgQuiz;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgReplayQuiz;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCorrectAnswer;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat llQuiz;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat linearLayout;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat linearLayoutCompat;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat llPollOptions;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat llQuizOptions;

    /**
     * Three RelativeLayout fields with the same type. Only the name tells them apart when they are
     * passed or assigned.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout mediaPlayerLayout;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout mediaPlayerLayoutRec;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout mediaPlayerLayoutSender;

    /**
     * Four RecyclerView fields. Each needs its own adapter and layout manager, as none is shared
     * between them.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerFiles;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvQuiz;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvQuizReplay;

    /**
     * Typed as plain TextView, unlike most text fields here. Code that treats every text view
     * alike must use TextView, not AppCompatTextView.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView tvPoll;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtAudioDurationReceiver;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtAudioDurationSender;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtDate;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtFileName;

    /**
     * txtFirst, txtSecond and txtThird are plain TextView while txtFourth is AppCompatTextView.
     * Handling the four as one group needs the TextView supertype.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView txtFirst;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtFourth;

    /**
     * The Quiz and QuizDynamic variants are separate AppCompatTextView fields. Updating one leaves
     * its sibling unchanged.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtFourthQuiz;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtFourthQuizDynamic;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtKb;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtPollHeading;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtQuestion;

    @androidx.annotation.NonNull
    public final android.widget.TextView txtSecond;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtSecondQuiz;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtSecondQuizDynamic;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtSender;

    @androidx.annotation.NonNull
    public final android.widget.TextView txtThird;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtThirdQuiz;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtThirdQuizDynamic;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTimeReceiver;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTimeSender;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTitle;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTitleTwo;

    /**
     * Named view but typed LinearLayoutCompat. It is assigned separately from the root passed to
     * super.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat view;

    /**
     * Typed as a plain View, while viewTwo, viewThree and viewTwoLast are MaterialCardView.
     * Card-only calls need one of those three.
     */
    @androidx.annotation.NonNull
    public final android.view.View viewOne;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView viewThree;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView viewTwo;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView viewTwoLast;


    /**
     * Parameters are positional and many neighbours share a type, so a swap compiles silently. The
     * order is not strictly alphabetical (llQuiz comes before linearLayout), so do not re-sort it.
     */
    protected ItemMessageBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount, androidx.appcompat.widget.AppCompatButton button
            , com.google.android.material.card.MaterialCardView cardA
            , com.google.android.material.card.MaterialCardView cardB
            , com.google.android.material.card.MaterialCardView cardC
            , com.google.android.material.card.MaterialCardView cardD
            , androidx.appcompat.widget.AppCompatImageView imageGifMessage
            , com.community.utils.FlowLayout flowLayout
            , android.widget.FrameLayout frame1
            , androidx.appcompat.widget.AppCompatImageView imgPoll
            , androidx.appcompat.widget.AppCompatImageView imgQuiz
            , androidx.appcompat.widget.AppCompatImageView imgReplayQuiz
            , androidx.appcompat.widget.AppCompatImageView ivCorrectAnswer
            , androidx.appcompat.widget.LinearLayoutCompat llQuiz
            , androidx.appcompat.widget.LinearLayoutCompat linearLayout
            , androidx.appcompat.widget.LinearLayoutCompat linearLayoutCompat
            , androidx.appcompat.widget.LinearLayoutCompat llPollOptions
            , androidx.appcompat.widget.LinearLayoutCompat llQuizOptions
            , android.widget.RelativeLayout mediaPlayerLayout
            , android.widget.RelativeLayout mediaPlayerLayoutRec
            , android.widget.RelativeLayout mediaPlayerLayoutSender
            , androidx.recyclerview.widget.RecyclerView recyclerFiles
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.recyclerview.widget.RecyclerView rvQuiz
            , androidx.recyclerview.widget.RecyclerView rvQuizReplay
            , android.widget.TextView tvPoll
            , androidx.appcompat.widget.AppCompatTextView txtAudioDurationReceiver
            , androidx.appcompat.widget.AppCompatTextView txtAudioDurationSender
            , androidx.appcompat.widget.AppCompatTextView txtDate
            , androidx.appcompat.widget.AppCompatTextView txtFileName
            , android.widget.TextView txtFirst
            , androidx.appcompat.widget.AppCompatTextView txtFourth
            , androidx.appcompat.widget.AppCompatTextView txtFourthQuiz
            , androidx.appcompat.widget.AppCompatTextView txtFourthQuizDynamic
            , androidx.appcompat.widget.AppCompatTextView txtKb
            , androidx.appcompat.widget.AppCompatTextView txtPollHeading
            , androidx.appcompat.widget.AppCompatTextView txtQuestion
            , android.widget.TextView txtSecond
            , androidx.appcompat.widget.AppCompatTextView txtSecondQuiz
            , androidx.appcompat.widget.AppCompatTextView txtSecondQuizDynamic
            , androidx.appcompat.widget.AppCompatTextView txtSender
            , android.widget.TextView txtThird
            , androidx.appcompat.widget.AppCompatTextView txtThirdQuiz
            , androidx.appcompat.widget.AppCompatTextView txtThirdQuizDynamic
            , androidx.appcompat.widget.AppCompatTextView txtTimeReceiver
            , androidx.appcompat.widget.AppCompatTextView txtTimeSender
            , androidx.appcompat.widget.AppCompatTextView txtTitle
            , androidx.appcompat.widget.AppCompatTextView txtTitleTwo
            , androidx.appcompat.widget.LinearLayoutCompat view
            , android.view.View viewOne
            , com.google.android.material.card.MaterialCardView viewThree
            , com.google.android.material.card.MaterialCardView viewTwo
            , com.google.android.material.card.MaterialCardView viewTwoLast
    ) {
        // The base class is set up first; the view fields are assigned afterwards in declaration
        // order.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.cardA = cardA;
        this.cardB = cardB;
        this.cardC = cardC;
        this.cardD = cardD;
        this.imageGifMessage = imageGifMessage;
        this.flowLayout = flowLayout;
        this.frame1 = frame1;
        this.imgPoll = imgPoll;
        this.imgQuiz = imgQuiz;
        this.imgReplayQuiz = imgReplayQuiz;
        this.ivCorrectAnswer = ivCorrectAnswer;
        this.llQuiz = llQuiz;
        this.linearLayout = linearLayout;
        this.linearLayoutCompat = linearLayoutCompat;
        this.llPollOptions = llPollOptions;
        this.llQuizOptions = llQuizOptions;
        this.mediaPlayerLayout = mediaPlayerLayout;
        this.mediaPlayerLayoutRec = mediaPlayerLayoutRec;
        this.mediaPlayerLayoutSender = mediaPlayerLayoutSender;
        this.recyclerFiles = recyclerFiles;
        this.recyclerView = recyclerView;
        this.rvQuiz = rvQuiz;
        this.rvQuizReplay = rvQuizReplay;
        this.tvPoll = tvPoll;
        this.txtAudioDurationReceiver = txtAudioDurationReceiver;
        this.txtAudioDurationSender = txtAudioDurationSender;
        this.txtDate = txtDate;
        this.txtFileName = txtFileName;
        this.txtFirst = txtFirst;
        this.txtFourth = txtFourth;
        this.txtFourthQuiz = txtFourthQuiz;
        this.txtFourthQuizDynamic = txtFourthQuizDynamic;
        this.txtKb = txtKb;
        this.txtPollHeading = txtPollHeading;
        this.txtQuestion = txtQuestion;
        this.txtSecond = txtSecond;
        this.txtSecondQuiz = txtSecondQuiz;
        this.txtSecondQuizDynamic = txtSecondQuizDynamic;
        this.txtSender = txtSender;
        this.txtThird = txtThird;
        this.txtThirdQuiz = txtThirdQuiz;
        this.txtThirdQuizDynamic = txtThirdQuizDynamic;
        this.txtTimeReceiver = txtTimeReceiver;
        this.txtTimeSender = txtTimeSender;
        this.txtTitle = txtTitle;
        this.txtTitleTwo = txtTitleTwo;
        this.view = view;
        this.viewOne = viewOne;
        this.viewThree = viewThree;
        this.viewTwo = viewTwo;
        this.viewTwoLast = viewTwoLast;
    }


    /**
     * Deprecated form taking the component as an Object. The non-deprecated overloads pass
     * DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static ItemMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // When attachToRoot is false, a non-null root only supplies layout parameters for the
        // inflated row.
        return inflateInternal(inflater, R.layout.item_message, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // No parent is given, so the inflated root gets no parent-derived layout parameters.
        return inflateInternal(inflater, R.layout.item_message, null, false, component);
    }

    @androidx.annotation.NonNull
    public static ItemMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ItemMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Uses the default component. The view must be the root of an inflated item_message.
     */
    public static ItemMessageBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast holds only when the binding found for this view belongs to item_message.
        return (ItemMessageBinding) bind(component, view, R.layout.item_message);
    }


}
