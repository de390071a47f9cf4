/*
 * Shows the meeting chat and sends text, files and images to everyone or to one chosen
 * participant. onViewCreated binds the views, registers chat, self and participant listeners on
 * the meeting client, and renders the current messages. The chat target is read from shared UI kit
 * state on every use, so the message list, label, input row and sends all follow the target that
 * was last set. Each permission flow stores a pending action in a lateinit lambda, requests the
 * permission through a launcher registered at construction, and runs the action only on a grant.
 * Picked content returns through onActivityResult by request code, each URI is uploaded separately
 * with errors shown as toasts, and onDestroy removes the listeners and resets the shared target.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.chat.ChatEventListener
import com.mireto.realtimekit.chat.ChatFileError
import com.mireto.realtimekit.chat.ChatMessage2
import com.mireto.realtimekit.chat.ChatTextError
import com.mireto.realtimekit.chat.sendFile
import com.mireto.realtimekit.chat.sendFileToPeers
import com.mireto.realtimekit.chat.sendImage
import com.mireto.realtimekit.chat.sendImageToPeers
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.DesignTokensStore.tokens as designTokens
import com.mireto.realtimekit.ui.screens.chat.participantselector.RtkChatParticipantSelectorFragment
import com.mireto.realtimekit.ui.screens.chat.participantselector.ParticipantSelectorMode
import com.mireto.realtimekit.ui.utils.TextUtils
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.RtkImageButton
import com.mireto.realtimekit.ui.view.RtkImageView
import com.mireto.realtimekit.ui.view.RtkInputField
import com.mireto.realtimekit.ui.view.RtkLabel
import designtokens.RadiusToken.RadiusSize
import designtokens.ColorTokens
import app.permissions.SelfPermissions

/**
 * A Fragment that displays the chat interface for the meeting.
 *
 * It shows a header, message list and an input row for sending text messages and files
 */
class RtkChatFragment : Fragment() {
    /**
     * Fetched once when the fragment is constructed, so the UI kit must already hold a client by
     * then. Every permission check, listener registration and send below goes through this
     * instance.
     */
    private val meeting: RealtimeKitClient = UiKitManager.getRealtimeKitClient()


    private lateinit var chatInputView: View
    private lateinit var emptyChatView: LinearLayout
    private lateinit var chatRecyclerView: RecyclerView
    private lateinit var messageListAdapter: ChatMessageAdapter
    private lateinit var messageEditText: RtkInputField
    /**
     * Internal rather than private so CharLimitWatcher can show, hide, recolor and set text on it.
     */
    internal lateinit var labelCharLimit: RtkLabel
    private lateinit var chatModeSelector: View
    private lateinit var labelChatMode: RtkLabel
    private lateinit var viewNewChat: View

    private lateinit var sendButton: RtkImageButton
    private lateinit var optionsButton: RtkImageButton
    private lateinit var optionsViewHandle: FrameLayout
    private lateinit var sendFileOptionView: LinearLayout
    private lateinit var sendImageOptionView: LinearLayout
    private lateinit var dlaFile: RtkLabel
    private lateinit var divFile: RtkImageView
    private lateinit var dlaImage: RtkLabel
    private lateinit var divImage: RtkImageView
    private lateinit var closeButton: View

    /**
     * Pending actions for the three permission flows. Each one is assigned just before its
     * permission is requested and invoked from the matching result handler only on a grant, so it
     * must be set before its launcher can report a grant.
     */
    private lateinit var onReadImagesPermissionGranted: () -> Unit
    private lateinit var onReadFilesPermissionGranted: () -> Unit
    private lateinit var onWriteStoragePermissionGranted: () -> Unit



    /**
     * ColorStateList picks the first state set that matches, so pressed is checked before
     * disabled, and the wildcard set comes last as the fallback. The disabled color is the default
     * color at alpha 128 of 255, about half opaque.
     */
    private object ColorStates {
        fun optionsButtonTint(tokens: ColorTokens): ColorStateList {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),               // Pressed
                intArrayOf(-android.R.attr.state_enabled),             // Disabled
                StateSet.WILD_CARD                                      // Default
            )

            val colors = intArrayOf(
                tokens.background.shade500,
                ColorUtils.setAlphaComponent(tokens.background.shade400, 128),
                tokens.background.shade400    // Default
            )

