/*
 * Wraps an attachment item view and holds direct references to its seventeen named children plus
 * the RelativeLayout root. Callers either inflate, which creates the view and then calls bind, or
 * call bind on a view they already hold. bind looks up each child by id in a fixed order and
 * builds an instance only when all of them are found. At the first gap the lookup stops, and the
 * missing view is reported by resource name in a NullPointerException. A layout that drops or
 * renames a required view therefore fails at bind time rather than later. The references cannot be
 * reassigned after construction.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.community.AppResources;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAttachmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearProgressIndicator audioLinearProgressBar;
    @NonNull
    public final AppCompatSeekBar audioSeekbar;
    @NonNull
    public final View blackView;
    @NonNull
    public final MaterialCardView cardAdd;
    @NonNull
    public final MaterialCardView cardAudio;
    @NonNull
    public final MaterialCardView cardImage;
    @NonNull
    public final MaterialCardView cardOtherAttachments;
    @NonNull
    public final FrameLayout frameImage;
    @NonNull
    public final AppCompatImageButton ibClose;
    @NonNull
    public final AppCompatImageButton ibPlayPause;
    @NonNull
    public final AppCompatImageView ivFileIcon;
    @NonNull
    public final AppCompatImageView ivImage;
    @NonNull
    public final LinearProgressIndicator linearProgressBar;
    @NonNull
    public final AppCompatTextView txtAudioDuration;
    @NonNull
    public final AppCompatTextView txtFileName;
    @NonNull
    public final AppCompatTextView txtFileSize;
    @NonNull
    public final AppCompatTextView txtVideoDuration;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private ItemAttachmentBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearProgressIndicator audioLinearProgressBar,
            @NonNull AppCompatSeekBar audioSeekbar,
            @NonNull View blackView,
            @NonNull MaterialCardView cardAdd,
            @NonNull MaterialCardView cardAudio,
            @NonNull MaterialCardView cardImage,
            @NonNull MaterialCardView cardOtherAttachments,
            @NonNull FrameLayout frameImage,
            @NonNull AppCompatImageButton ibClose,
            @NonNull AppCompatImageButton ibPlayPause,
            @NonNull AppCompatImageView ivFileIcon,
            @NonNull AppCompatImageView ivImage,
            @NonNull LinearProgressIndicator linearProgressBar,
            @NonNull AppCompatTextView txtAudioDuration,
            @NonNull AppCompatTextView txtFileName,
            @NonNull AppCompatTextView txtFileSize,
            @NonNull AppCompatTextView txtVideoDuration) {
        this.rootView = rootView;
        this.audioLinearProgressBar = audioLinearProgressBar;
        this.audioSeekbar = audioSeekbar;
        this.blackView = blackView;
        this.cardAdd = cardAdd;
        this.cardAudio = cardAudio;
        this.cardImage = cardImage;
        this.cardOtherAttachments = cardOtherAttachments;
        this.frameImage = frameImage;
        this.ibClose = ibClose;
        this.ibPlayPause = ibPlayPause;
        this.ivFileIcon = ivFileIcon;
        this.ivImage = ivImage;
        this.linearProgressBar = linearProgressBar;
        this.txtAudioDuration = txtAudioDuration;
        this.txtFileName = txtFileName;
        this.txtFileSize = txtFileSize;
        this.txtVideoDuration = txtVideoDuration;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout parameters have no parent to resolve
        // against and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so layout parameters for the root can be generated, but false
        // always defers attaching. That way the returned view is the item's own root, which bind
        // needs, rather than the parent.
        View root = inflater.inflate(AppResources.Layout2.item_attachment, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAttachmentBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its id.
        int id;
        // The labeled block lets each failed lookup jump to the shared error path with one break.
        // Control cannot fall out of the block normally, because it ends in a return.
        missingId:
        {
            // id is reassigned before each lookup, so after a break it still holds the id that was
            // not found. For example, if card_audio is absent, the first four lookups succeed, id
            // becomes card_audio, the lookup returns null, and the message names card_audio.
            id = AppResources.Id2.audio_linear_progress_bar;
            // Lookups run in field order and stop at the first null, so only the first missing
            // view is reported even when several are absent.
            LinearProgressIndicator audioLinearProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (audioLinearProgressBar == null) {
                break missingId;
            }

            id = AppResources.Id2.audio_seekbar;
            AppCompatSeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (audioSeekbar == null) {
                break missingId;
            }

            id = AppResources.Id2.black_view;
            View blackView = ViewBindings.findChildViewById(rootView, id);
            if (blackView == null) {
                break missingId;
            }

            id = AppResources.Id2.card_add;
            MaterialCardView cardAdd = ViewBindings.findChildViewById(rootView, id);
            if (cardAdd == null) {
                break missingId;
            }

            id = AppResources.Id2.card_audio;
            MaterialCardView cardAudio = ViewBindings.findChildViewById(rootView, id);
            if (cardAudio == null) {
                break missingId;
            }

            id = AppResources.Id2.card_image;
            MaterialCardView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = AppResources.Id2.card_other_attachments;
            MaterialCardView cardOtherAttachments = ViewBindings.findChildViewById(rootView, id);
            if (cardOtherAttachments == null) {
                break missingId;
            }

            id = AppResources.Id2.frame_image;
            FrameLayout frameImage = ViewBindings.findChildViewById(rootView, id);
            if (frameImage == null) {
                break missingId;
            }

            id = AppResources.Id2.ib_close;
            AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            id = AppResources.Id2.ib_play_pause;
            AppCompatImageButton ibPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ibPlayPause == null) {
                break missingId;
            }

            id = AppResources.Id2.iv_file_icon;
            AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFileIcon == null) {
                break missingId;
            }

            id = AppResources.Id2.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = AppResources.Id2.linear_progress_bar;
            LinearProgressIndicator linearProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (linearProgressBar == null) {
                break missingId;
            }

            id = AppResources.Id2.txt_audio_duration;
            AppCompatTextView txtAudioDuration = ViewBindings.findChildViewById(rootView, id);
            if (txtAudioDuration == null) {
                break missingId;
            }

            id = AppResources.Id2.txt_file_name;
            AppCompatTextView txtFileName = ViewBindings.findChildViewById(rootView, id);
            if (txtFileName == null) {
                break missingId;
            }

            id = AppResources.Id2.txt_file_size;
            AppCompatTextView txtFileSize = ViewBindings.findChildViewById(rootView, id);
            if (txtFileSize == null) {
                break missingId;
            }

            id = AppResources.Id2.txt_video_duration;
            AppCompatTextView txtVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (txtVideoDuration == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the passed view is not a RelativeLayout, even
            // when every child was found.
            return new ItemAttachmentBinding((RelativeLayout) rootView, audioLinearProgressBar,
                    audioSeekbar, blackView, cardAdd, cardAudio, cardImage, cardOtherAttachments,
                    frameImage, ibClose, ibPlayPause, ivFileIcon, ivImage, linearProgressBar,
                    txtAudioDuration, txtFileName, txtFileSize, txtVideoDuration);
        }
        // Reached only through a break. getResourceName turns the numeric id back into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at once with the view's name instead of returning a binding with a null field,
        // since each field is declared @NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
