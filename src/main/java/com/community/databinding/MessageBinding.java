/*
 * Holds final references to the many views of R.layout.fragment_message, among them an
 * EmojiEditText, several RecyclerViews and a nested IncludedEmptyStateBinding. It also supplies
 * static factories that inflate that layout or bind an existing view of it. Inflation goes through
 * ViewDataBinding.inflateInternal and binding through ViewDataBinding.bind, both keyed to
 * R.layout.fragment_message rather than an AppResources id. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The class is abstract; the concrete subclass mapped to
 * the layout id supplies the views through the protected constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.community.R;
import com.community.utils.FlowLayout;
import com.google.android.material.card.MaterialCardView;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Every field is final and assigned once in the constructor, so each view reference is fixed for
 * the life of the binding.
 */
public abstract class MessageBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat attachmentsLayout;
    @NonNull
    public final MaterialCardView cardAttachment;
    @NonNull
    public final MaterialCardView cardReply;
    @NonNull
    public final MaterialCardView cardPreview;
    @NonNull
    public final FrameLayout frameEmojiPicker;


    /**
     * An EmojiEditText, so emoji handling comes from that library's widget rather than from a
     * plain EditText.
     */
    @NonNull
    public final EmojiEditText editMessage;
    /**
     * FlowLayout is the project's own container class from com.community.utils.
     */
    @NonNull
    public final FlowLayout flowReactions;
    @NonNull
    public final FrameLayout frameInput;
    @NonNull
    public final LinearLayoutCompat layoutActions;
    @NonNull
    public final FrameLayout frameMedia;
    @NonNull
    public final AppCompatImageButton buttonSend;
    @NonNull
    public final AppCompatImageView imageAttach;
    @NonNull
    public final AppCompatImageButton buttonVoice;
    @NonNull
    public final ImageView imageEmoji;
    @NonNull
    public final AppCompatImageView imageClose;
    @NonNull
    public final AppCompatImageView imageSearch;
    @NonNull
    public final LinearLayoutCompat layoutReplyPreview;
    @NonNull
    public final LinearLayoutCompat layoutBookmark;
    @NonNull
    public final LinearLayoutCompat layoutPinned;
    @NonNull
    public final RelativeLayout layoutHeader;
    @NonNull
    public final LinearLayoutCompat layoutFooter;
    @NonNull
    public final LinearLayoutCompat layoutOptions;
    @NonNull
    public final LottieAnimationView animationLoading;
    /**
     * Typed as a plain View, so only base View methods are available without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout layoutTyping;
    @NonNull
    public final TextView textTyping;
    @NonNull
    public final ProgressBar progressLoading;
    @NonNull
    public final RelativeLayout layoutEmpty;
    @NonNull
    public final RelativeLayout layoutOverlay;
    @NonNull
    public final RecyclerView recyclerMessages;
    @NonNull
    public final RecyclerView recyclerReactions;
    @NonNull
    public final RecyclerView recyclerMembers;
    @NonNull
    public final HorizontalScrollView scrollTabs;
    @NonNull
    public final NestedScrollView scrollMessages;
    /**
     * A nested binding for an included layout; its views are reached through that binding's own
     * fields.
     */
    @NonNull
    public final IncludedEmptyStateBinding includedToolbar;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final AppCompatTextView textName;
    @NonNull
    public final AppCompatTextView textTime;
    @NonNull
    public final AppCompatTextView textCount;
    @NonNull
    public final AppCompatTextView textLabel;
    @NonNull
    public final AppCompatTextView textStatus;
    @NonNull
    public final AppCompatTextView textDate;
    @NonNull
    public final AppCompatTextView textHint;
    @NonNull
    public final AppCompatTextView textBadge;
    @NonNull
    public final LinearLayout layoutThread;
    @NonNull
    public final ImageView imageAvatar;

    /** Holds the mentions list while the user types an @mention. */
    public final FrameLayout mentionsContainer;

    /** Shows the elapsed time of a voice-note recording. */
    public final AppCompatTextView recordTimerText;


    protected MessageBinding(Object mComponent, View mRoot, int mLocalFieldCount
            , LinearLayoutCompat mAttachmentsLayout, MaterialCardView mCardAttachment, MaterialCardView mCardReply
            , MaterialCardView mCardPreview, FrameLayout mFrameEmojiPicker, EmojiEditText mEditMessage, FlowLayout mFlowReactions
            , FrameLayout mFrameInput, LinearLayoutCompat mLayoutActions, FrameLayout mFrameMedia, AppCompatImageButton mButtonSend
            , AppCompatImageView mImageAttach, AppCompatImageButton mButtonVoice, ImageView mImageEmoji, AppCompatImageView mImageClose
            , AppCompatImageView mImageSearch, LinearLayoutCompat mLayoutReplyPreview, LinearLayoutCompat mLayoutBookmark
            , LinearLayoutCompat mLayoutPinned, RelativeLayout mLayoutHeader, LinearLayoutCompat mLayoutFooter, LinearLayoutCompat mLayoutOptions
            , LottieAnimationView mAnimationLoading, View mDivider, LinearLayout mLayoutTyping, TextView mTextTyping
            , ProgressBar mProgressLoading, RelativeLayout mLayoutEmpty, RelativeLayout mLayoutOverlay, RecyclerView mRecyclerMessages
            , RecyclerView mRecyclerReactions, RecyclerView mRecyclerMembers, HorizontalScrollView mScrollTabs, NestedScrollView mScrollMessages
            , IncludedEmptyStateBinding mIncludedToolbar, TextView mTextTitle, AppCompatTextView mTextName, AppCompatTextView mTextTime
            , AppCompatTextView mTextCount, AppCompatTextView mTextLabel, AppCompatTextView mTextStatus, AppCompatTextView mTextDate
            , AppCompatTextView mTextHint, AppCompatTextView mTextBadge, LinearLayout mLayoutThread, ImageView mImageAvatar
            , FrameLayout mMentionsContainer, AppCompatTextView mRecordTimerText) {

        // super runs first, recording the component and root and sizing observer storage from
        // mLocalFieldCount before any field is assigned.
        super(mComponent, mRoot, mLocalFieldCount);
        this.attachmentsLayout = mAttachmentsLayout;
        this.cardAttachment = mCardAttachment;
        this.cardReply = mCardReply;
        this.cardPreview = mCardPreview;
        this.frameEmojiPicker = mFrameEmojiPicker;
        this.editMessage = mEditMessage;
        this.flowReactions = mFlowReactions;
        this.frameInput = mFrameInput;
        this.layoutActions = mLayoutActions;
        this.frameMedia = mFrameMedia;
        this.buttonSend = mButtonSend;
        this.imageAttach = mImageAttach;
        this.buttonVoice = mButtonVoice;
        this.imageEmoji = mImageEmoji;
        this.imageClose = mImageClose;
        this.imageSearch = mImageSearch;
        this.layoutReplyPreview = mLayoutReplyPreview;
        this.layoutBookmark = mLayoutBookmark;
        this.layoutPinned = mLayoutPinned;
        this.layoutHeader = mLayoutHeader;
        this.layoutFooter = mLayoutFooter;
        this.layoutOptions = mLayoutOptions;
        this.animationLoading = mAnimationLoading;
        this.divider = mDivider;
        this.layoutTyping = mLayoutTyping;
        this.textTyping = mTextTyping;
        this.progressLoading = mProgressLoading;
        this.layoutEmpty = mLayoutEmpty;
        this.layoutOverlay = mLayoutOverlay;
        this.recyclerMessages = mRecyclerMessages;
        this.recyclerReactions = mRecyclerReactions;
        this.recyclerMembers = mRecyclerMembers;
        this.scrollTabs = mScrollTabs;
        this.scrollMessages = mScrollMessages;
        this.includedToolbar = mIncludedToolbar;
        this.textTitle = mTextTitle;
        this.textName = mTextName;
        this.textTime = mTextTime;
        this.textCount = mTextCount;
        this.textLabel = mTextLabel;
        this.textStatus = mTextStatus;
        this.textDate = mTextDate;
        this.textHint = mTextHint;
        this.textBadge = mTextBadge;
        this.layoutThread = mLayoutThread;
        this.imageAvatar = mImageAvatar;
        this.mentionsContainer = mMentionsContainer;
        this.recordTimerText = mRecordTimerText;

    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The usual entry point. It adds DataBindingUtil.getDefaultComponent(), which is null
        // unless one was installed, and defers to the four-argument overload.
        return inflate(viewInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // inflateInternal is generic, so its type argument is inferred from the MessageBinding
        // return type; the layout id decides which concrete binding is created.
        return inflateInternal(viewInflater, R.layout.fragment_message, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater viewInflater, @Nullable Object dataBindingComponent) {
        // No parent and attachToRoot false, so the root comes back detached and its layout_*
        // attributes have no parent to resolve against.
        return inflateInternal(viewInflater, R.layout.fragment_message, null, false, dataBindingComponent);
    }

    public static MessageBinding bind(@NonNull View view) {
        // Uses the default component to wrap a view already inflated from fragment_message.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Three arguments select the inherited ViewDataBinding.bind(Object, View, int) rather than
        // this class's one- and two-argument overloads, so there is no recursion. Its base-type
        // result needs the cast.
        return (MessageBinding) bind(dataBindingComponent, view, R.layout.fragment_message);
    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater viewInflater) {
        // Gives a detached root bound with the default component. With two arguments it resolves
        // to the inflate(LayoutInflater, Object) overload.
        return inflate(viewInflater, DataBindingUtil.getDefaultComponent());
    }
}
