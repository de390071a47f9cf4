/*
 * Hosts video playback with a companion live chat. onCreate makes sure a PlayerFragment sits in
 * the top section, then branches on the HLS intent extra: the HLS path adds a ChatFragment to the
 * chat frame, and the other path adds an ExoPlayerBottomSectionFragment to the bottom section. The
 * player fragment held in chatFragment receives forwarded key events, back presses, permission
 * results, configuration and picture-in-picture changes, and the playback calls. The activity owns
 * the chat input bar and shows, collapses or hides it from the static isChatEnabled and isLiveChat
 * flags, which fragment callbacks update and the saved state carries across recreation. Leaving
 * the app starts picture-in-picture, and leaving picture-in-picture marks the activity so that a
 * later finish also removes its task.
 */
package com.galridex.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.learn.reader.R;
import com.galridex.learn.reader.databinding.ActivityExoPlayerBinding;
import com.galridex.reader.fragments.ChatFragment;
import com.galridex.reader.fragments.ExoPlayerBottomSectionFragment;
import com.galridex.reader.fragments.PlayerFragment;
import com.galridex.reader.utility.ApiUrlProvider;
import com.galridex.reader.utility.AppUtils;
import com.galridex.reader.utility.SessionUtility;
import com.galridex.reader.utility.WindowInsetsUtils;
import com.galridex.reader.viewmodels.VideoPlayerViewModel;

import listeners.FragmentInteractionListener;

public class ExoPlayerActivity extends AppCompatActivity implements ChatFragment.ChatListener, View.OnClickListener, FragmentInteractionListener {

    public static final String ITEM_INDEX_KEY = "item_index";
    public static final String POSITION_KEY = "position";
    public static final String AUTO_PLAY_KEY = "auto_play";

    /**
     * Action of the broadcasts the picture-in-picture receiver listens for; CONTROL_TYPE_KEY names
     * the int extra it reads from them.
     */
    private static final String MEDIA_CONTROL_KEY = "media_control";
    private static final String CONTROL_TYPE_KEY = "control_type";
    /**
     * Bundle keys under which onSaveInstanceState stores the three static chat flags; onCreate
     * reads them back only when the HLS extra is true.
     */
    private static final String LIVE_KEY = "is_live";
    private static final String CHAT_ENABLED_KEY = "is_chat_enabled";
    public static final String LIVE_CHAT_KEY = "is_live_chat";

    public static final String VIEW_ACTION = "com.google.android.exoplayer.demo.action.VIEW";

    public static final String TRACK_SELECTION_PARAMETERS_KEY = "track_selection_parameters";

    public static final String SERVER_SIDE_ADS_LOADER_STATE_KEY = "server_side_ads_loader_state";

    ActivityExoPlayerBinding binding;

    /**
     * Finishes this activity when a broadcast with the "finish_activity" action arrives;
     * registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    @Nullable
    protected ExoPlayer player;

    /**
     * Static, so these flags outlive a single activity instance and are shared by every instance
     * in the process; updateChatVisibility and setChatEnabled show the chat bar when both
     * isChatEnabled and isLiveChat are true.
     */
    public static Boolean isLive = false;
    public static Boolean isChatEnabled = true;
    public static Boolean isLiveChat = true;
    private String itemId = "";
    private String itemTitle = "";
    private String chatToken;
    private SessionUtility sessionUtility;
    private ApplicationLevel applicationLevel;
    private EditText chatInput;
    private ImageView sendButton;
    private LinearLayout dummyChatContainer;
    private LinearLayout bottomLayout;
    private LinearLayout controlsLayout;
    private RelativeLayout chatLayout;
    /**
     * Set from the "HLS" intent extra in onCreate; decides which bottom fragment is created and
     * whether orientation changes toggle the chat views here or in liveFragment.
     */
    private Boolean isHls = false;
    public Bundle savedState;