            return ColorStateList(states, colors)
        }

        /**
         * Same state order as optionsButtonTint but from the brand palette: shade500 when pressed,
         * shade300 by default, and shade300 at alpha 128 when disabled.
         */
        fun sendButtonTint(tokens: ColorTokens): ColorStateList {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),               // Pressed
                intArrayOf(-android.R.attr.state_enabled),             // Disabled
                StateSet.WILD_CARD                                      // Default
            )

            val colors = intArrayOf(
                tokens.brand.shade500,
                ColorUtils.setAlphaComponent(tokens.brand.shade300, 128),
                tokens.brand.shade300    // Default
            )

            return ColorStateList(states, colors)
        }

    }

    // Its own JVM getter name: getFileDownloader() below is the fragment's accessor.
    @get:JvmName("lazyFileDownloader")
    private val fileDownloader: ChatFileDownloader by lazy {
        ChatFileDownloader()
    }


    /**
     * Launchers are created in property initializers because the Activity Result API requires
     * registration before the fragment is started. They are launched later from the request
     * methods and from the rationale dialogs' Allow buttons.
     */
    private val imagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onReadImagesPermissionResult(isGranted)
        }

    /**
     * Takes a whole array because file picking on API 33 and above needs three media permissions
     * at once. The result maps each requested permission to whether it was granted.
     */
    private val filesPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onReadFilesPermissionResult(result)
        }


    /**
     * Shared by the direct request and the rationale dialog's Allow button. Both paths end in
     * onWriteStoragePermissionResult.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onWriteStoragePermissionResult(isGranted)
        }


    /**
     * Added in onViewCreated and removed in onDestroy. Its callbacks touch views that bindViews
     * assigns, which is why the listeners are added only after binding.
     */
    private val chatListener: ChatEventListener = object : ChatEventListener {
        override fun onMessagesReceived(messages: List<ChatMessage2>) {
            super.onMessagesReceived(messages)
            // The received list is passed on as is. renderMessages swaps it for the participant's
            // own messages when a direct target is selected.
            renderMessages(messages)
        }

        override fun onMessageReceived(message: ChatMessage2) {
            super.onMessageReceived(message)
            // Own messages never change the new-chat indicator. For other senders, every branch
            // below ends in updateNewChatButton, which reads the UI kit's new-message flag.
            if(message.userId != meeting.self.userId) {
                updateNewChatButton()
                val chatTarget = getParticipantSelection()
                if(chatTarget is ParticipantSelectorMode.EveryoneMode) {
                    updateNewChatButton()
                }else if(chatTarget is ParticipantSelectorMode.ParticipantMode) {
                    if(message.userId != (chatTarget.participant.userId)) {
                        updateNewChatButton()
                    }
                }
            }

        }

        override fun onMessagesCleared() {
            super.onMessagesCleared()
            // Turns back on the three controls that sendMessage turns off after a rate-limit
            // error.
            Toast.makeText(requireContext().applicationContext, "You can now send messages.", Toast.LENGTH_LONG)
                .show()
            messageEditText.isEnabled = true
            sendButton.isEnabled = true
            optionsButton.isEnabled = true
        }
    }

    private val participantListener = object: ParticipantEventListener {
        // Participant updates and pins only refresh the new-chat indicator.
        override fun onParticipantUpdated(participant: RtkRemoteParticipant) {
            updateNewChatButton()
        }

        override fun onPinned(participant: RtkRemoteParticipant) {
            updateNewChatButton()
        }
    }

    private val selfListener: SelfEventListener = object : SelfEventListener {
        override fun onPermissionChanged(permission: SelfPermissions) {
            super.onPermissionChanged(permission)
            // Reruns both input checks in the same order as bindViews, so updateInputVisibility
            // makes the last call on whether the input row is shown.
            updateSendButton()
            updateInputVisibility()
        }
    }

    /**
     * Looks up and styles every view, wires the two text watchers and the chat-mode selector, then
     * applies permission-based visibility. Must run before any listener is added, since the
     * listeners use these lateinit views.
     */
    private fun bindViews(rootView: View) {

        chatInputView = rootView.findViewById(R.id.chat_input_view)
        emptyChatView = rootView.findViewById(R.id.chat_empty_view)
        chatRecyclerView = rootView.findViewById(R.id.chat_recycler_view)

        messageEditText = rootView.findViewById(R.id.chat_edit_text_message)
        labelCharLimit = rootView.findViewById(R.id.labelCharLimit)


        sendButton = rootView.findViewById(R.id.chat_rtkimagebutton_send)
        // The tint lists are set after applyDesignTokens, so they are the background and icon
        // tints the button ends up with.
        sendButton.applyDesignTokens(designTokens)
        sendButton.backgroundTintList = ColorStates.sendButtonTint(designTokens.colors)
        sendButton.imageTintList = ColorStateList.valueOf(designTokens.colors.text.onBackground.shade100)


        optionsButton = rootView.findViewById(R.id.chat_rtkimagebutton_options)
        optionsButton.applyDesignTokens(designTokens)
        optionsButton.backgroundTintList = ColorStates.optionsButtonTint(designTokens.colors)

        optionsButton.imageTintList = ColorStateList.valueOf(designTokens.colors.text.onBackground.shade300)
        optionsViewHandle = rootView.findViewById(R.id.chat_options_view_handle)

        sendFileOptionView = rootView.findViewById(R.id.chat_option_send_file)
        sendImageOptionView = rootView.findViewById(R.id.chat_option_send_image)

        dlaFile = rootView.findViewById(R.id.dlaFile)
        divFile = rootView.findViewById(R.id.divFile)

        dlaImage = rootView.findViewById(R.id.dlaImage)
        divImage = rootView.findViewById(R.id.divImage)

        dlaFile.setTextColor(designTokens.colors.text.onBackground.shade500)
        divFile.imageTintList = ColorStateList.valueOf(designTokens.colors.text.onBackground.shade300)

        dlaImage.setTextColor(designTokens.colors.text.onBackground.shade500)
        divImage.imageTintList = ColorStateList.valueOf(designTokens.colors.text.onBackground.shade300)


        // The options popup uses the same background shade as the input row, and the flag array
        // picks which corners get the radius.
        val optionsView = rootView.findViewById<View>(R.id.chat_options_view)
        ViewStyles.applyCornerRadii(
            optionsView,
            designTokens.colors.background.shade500,
            designTokens.radius,
            RadiusSize.ONE,
            booleanArrayOf(true, true, false, false)
        )

        // The adapter calls back with an image URL, which opens the viewer, or with a file name
        // and URL, which starts the download permission flow.
        messageListAdapter = ChatMessageAdapter(
            ::onImageClicked,
            ::onFileClicked,
        )
        chatRecyclerView.adapter = messageListAdapter

        chatRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.rtk_vertical_spacing_chat
                )
            )
        )
        chatInputView.setBackgroundColor(
            designTokens.colors.background.shade500
        )

        // One value from the chat client feeds both the input's length filter and
        // CharLimitWatcher, so the counter and the filter agree.
        val maxLength =  meeting.chat.getCharacterLimit()
        with(TextUtils) { messageEditText.addMaxLengthFilter(maxLength) }

        ViewStyles.applyRoundedBackground(
            messageEditText,
            designTokens.radius,
            designTokens.colors.background.shade500,
        )

        // Hides the counter once the text is empty. CharLimitWatcher returns early on empty text
        // without touching the label, so this is the only place that hides it then.
        messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (charSequence == null || charSequence.isEmpty()) {
                   ViewStyles.hide(labelCharLimit)
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        messageEditText.addTextChangedListener(CharLimitWatcher(maxLength, this))



        chatModeSelector = rootView.findViewById(R.id.chat_mode_selector)
        // The selector stays hidden only when private chat can neither send nor receive. Either
        // permission alone shows it and makes a tap open the participant picker.
        if (!meeting.self.permissions.privateChat.canSend && !meeting.self.permissions.privateChat.canReceiveMessages) {
            ViewStyles.hide(chatModeSelector)
        } else {
            ViewStyles.show(chatModeSelector)
            chatModeSelector.setBackgroundColor(
                designTokens.colors.background.shade400,
            )
            chatModeSelector.setOnClickListener {
                showParticipantSelector(it)
            }
        }
        labelChatMode = rootView.findViewById(R.id.labelChatMode)
        // The label is set from the current shared target before the first render.
        updateChatModeLabel()

        viewNewChat = rootView.findViewById(R.id.newChat)

        val icon = rootView.findViewById<RtkImageView>(R.id.chatModeIcon)
        icon.imageTintList = ColorStateList.valueOf(
            designTokens.colors.text.onBackground.shade200
        )
        // updateSendButton runs first. updateInputVisibility then shows or hides the same input
        // row again, based on the selected target.
        updateSendButton()
        updateInputVisibility()
    }

    /**
     * The target is read fresh from the UI kit on every call and never cached here, so a target
     * set elsewhere takes effect on the next render or send.
     */
    private fun getParticipantSelection(): ParticipantSelectorMode {
        return UiKitManager.getUiKit().getSelectedChatTarget()
    }

    private fun showParticipantSelector(anchor: View) {
        // The picker is shown as a bottom sheet in the child fragment manager, seeded with the
        // current target. It reports the new choice through onParticipantSelected.
        val bottomSheetFragment =
            RtkChatParticipantSelectorFragment(getParticipantSelection()) { chatTarget ->
                onParticipantSelected(chatTarget)
            }
        bottomSheetFragment.show(childFragmentManager, "RtkChatFragment")
    }

    private fun onParticipantSelected(chatTarget: ParticipantSelectorMode) {
        // The choice is stored in the shared state first because every following call reads the
        // target from there. The full message list is passed, and renderMessages narrows it for a
        // direct target.
        UiKitManager.getUiKit().setSelectedChatTarget(chatTarget)
        renderMessages(meeting.chat.messages)
        updateInputVisibility()
        updateNewChatButton()
    }

    private fun onImageClicked(url: String) {
        openImageViewer(url)
    }

    private fun onFileClicked(fileName: String, fileUrl: String) {
        ensureWriteAndDownload(fileName, fileUrl)
    }

    private fun bindHeader(rootView: View) {
        val labelHeader = rootView.findViewById<TextView>(R.id.header_text_view_title)
        labelHeader.text = "Chat"
        closeButton = rootView.findViewById(R.id.header_button_close)
        // The close button starts hidden; setOnCloseClickListener reveals it.
        ViewStyles.hide(closeButton)
    }

    /**
     * A group target uses chat permissions, a direct target uses private-chat permissions, and any
     * other target shows both the input and the file options. For example, a direct target with
     * privateChat.canSend true and canSendFiles false shows the row but leaves the options button
     * invisible and disabled.
     */
    private fun updateInputVisibility() {
        val target = getParticipantSelection()
        var showInput = false
        var showSendFile = false

        if(target is ParticipantSelectorMode.EveryoneMode) {
            showInput = meeting.self.permissions.chat.canSend
            showSendFile = meeting.self.permissions.chat.canSendFiles
        }else if(target is ParticipantSelectorMode.ParticipantMode) {
            showInput = meeting.self.permissions.privateChat.canSend
            showSendFile = meeting.self.permissions.privateChat.canSendFiles

        }else {
            showInput = true
            showSendFile = true
        }

        if (showInput) {
            ViewStyles.show(chatInputView)
            if(showSendFile)
            {
                ViewStyles.show(optionsButton)
                optionsButton.isEnabled = true

                // Handlers are attached each time this branch runs; setOnClickListener replaces
                // the earlier one rather than adding another.
                optionsButton.setOnClickListener {
                    toggleOptionsMenu()
                }

                optionsViewHandle.setOnClickListener {
                    hideOptionsMenu()
                }

                sendFileOptionView.setOnClickListener {
                    // The menu closes right after the pick or permission flow starts, and that
                    // flow continues on its own.
                    pickFilesOrRequest()
                    hideOptionsMenu()
                }

                sendImageOptionView.setOnClickListener {
                    pickImageOrRequest()
                    hideOptionsMenu()
                }

            }else {
                // INVISIBLE keeps the button's space in the layout while it cannot be seen or
                // tapped.
                optionsButton.visibility = View.INVISIBLE
                optionsButton.isEnabled = false
            }
        }else {
            ViewStyles.hide(chatInputView)
        }
    }



    /**
     * Decides the send button and text field from group chat permissions only, whatever target is
     * selected. The send click handler is attached only when text sending is allowed.
     */
    private fun updateSendButton() {
        if (meeting.self.permissions.chat.canSend) {
            ViewStyles.show(chatInputView)
            if (meeting.self.permissions.chat.canSendText) {
                sendButton.visibility = View.VISIBLE
                sendButton.isEnabled = true
                ViewStyles.show(messageEditText)
                sendButton.setOnClickListener { sendMessage() }
            } else {
                sendButton.visibility = View.INVISIBLE
                sendButton.isEnabled = false
                ViewStyles.hide(messageEditText)
            }
        } else {
            ViewStyles.hide(chatInputView)
        }
    }

    private fun hideOptionsMenu() {
        optionsViewHandle.visibility = View.GONE
    }

    private fun toggleOptionsMenu() {
            // Any state other than VISIBLE, including GONE and INVISIBLE, counts as closed, so the
            // first tap opens the menu.
            if (optionsViewHandle.visibility != View.VISIBLE) {
                optionsViewHandle.visibility = View.VISIBLE
            } else {
                optionsViewHandle.visibility = View.GONE
            }
    }

    private fun downloadFile(fileName: String, fileUrl: String) {
        Toast.makeText(requireContext(), "Downloading file...", Toast.LENGTH_SHORT).show()
        // requireContext throws if the fragment is detached, so a download must start while it is
        // attached.
        getFileDownloader().downloadFile(requireContext(), fileName, fileUrl)
    }

    /**
     * Goes through the lazy property, so the downloader is created on the first download and
     * reused after that.
     */
    private fun getFileDownloader(): ChatFileDownloader {
        return fileDownloader
    }

    private fun getUrisFromIntent(data: Intent): List<Uri> {
        // Image results use the same extraction as file results.
        return getUrisFromClipData(data)
    }

    private fun openImageViewer(imageUrl: String) {
        // Create an Intent to launch the RtkImageViewerActivity
        val intent = RtkImageViewerActivity.createIntent(requireContext(), imageUrl)
        startActivity(intent)
    }

    /**
     * A multiple selection arrives in clipData with one item per pick, and items without a URI are
     * skipped. A single pick may come only in data. Returns an empty list when neither is set.
     */
    private fun getUrisFromClipData(data: Intent): List<Uri> {
        val uris = mutableListOf<Uri>()
        if (data.clipData != null) {
            val count = data.clipData?.itemCount ?: 0
            for (i in 0 until count) {
                val uri = data.clipData?.getItemAt(i)?.uri
                uri?.let { uris.add(it) }
            }
        } else if (data.data != null) {
            data.data?.let { uris.add(it) }
        }
        return uris
    }

    private fun shouldShowAnyRationale(permissions: Array<String>): Boolean {
        // True if the system would show a rationale for at least one permission in the array.
        return permissions.any { shouldShowRequestPermissionRationale(it) }
    }

    /**
     * Trimmed text goes to everyone or, for a direct target, to that one participant's ID, and on
     * success the field is cleared. Any other target sends nothing and leaves the error null, so
     * the field is cleared then too.
     */
    private fun sendMessage() {
        val messageText = messageEditText.text.toString().trim()
        // Whitespace-only input returns with nothing sent and the text kept in the field.
        if (messageText.isBlank()) {
            return
        }
        var chatTextError: ChatTextError? = null

        val target = getParticipantSelection()
        if(target is ParticipantSelectorMode.EveryoneMode) {
            chatTextError = meeting.chat.sendTextMessage(messageText)
        }else if(target is ParticipantSelectorMode.ParticipantMode) {
            chatTextError = meeting.chat.sendTextMessage(messageText, listOf(target.participant.id))
        }

        if(chatTextError == null) {
            messageEditText.text?.clear()
        }else {
           // A rate-limit error shows the wait, for example "30s" when secondsUntilReset is 30. It
           // then disables text, send and options until onMessagesCleared turns them back on.
           // Other errors only show their message.
           when(chatTextError) {
                is ChatTextError.RateLimitedTextError -> {
                    val retrySeconds: Long = chatTextError.secondsUntilReset
                    Toast.makeText(
                        requireContext(),
                        "Message limit reached. Please wait $retrySeconds" + "s before sending more messages.",
                       Toast.LENGTH_LONG
                    )
                        .show()
                    messageEditText.isEnabled = false
                    sendButton.isEnabled = false
                    optionsButton.isEnabled = false
                }
                else -> {
                    Toast.makeText(requireContext().applicationContext, chatTextError.message, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Shown when the write permission request comes back denied; its button only dismisses the
     * dialog.
     */
    private fun showDownloadDeniedDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Feature unavailable")
        builder.setMessage(
            "We require the Storage permission in order to download files from Chat, but it has been" +
                    " permanently denied. Please enable the \"Storage\" permission from app settings."
        )
        builder.setPositiveButton(
            "Got it"
        ) { _dialog: DialogInterface?, _which: Int -> }
        builder.show()
    }

    /**
     * Shown when the system says a rationale is due. Allow launches the storage request; Cancel
     * does nothing more.
     */
    private fun showStorageRationaleDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Allow storage access?")
        builder.setMessage("We require the storage permission to download and save the files from Chat.")
        builder.setPositiveButton("Allow"
        ) { _dialog: DialogInterface?, _which: Int ->
            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        builder.setNegativeButton("Cancel", this::onCancelStorageDialog)
        builder.show()
    }

    private fun onCancelStorageDialog(dialog: DialogInterface, which: Int) {}

    /**
     * Shown from onReadFilesPermissionResult when any file permission is denied.
     */
    private fun showStorageDeniedDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Feature unavailable")
        builder.setMessage(
            "We require the Storage permission in order to send files in chat, but it has been" +
                    " permanently denied. Please enable the \"Storage\" permission from app settings."
        )
        builder.setPositiveButton(
            "Got it"
        ) { _dialog: DialogInterface?, _which: Int -> }
        builder.show()
    }

    /**
     * With permission already held, the picker opens at once. Otherwise the picker launch is
     * stored as the pending action and the request flow starts.
     */
    private fun pickFilesOrRequest() {
        if (hasFilesPermission()) {
            launchFilePicker()
        } else {
            onReadFilesPermissionGranted = { launchFilePicker() }
            requestFilesPermission()
        }
    }

    /**
     * On API 33 and above all three media permissions must be granted. Below that, the single
     * read-storage permission decides.
     */
    private fun hasFilesPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaPermissions.all {
                ContextCompat.checkSelfPermission(requireContext(), it) ==
                        PackageManager.PERMISSION_GRANTED
            }
        } else {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Shows a rationale dialog first when any permission in the set calls for one. The dialog's
     * Allow button launches this same request.
     */
    private fun requestFilesPermission() {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaPermissions
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (shouldShowAnyRationale(permissions)) {
            showAllowFilesDialog(permissions)
        } else {
            filesPermissionLauncher.launch(permissions)
        }
    }

    /**
     * Any permission mapped to false shows the denied dialog and stops. Only when none is false
     * does the pending picker run, so an empty result map counts as granted.
     */
    private fun onReadFilesPermissionResult(result: Map<String, Boolean>) {
        for (permission in result.keys) {
            if (result[permission] == false) {
                showStorageDeniedDialog()
                return
            }
        }
        onReadFilesPermissionGranted()
    }

    /**
     * Same pattern as pickFilesOrRequest, but the whole check rests on one permission.
     */
    private fun pickImageOrRequest() {
        if (hasImagePermission()) {
            launchImagePicker()
        } else {
            onReadImagesPermissionGranted = { launchImagePicker() }
            requestImagesPermission()
        }
    }

    /**
     * On API 33 and above image access needs only READ_MEDIA_IMAGES, while file picking needs all
     * three media permissions.
     */
    private fun hasImagePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_MEDIA_IMAGES
            ) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun requestImagesPermission() {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (shouldShowRequestPermissionRationale(permission)) {
            showAllowImagesDialog(permission)
        } else {
            imagePermissionLauncher.launch(permission)
        }
    }

    private fun onReadImagesPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            onReadImagesPermissionGranted()
        } else {
            showImageDeniedDialog()
        }
    }

    /**
     * On API 29 and above, when the app is not in legacy storage mode, no permission is checked
     * and downloads go ahead. For example, API 30 without legacy storage returns true. In every
     * other case WRITE_EXTERNAL_STORAGE decides.
     */
    private fun hasWriteStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            return true
        }

        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The pending action captures this file's name and URL. A second file click before the result
     * arrives replaces it, so only the latest file is downloaded on a grant.
     */
    private fun ensureWriteAndDownload(fileName: String, fileUrl: String) {
        if (hasWriteStoragePermission()) {
            downloadFile(fileName, fileUrl)
        } else {
            onWriteStoragePermissionGranted = { downloadFile(fileName, fileUrl) }
            requestWriteStoragePermission()
        }
    }

    /**
     * Shows the rationale dialog first if the system asks for one, otherwise requests directly.
     * Both paths reach onWriteStoragePermissionResult.
     */
    private fun requestWriteStoragePermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showStorageRationaleDialog()
        } else {
            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun showAllowFilesDialog(permissions: Array<String>) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Allow files access?")
        builder.setMessage("We require the read permission to send the files selected by you in the Chat.")
        builder.setPositiveButton("Allow") { _, _ ->
            filesPermissionLauncher.launch(
                permissions
            )
        }
        builder.setNegativeButton("Cancel") { _, _ -> }
        builder.show()
    }

    private fun showImageDeniedDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Feature unavailable")
        builder.setMessage(
            "We require the Storage permission in order to send images in chat, but it has been" +
                    " permanently denied. Please enable the \"Storage\" permission from app settings."
        )
        builder.setPositiveButton("Got it") { _, _ -> }
        builder.show()
    }

    private fun showAllowImagesDialog(permission: String) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Allow gallery access?")
        builder.setMessage("We require the read permission to send the images selected by you in the Chat.")
        builder.setPositiveButton("Allow") { _, _ ->
            imagePermissionLauncher.launch(
                permission
            )
        }
        builder.setNegativeButton("Cancel") { _, _ -> }
        builder.show()
    }

    private fun onWriteStoragePermissionResult(isGranted: Boolean) {
        // A grant runs the stored download; a denial shows the download dialog.
        if (isGranted) {
            onWriteStoragePermissionGranted()
        } else {
            showDownloadDeniedDialog()
        }
    }

    /**
     * Picker results arrive here by request code, and cancelled picks or a null intent are
     * ignored. Both codes pull their URIs through the same clip-data extraction.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_IMAGE_PICK) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleImageUris(getUrisFromIntent(data))
            }
        } else if (requestCode == REQUEST_CODE_FILE_PICK) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleFileUris(getUrisFromClipData(data))
            }
        }
    }

    /**
     * Each URI is uploaded with its own call and reports on its own, so three failed files show
     * three toasts. A target that is neither group nor direct sends nothing.
     */
    private fun handleFileUris(uris: List<Uri>) {
        val onSendFileResult: (ChatFileError?) -> Unit = { error -> this.onFileUploadResult(error)
        }
        val target = getParticipantSelection()
        if(target is ParticipantSelectorMode.EveryoneMode) {
            uris.forEach { uri ->
                meeting.chat.sendFile(
                    uri
                ) { error ->
                    forwardFileResult(
                        onSendFileResult,
                        error
                    )
                }
            }
        }else if(target is ParticipantSelectorMode.ParticipantMode){
            uris.forEach { uri ->
                meeting.chat.sendFileToPeers(
                    uri, listOf(target.participant.id)
                ) { error ->
                    forwardPrivateFileResult(
                        onSendFileResult,
                        error
                    )
                }
            }
        }
    }


    /**
     * Null means success and shows nothing. A rate-limit error only shows the wait time; unlike
     * sendMessage, it does not disable the input controls.
     */
    private fun onFileUploadResult(error: ChatFileError?) {
        if (error != null) {
            when(error) {
                is ChatFileError.RateLimitedFileError -> {
                    val retrySeconds: Long = error.secondsUntilReset
                    Toast.makeText(
                        requireContext(),
                        "Message limit reached. Please wait $retrySeconds" + "s before sending more messages.",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                else -> {
                    Toast.makeText(requireContext().applicationContext, error.message, Toast.LENGTH_LONG)
                        .show()
                }
            }

        }
    }

    /**
     * The forwarders only pass the error on, so group and private uploads share one result
     * handler.
     */
    private fun forwardFileResult(onSendFileResult: (ChatFileError?) -> Unit, error: ChatFileError?) {
        onSendFileResult.invoke(error)
    }

    private fun forwardPrivateFileResult(onSendFileResult: (ChatFileError?) -> Unit, error: ChatFileError?) {
        onSendFileResult.invoke(error)
    }

    /**
     * Same per-URI upload and target split as handleFileUris, using the image send calls and the
     * image result handler.
     */
    private fun handleImageUris(uris: List<Uri>) {
        val onSendImageResult: (ChatFileError?) -> Unit = { error ->this.onImageUploadResult(error) }
        val target = getParticipantSelection()
        if(target is ParticipantSelectorMode.EveryoneMode) {
            uris.forEach { uri ->
                meeting.chat.sendImage(
                    uri
                ) { error ->
                    forwardImageResult(onSendImageResult, error)
                }
            }
        }else if(target is ParticipantSelectorMode.ParticipantMode){
            uris.forEach { uri ->
                meeting.chat.sendImageToPeers(
                    uri, listOf(target.participant.id)
                ) { error ->
                    forwardPrivateImageResult(onSendImageResult, error)
                }
            }
        }
    }

    private fun onImageUploadResult(error: ChatFileError?) {
        if (error != null) {
            when(error) {
                is ChatFileError.RateLimitedFileError -> {
                    val retrySeconds: Long = error.secondsUntilReset
                    Toast.makeText(
                        requireContext(),
                        "Message limit reached. Please wait $retrySeconds" + "s before sending more messages.",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                else -> {
                    Toast.makeText(requireContext().applicationContext, error.message, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    private fun forwardImageResult(onSendImageResult: (ChatFileError?) -> Unit, error: ChatFileError?) {
        onSendImageResult.invoke(error)
    }

    private fun forwardPrivateImageResult(onSendImageResult: (ChatFileError?) -> Unit, error: ChatFileError?) {
        onSendImageResult.invoke(error)
    }

    @Suppress("DEPRECATION")
    private fun launchFilePicker() {
        val selectFileIntent = Intent(Intent.ACTION_GET_CONTENT)
        selectFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
        selectFileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        selectFileIntent.type = "*/*"
        startActivityForResult(selectFileIntent, REQUEST_CODE_FILE_PICK)
    }

    @Suppress("DEPRECATION")
    private fun launchImagePicker() {
        // Picks from the external image collection; the result comes back under
        // REQUEST_CODE_IMAGE_PICK.
        val selectImageIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )

        selectImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(selectImageIntent, REQUEST_CODE_IMAGE_PICK)
    }


    @SuppressLint("SetTextI18n")
    private fun updateChatModeLabel() {

        // HeaderMode and any other target leave the label text as it was.
        val target = getParticipantSelection()

        if(target is ParticipantSelectorMode.EveryoneMode) {
            labelChatMode.text = "Everyone in meeting"
        }else if(target is ParticipantSelectorMode.ParticipantMode) {
            labelChatMode.text = "To ${target.participant.name} (direct)"
        }else if(target is ParticipantSelectorMode.HeaderMode) {

        }
    }

    /**
     * Does nothing while the fragment is not added, since chat callbacks can arrive at that time.
     * For a direct target the given list is replaced by the client's messages for that
     * participant; other targets show the list as given.
     */
    private fun renderMessages(messages: List<ChatMessage2>) {
        if (!isAdded) return

        val target = getParticipantSelection()
        var newMessages = messages

        if(target is ParticipantSelectorMode.ParticipantMode) {
            newMessages = meeting.chat.getParticipantMessages(target.participant)
        }else if(target is ParticipantSelectorMode.EveryoneMode || target is ParticipantSelectorMode.HeaderMode) {

        }

        updateChatModeLabel()
        // An empty list shows the placeholder and hides the recycler without updating the adapter.
        if (newMessages.isEmpty()) {
            emptyChatView.visibility = View.VISIBLE
            chatRecyclerView.visibility = View.GONE
        } else {
            emptyChatView.visibility = View.GONE
            chatRecyclerView.visibility = View.VISIBLE

            // toMutableList hands the adapter a copy rather than the caller's list.
            messageListAdapter.submitList(
                newMessages.toMutableList()
            )

            // The scroll runs 500 ms later and reads the adapter's list size only then, so it
            // lands on the last item; with 12 messages that is position 11.
            chatRecyclerView.postDelayed({
                scrollToLatest()
                    }, 500)
        }

    }

    private fun scrollToLatest() {
        chatRecyclerView.scrollToPosition(messageListAdapter.currentList.size - 1)
    }

    /**
     * The indicator follows only the UI kit's new-message flag. The target decides only whether it
     * is updated, and HeaderMode leaves it unchanged.
     */
    private fun updateNewChatButton() {
        val target = getParticipantSelection()
        if(target is ParticipantSelectorMode.EveryoneMode || target is ParticipantSelectorMode.ParticipantMode) {
            val hasNewMessages = UiKitManager.getUiKit().hasNewChatMessages()
            if (hasNewMessages) {
                ViewStyles.show(viewNewChat)
            } else {
                ViewStyles.hide(viewNewChat)
            }
        }else if(target is ParticipantSelectorMode.HeaderMode) {

        }
    }



    /**
     * Views are bound before the listeners are added, since the callbacks use these lateinit
     * views. Then the current messages render and the UI kit is told the chat view exists. The
     * permission block after that sets the input row from group chat permissions alone, and its
     * show and hide calls replace what bindViews set for the current target.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindHeader(view)
        bindViews(view)
        meeting.addChatListener(chatListener)
        meeting.addSelfListener(selfListener)
        meeting.addParticipantsListener(participantListener)
        renderMessages(meeting.chat.messages)
        UiKitManager.getUiKit().onChatViewCreated()

        if (meeting.self.permissions.chat.canSend) {
            ViewStyles.show(chatInputView)
            if (meeting.self.permissions.chat.canSendFiles) {
                ViewStyles.show(optionsButton)
            } else {
                ViewStyles.hide(optionsButton)
            }

            if (meeting.self.permissions.chat.canSendText) {
                ViewStyles.show(messageEditText)
                ViewStyles.show(sendButton)
            } else {
                ViewStyles.hide(messageEditText)
                ViewStyles.hide(sendButton)
            }
        } else {
            ViewStyles.hide(chatInputView)
        }

        // The indicator is refreshed last, once the target and views are in place.
        updateNewChatButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching; the fragment framework adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_rtk_chat, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    /**
     * The shared target is reset to EveryoneMode so the next chat screen opens in group mode. The
     * chat, self and participant listeners are removed here to stop their callbacks after the
     * fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        UiKitManager.getUiKit().setSelectedChatTarget(
            ParticipantSelectorMode.EveryoneMode(true)
        )
        meeting.removeChatListener(chatListener)
        meeting.removeSelfListener(selfListener)
        meeting.removeParticipantsListener(participantListener)
    }

    /**
     * Can be used to receive an event when the close button on the chat is clicked.
     *
     * @param onClick Callback to be invoked when the close button is clicked.
     */
    fun setOnCloseClickListener(onClick: () -> Unit) {
        // closeButton is assigned in bindHeader, so this must be called after the view is created.
        ViewStyles.show(closeButton)
        closeButton.setOnClickListener { onClick() }
    }

    fun hideChatHeader() {
        // Uses the nullable view, so before the view exists or after it is destroyed this does
        // nothing.
        view?.findViewById<View>(R.id.chat_header)
            ?.let { ViewStyles.hide(it) }
    }

    companion object {
        /**
         * Two distinct codes let onActivityResult tell the image picker's result from the file
         * picker's.
         */
        private const val REQUEST_CODE_IMAGE_PICK = 201
        private const val REQUEST_CODE_FILE_PICK = 202

        /**
         * Read only behind API 33 checks. All three must be granted for file picking, and all
         * three are requested together.
         */
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        private val mediaPermissions: Array<String> = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
        )
    }
}
