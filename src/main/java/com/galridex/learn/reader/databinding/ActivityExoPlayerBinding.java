/*
 * Binds the views of the activity_exo_player layout to typed fields so callers reach them without
 * repeated lookups. Both inflate overloads turn the layout into a view tree and hand its root to
 * bind. bind looks up each required child by ID, casts the root to LinearLayout and passes
 * everything to the private constructor. The object holds only final references and no other
 * state, so it can be created once per inflated tree. A tree lacking any required ID makes bind
 * throw rather than return a partly filled binding.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galridex.learn.reader.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExoPlayerBinding implements ViewBinding {
    /**
     * Top view of the bound tree, returned by getRoot; it is the same object as chatRoot, since
     * bind passes the root view for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout addMessageContainer;

    @NonNull
    public final FrameLayout bottomSection;

    @NonNull
    public final FrameLayout bottomSection2;

    @NonNull
    public final LinearLayout chatContainer;

    @NonNull
    public final FrameLayout chatFrame;

    @NonNull
    public final ImageView chatProfilePic;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout dummyChatContainer;

    @NonNull
    public final EditText inputMessage;

    @NonNull
    public final TextView liveClassTitle;

    /**
     * Found by the root_layout ID, so it is a child inside the tree and not the root itself,
     * despite the name.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView sendChat;

    @NonNull
    public final View shadowView;

    @NonNull
    public final LinearLayout chatRoot;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final FrameLayout topSection;

    /**
     * Only bind calls this, after every lookup has succeeded, which is why every argument can be
     * marked non-null.
     */
    private ActivityExoPlayerBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout addMessageContainer, @NonNull FrameLayout bottomSection,
            @NonNull FrameLayout bottomSection2, @NonNull LinearLayout chatContainer,
            @NonNull FrameLayout chatFrame, @NonNull ImageView chatProfilePic,
            @NonNull View divider, @NonNull LinearLayout dummyChatContainer,
            @NonNull EditText inputMessage, @NonNull TextView liveClassTitle,
            @NonNull LinearLayout rootLayout, @NonNull ImageView sendChat,
            @NonNull View shadowView, @NonNull LinearLayout chatRoot,
            @NonNull LinearLayout titleContainer, @NonNull FrameLayout topSection) {
        this.rootView = rootView;
        this.addMessageContainer = addMessageContainer;
        this.bottomSection = bottomSection;
        this.bottomSection2 = bottomSection2;
        this.chatContainer = chatContainer;
        this.chatFrame = chatFrame;
        this.chatProfilePic = chatProfilePic;
        this.divider = divider;
        this.dummyChatContainer = dummyChatContainer;
        this.inputMessage = inputMessage;
        this.liveClassTitle = liveClassTitle;
        this.rootLayout = rootLayout;
        this.sendChat = sendChat;
        this.shadowView = shadowView;
        this.chatRoot = chatRoot;
        this.titleContainer = titleContainer;
        this.topSection = topSection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards lets the parent supply layout params
        // while bind still receives the inflated root, not the parent that inflate returns when it
        // attaches.
        View root = inflater.inflate(R.layout.activity_exo_player, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExoPlayerBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a failed lookup it names exactly the view that
        // was missing.
        int id;
        // Any null lookup breaks out of this labelled block to the throw below; only a full set of
        // views reaches the return. Lookups run in a fixed order, so when several IDs are absent
        // the first one checked is reported.
        missingId: {
            id = R.id.add_message_container;
            RelativeLayout addMessageContainer = ViewBindings.findChildViewById(rootView, id);
            if (addMessageContainer == null) {
                break missingId;
            }

            id = R.id.bottom_section;
            FrameLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
            if (bottomSection == null) {
                break missingId;
            }

            id = R.id.bottom_section2;
            FrameLayout bottomSection2 = ViewBindings.findChildViewById(rootView, id);
            if (bottomSection2 == null) {
                break missingId;
            }

            id = R.id.chat_container;
            LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatContainer == null) {
                break missingId;
            }

            id = R.id.chat_frame;
            FrameLayout chatFrame = ViewBindings.findChildViewById(rootView, id);
            if (chatFrame == null) {
                break missingId;
            }

            id = R.id.chat_profile_pic;
            ImageView chatProfilePic = ViewBindings.findChildViewById(rootView, id);
            if (chatProfilePic == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.dummy_chat_container;
            LinearLayout dummyChatContainer = ViewBindings.findChildViewById(rootView, id);
            if (dummyChatContainer == null) {
                break missingId;
            }

            id = R.id.input_message;
            EditText inputMessage = ViewBindings.findChildViewById(rootView, id);
            if (inputMessage == null) {
                break missingId;
            }

            id = R.id.live_class_title;
            TextView liveClassTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveClassTitle == null) {
                break missingId;
            }

            id = R.id.root_layout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.send_chat;
            ImageView sendChat = ViewBindings.findChildViewById(rootView, id);
            if (sendChat == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            // No lookup here: the root view itself is reused as chatRoot, so a root that is not a
            // LinearLayout fails with a cast error rather than the missing-view message.
            LinearLayout chatRoot = (LinearLayout) rootView;

            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.top_section;
            FrameLayout topSection = ViewBindings.findChildViewById(rootView, id);
            if (topSection == null) {
                break missingId;
            }

            return new ActivityExoPlayerBinding((LinearLayout) rootView, addMessageContainer,
                    bottomSection, bottomSection2, chatContainer, chatFrame, chatProfilePic, divider,
                    dummyChatContainer, inputMessage, liveClassTitle, rootLayout, sendChat,
                    shadowView, chatRoot, titleContainer, topSection);
        }
        // Turns the numeric ID into its resource name, of the form package:id/send_chat, so the
        // message points at the layout entry instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