    /**
     * Despite its name, holds the PlayerFragment in the top section; after recreation onCreate
     * finds it again by container id, otherwise it creates a new one.
     */
    PlayerFragment chatFragment;
    /**
     * Created or recovered only when the HLS extra is false; on the HLS path it stays null, and
     * onConfigurationChanged skips it there.
     */
    ExoPlayerBottomSectionFragment liveFragment;
    FrameLayout hlsPlayerFrame;
    FrameLayout dashPlayerFrame;
    private BroadcastReceiver pipReceiver;
    /**
     * Set once picture-in-picture is left while the media receiver is registered; from then on
     * finish() also removes the task.
     */
    private boolean finishOnPipExit;

    /**
     * Builds a ChatFragment with the item id, title, session first name and chat token, sets this
     * activity as its ChatListener and replaces whatever is in the chat frame; onCreate calls it
     * only on a fresh HLS start, because on recreation the fragment manager restores the earlier
     * ChatFragment.
     */
    private void showChatFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ChatFragment chat = new ChatFragment();
        Bundle data = new Bundle();
        data.putString("ITEM_ID", itemId);
        data.putString("ITEM_TITLE", itemTitle);
        data.putString("FNAME", sessionUtility.getUserString("fname"));
        data.putString("CHAT_TOKEN", chatToken);
        chat.setArguments(data);
        chat.setChatListener(this);
        transaction.replace(binding.chatFrame.getId(), chat);
        transaction.commit();
    }

    /**
     * Sends the typed text through the ChatFragment found in chat_frame, the container
     * showChatFragment fills; the input is cleared before the lookup, so the text is dropped when
     * no fragment is there.
     */
    private void sendChatMessage() {
        String message = chatInput.getText().toString();
        // Line separators are stripped before the empty check, so input made only of line breaks
        // is not sent.
        message = message.replaceAll(System.getProperty("line.separator"), "");
        if (!message.equals("")) {
            clearChatInput();
            ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.chat_frame);
            if (chatFragment != null) {
                chatFragment.sendMessage(message);
            }
        }
    }

    /**
     * Portrait hides only the status bar through SYSTEM_UI_FLAG_FULLSCREEN, while landscape goes
     * fully immersive. On the HLS path the title bar, chat container, divider and input bar are
     * all shown in portrait and all hidden in landscape, whatever the chat flags say. The
     * collapsed placeholder is hidden in both cases.
     */
    private void updateLayoutForOrientation() {
        dummyChatContainer.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait mode
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            if (isHls) {
                controlsLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                binding.divider.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);
            }
        } else {
            hideSystemUi();

            if (isHls) {
                controlsLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                binding.divider.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the chat container, input bar and divider together when both static flags are true and
     * hides them otherwise; the placeholder is hidden here either way, so the input bar appears
     * already expanded.
     */
    private void updateChatVisibility() {
        bottomLayout.setVisibility(isChatEnabled && isLiveChat ? View.VISIBLE : View.GONE);
        chatLayout.setVisibility(isChatEnabled && isLiveChat ? View.VISIBLE : View.GONE);
        dummyChatContainer.setVisibility(View.GONE);
        binding.divider.setVisibility(isChatEnabled && isLiveChat ? View.VISIBLE : View.GONE);
    }

    private void clearChatInput() {
        chatInput.setText("");
    }

    /**
     * Collapses an active chat input back to the placeholder: clears the text and focus, dismisses
     * the keyboard, then swaps the input bar for the placeholder; does nothing when the input has
     * no focus.
     */
    private void hideChatInputIfFocused() {
        if (chatInput.hasFocus()) {
            clearChatInput();
            chatInput.clearFocus();
            hideKeyboard(chatInput);
            dummyChatContainer.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sticky immersive mode hides the status and navigation bars and lays content out behind them,
     * and bars swiped into view hide again by themselves; onWindowFocusChanged re-applies it
     * outside portrait.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The playback calls delegate to the player fragment and do nothing before it exists; in that
     * case isFragmentReady reports false.
     */
    public void pausePlayback() {
        if (chatFragment != null) {
            chatFragment.pausePlayer();
        }
    }

    public void resumePlayback() {
        if (chatFragment != null) {
            chatFragment.resumePlayer();
        }
    }

    public void releasePlayback() {
        if (chatFragment != null) {
            chatFragment.releasePlayer();
        }
    }

    public boolean isFragmentReady() {
        if (chatFragment != null) {
            return chatFragment.isReady();
        }
        return false;
    }

    /**
     * Writes the static flag. When both flags allow chat, it shows the container with the input
     * bar collapsed into the placeholder, which the user taps (see onClick) to expand. Otherwise
     * it hides both the input bar and the placeholder.
     */
    public void setChatEnabled(boolean isEnabled) {
        isChatEnabled = isEnabled;
        bottomLayout.setVisibility(isEnabled && isLiveChat ? View.VISIBLE : View.GONE);
        if (isEnabled && isLiveChat) {
            chatLayout.setVisibility(View.GONE);
            dummyChatContainer.setVisibility(View.VISIBLE);
        } else {
            chatLayout.setVisibility(View.GONE);
            dummyChatContainer.setVisibility(View.GONE);
        }
    }

    /**
     * playWhenReady sets isChatEnabled, and it also sets isLiveChat when the call comes from the
     * live fragment. Landscape gets the collapsed layout of setChatEnabled and portrait the
     * expanded layout of updateChatVisibility. Example: a non-live call with playWhenReady false
     * leaves isLiveChat unchanged but turns isChatEnabled off, so both paths hide the chat.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, boolean isLiveFragment) {
        if (isLiveFragment) {
            isLiveChat = playWhenReady;
        }
        isChatEnabled = playWhenReady;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setChatEnabled(isChatEnabled);
        } else {
            // Update the chat visibility based on the states of isChatEnabled and isLiveChat
            updateChatVisibility();
        }
    }

    /**
     * The player fragment sees each key event first, and the normal dispatch runs only when it
     * returns false, so a key it consumes never reaches the views.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (chatFragment != null) {
            return chatFragment.handleKeyEvent(event) || super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called by the ChatFragment. A blocked user keeps the input visible but disabled, with the
     * blocked-message hint, and the send button turns INVISIBLE, so it keeps its layout space.
     */
    @Override
    public void setChatBlocked(boolean isBlocked) {
        if (isBlocked) {
            sendButton.setVisibility(View.INVISIBLE);
            chatInput.setHint(applicationLevel.getLocalizedString(R.string.chat_blocked_user_msg, "chat_blocked_user_msg"));
            chatInput.setEnabled(false);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            chatInput.setHint(applicationLevel.getLocalizedString(R.string.enter_chat_hint, "enter_chat_hint"));
            chatInput.setEnabled(true);
        }
    }

    /**
     * After picture-in-picture has been left (finishOnPipExit), finishing also removes the
     * activity's task instead of closing only the activity.
     */
    @Override
    public void finish() {
        if (finishOnPipExit) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    @Override
    public void onPlaybackComplete() {

    }

    /**
     * Hides the soft keyboard for the window the given view is attached to.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * While the player fragment exists, a back press goes only to its handleBackPress and the
     * default back handling is skipped.
     */
    @Override
    public void onBackPressed() {
        if (chatFragment != null) {
            chatFragment.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches on view id. The placeholder expands into the focused input bar, and taps on the
     * thumbnail or timer collapse a focused input only while chat is enabled. onCreate registers
     * this listener on the send button and the placeholder.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            onBackPressed();
        } else if (v.getId() == R.id.send_chat) {
            sendChatMessage();
        } else if (v.getId() == R.id.dummy_chat_container) {
            dummyChatContainer.setVisibility(View.GONE);
            chatLayout.setVisibility(View.VISIBLE);
            chatInput.requestFocus();
        } else if (v.getId() == R.id.thumbnail || v.getId() == R.id.timer_view) {
            if (isChatEnabled) {
                hideChatInputIfFocused();
            }
        }
    }

    /**
     * Runs when the activity handles a configuration change itself instead of being recreated. It
     * re-lays out this activity, then the player fragment, then, off the HLS path, the bottom live
     * fragment.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
        chatFragment.onConfigChanged();
        if (!isHls) liveFragment.updateLayoutForOrientation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityExoPlayerBinding.inflate(getLayoutInflater());
        WindowInsetsUtils.setupEdgeToEdgeInsetPadding(this, binding.chatRoot, false);
        // A ViewModel scoped to this activity; it receives the watch-time limits further down.
        VideoPlayerViewModel viewModel = new ViewModelProvider(this).get(VideoPlayerViewModel.class);

        setContentView(binding.getRoot());

        itemId = getIntent().getStringExtra("ITEM_ID");
        itemTitle = getIntent().getStringExtra("ITEM_TITLE");
        chatToken = getIntent().getStringExtra("CHAT_TOKEN");
        sessionUtility = SessionUtility.getInstance(this);
        applicationLevel = ApplicationLevel.getInstance();

        isHls = getIntent().getBooleanExtra("HLS", false);
        hlsPlayerFrame = binding.bottomSection;
        dashPlayerFrame = binding.bottomSection2;

        // First frame choice; the block further down that adds the fragments sets these two
        // visibilities again.
        if (isHls) {
            hlsPlayerFrame.setVisibility(View.VISIBLE);
            dashPlayerFrame.setVisibility(View.GONE);
        } else {
            dashPlayerFrame.setVisibility(View.VISIBLE);
            hlsPlayerFrame.setVisibility(View.GONE);
        }

        // Restore the state if savedInstanceState is not null
        if (isHls && savedInstanceState != null) {
            // Restored values overwrite the static flags left by any earlier instance; with no
            // saved state they keep whatever values they already hold.
            isLive = savedInstanceState.getBoolean(LIVE_KEY);
            isChatEnabled = savedInstanceState.getBoolean(CHAT_ENABLED_KEY);
            isLiveChat = savedInstanceState.getBoolean(LIVE_CHAT_KEY);
        } else if (isHls) {
            // Initialize fragments only if savedInstanceState is null
            showChatFragment();
        }

        bottomLayout = binding.chatContainer;
        ImageView chatProfilePic = binding.chatProfilePic;
        chatInput = binding.inputMessage;
        dummyChatContainer = binding.dummyChatContainer;
        controlsLayout = binding.titleContainer;
        TextView liveClassTitle = binding.liveClassTitle;
        chatLayout = binding.addMessageContainer;
        sendButton = binding.sendChat;

        liveClassTitle.setText(itemTitle);

        sendButton.setOnClickListener(this);
        dummyChatContainer.setOnClickListener(this);

        savedState = savedInstanceState;

        // On recreation the fragment manager has already restored the player fragment into
        // topSection, so it is looked up by container id instead of added a second time; a new one
        // is added only when none is found.
        if (savedInstanceState != null) {
            chatFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(binding.topSection.getId());
        }
        if (chatFragment == null) {
            chatFragment = PlayerFragment.newInstance();

            getSupportFragmentManager().beginTransaction()
                    .add(binding.topSection.getId(), chatFragment)
                    .commit();
        }

        // Final frame visibility: off the HLS path bottomSection, which holds the live fragment,
        // is shown and bottomSection2 is hidden, and the HLS path does the reverse.
        if (!isHls) {
            hlsPlayerFrame.setVisibility(View.VISIBLE);
            dashPlayerFrame.setVisibility(View.GONE);
            // Same recovery rule as the player fragment: reuse the restored live fragment in
            // bottomSection, and add one only when none is found.
            if (savedInstanceState != null) {
                liveFragment = (ExoPlayerBottomSectionFragment) getSupportFragmentManager().findFragmentById(binding.bottomSection.getId());
            }
            if (liveFragment == null) {
                liveFragment = ExoPlayerBottomSectionFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .add(binding.bottomSection.getId(), liveFragment)
                        .commit();
            }
        } else {
            hlsPlayerFrame.setVisibility(View.GONE);
            dashPlayerFrame.setVisibility(View.VISIBLE);
        }

        // Keeps the display on while this window is visible, so the screen timeout does not
        // interrupt playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Watch-time limits from the launching intent, each 0.0 when absent; the view model takes
        // them in the order allowed, critical, total, which differs from the order they are read.
        double totalPlaybackTime = getIntent().getDoubleExtra("TOTAL_WATCH_TIME", 0.0);
        double allowedPlaybackTime = getIntent().getDoubleExtra("ALLOWED_WATCH_TIME", 0.0);
        double criticalPlaybackTime = getIntent().getDoubleExtra("CRITICAL_TIME_SPENT", 0.0);

        viewModel.updatePlaybackPosition(allowedPlaybackTime, criticalPlaybackTime, totalPlaybackTime);

        // Stays registered for the whole activity life; onDestroy unregisters it.
        AppUtils.registerReceiverSafely(this, finishReceiver, new IntentFilter("finish_activity"), true);

        // Loads the thumbnail at BASE_URL + "profile/" + the ApplicationLevel user id + "/thumb"
        // into the chat avatar, cropped to a circle, with the avatar drawable shown until it
        // arrives.
        Glide
                .with(this)
                .load(ApiUrlProvider.INSTANCE
                        .getServiceUrl("BASE_URL") + "profile/" + applicationLevel.getUserId() + "/thumb")
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.avatar)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(chatProfilePic);
    }

    /**
     * Notifies the player fragment before the stored intent is replaced, so at that moment
     * getIntent() still returns the previous intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        chatFragment.handleNewIntent();
        setIntent(intent);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that case is only logged, so destruction goes on.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The toolbar Up button behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving picture-in-picture while the media receiver is registered sets finishOnPipExit,
     * notifies the player fragment and unregisters the receiver. Every other call, entering
     * included, creates and registers a new receiver and tells the fragment that
     * picture-in-picture started.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (!isInPictureInPictureMode && pipReceiver != null) {
            finishOnPipExit = true;
            chatFragment.onExitPictureInPicture();
            try {
                unregisterReceiver(pipReceiver);
                pipReceiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            pipReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Ignores null intents and any action other than MEDIA_CONTROL_KEY.
                    if (intent == null || !MEDIA_CONTROL_KEY.equals(intent.getAction())) {
                        return;
                    }

                    // The control type is read but not acted upon
                    intent.getIntExtra(CONTROL_TYPE_KEY, 0);
                }
            };

            AppUtils.registerReceiverSafely(this, pipReceiver,
                    new IntentFilter(MEDIA_CONTROL_KEY), true);
            chatFragment.onEnterPictureInPicture();
        }

        // If the activity is stopped (lifecycle CREATED) when the mode changes, a back press is
        // also sent to the player fragment.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            chatFragment.handleBackPress();
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    /**
     * Passes only the grant results to the player fragment; the request code and permission names
     * are not forwarded.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (chatFragment != null) {
            chatFragment.onPermissionsResult(grantResults);
        }
    }

    /**
     * Writes the three static chat flags under their keys, then lets the player fragment add its
     * own state to the same bundle; onCreate reads the flags back only on the HLS path.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the live chat state
        outState.putBoolean(LIVE_KEY, isLive);
        outState.putBoolean(LIVE_CHAT_KEY, isLiveChat);
        outState.putBoolean(CHAT_ENABLED_KEY, isChatEnabled);

        if (chatFragment != null) {
            chatFragment.saveState(outState);
        }
    }

    /**
     * When the user leaves the app, for instance by pressing Home, playback moves into
     * picture-in-picture.
     */
    @Override
    public void onUserLeaveHint() {
        enterPictureInPicture();
    }

    /**
     * Outside portrait, immersive mode is re-applied each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && hasFocus) {
            hideSystemUi();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Uses the no-argument enterPictureInPictureMode, so no aspect ratio or actions are passed
     * here.
     */
    public void enterPictureInPicture() {
        enterPictureInPictureMode();
    }
}
