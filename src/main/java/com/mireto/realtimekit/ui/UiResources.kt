/*
 * Hands the kit's views and screens their Android resource ids, grouped by kind: drawables, view
 * ids, layouts, strings, a style, styleable arrays with their indices, and dimensions. Each group
 * is an object of Int fields, with IntArray for the styleable arrays, and @JvmField makes every
 * entry a static field that Java reads as, for example, UiResources.IdRes.ivMic. Values are copied
 * from R when a group object is first used. Nothing here loads a drawable, inflates a layout or
 * reads a string; callers pass these ids to the usual Resources and view calls.
 */
package com.mireto.realtimekit.ui

/**
 * The UI kit's resources by kind, as its views and screens name them. Every entry is the value of
 * the same name in [R]; the lower-case groups are shorter forms some files use.
 */
object UiResources {
    /**
     * Drawable resource ids, not Drawable objects; a view turns one into an image through a call
     * such as ImageView.setImageResource or ContextCompat.getDrawable.
     */
    object DrawableRes {
        /**
         * exit_full_screen and fullscreen are two unrelated entries here, so code that switches
         * between them has to name both ids itself.
         */
        @JvmField val exit_full_screen: Int = R.drawable.exit_full_screen
        @JvmField val fullscreen: Int = R.drawable.fullscreen
        @JvmField val ic_joinstage: Int = R.drawable.ic_joinstage
        /**
         * ic_mic and ic_mic_off, and the ic_mic_off_24 and ic_mic_on_24 pair below, are four
         * distinct ids; replacing the icon behind one leaves the other three as they are.
         */
        @JvmField val ic_mic: Int = R.drawable.ic_mic
        @JvmField val ic_mic_off: Int = R.drawable.ic_mic_off
        @JvmField val ic_mic_off_24: Int = R.drawable.ic_mic_off_24
        @JvmField val ic_mic_on_24: Int = R.drawable.ic_mic_on_24
        @JvmField val ic_more: Int = R.drawable.ic_more
        @JvmField val ic_plugin_24: Int = R.drawable.ic_plugin_24
        @JvmField val ic_screen_share: Int = R.drawable.ic_screen_share
        /**
         * ic_sync and ic_sync_off are separate drawables, like the mic ones; nothing here picks
         * between them.
         */
        @JvmField val ic_sync: Int = R.drawable.ic_sync
        @JvmField val ic_sync_off: Int = R.drawable.ic_sync_off
        @JvmField val ic_video: Int = R.drawable.ic_video
        @JvmField val ic_video_off: Int = R.drawable.ic_video_off
        /**
         * livestream and livestream_live are two separate drawables.
         */
        @JvmField val livestream: Int = R.drawable.livestream
        @JvmField val livestream_live: Int = R.drawable.livestream_live
    }

    /**
     * View ids from R.id. findViewById with one of these returns the first matching view under the
     * root it is called on, or null when that root holds none, so an id resolves only inside a
     * hierarchy that declares it.
     */
    object IdRes {
        /**
         * Same name as LayoutRes.bottom_sheet_chat but a different value: this is the R.id, that
         * one the R.layout. Both are plain Int, so passing one where the other belongs still
         * compiles.
         */
        @JvmField val bottom_sheet_chat: Int = R.id.bottom_sheet_chat
        @JvmField val btnAcceptAll: Int = R.id.btnAcceptAll
        @JvmField val cameraSpacer: Int = R.id.cameraSpacer
        @JvmField val chat_image_message_image_view: Int = R.id.chat_image_message_image_view
        @JvmField val chat_image_message_text_view_sender_name: Int = R.id.chat_image_message_text_view_sender_name
        @JvmField val chat_image_message_text_view_time: Int = R.id.chat_image_message_text_view_time
        @JvmField val chat_message_text_view: Int = R.id.chat_message_text_view
        @JvmField val chat_message_text_view_sender_name: Int = R.id.chat_message_text_view_sender_name
        @JvmField val chat_message_text_view_time: Int = R.id.chat_message_text_view_time
        @JvmField val clCustomGrid: Int = R.id.clCustomGrid
        @JvmField val constraintlayout_chat_file_message_file_details: Int = R.id.constraintlayout_chat_file_message_file_details
        @JvmField val davAvatar: Int = R.id.davAvatar
        @JvmField val divider: Int = R.id.divider
        @JvmField val dvpFloating: Int = R.id.dvpFloating
        @JvmField val etSearchBox: Int = R.id.etSearchBox
        @JvmField val header_button_close: Int = R.id.header_button_close
        @JvmField val header_text_view_title: Int = R.id.header_text_view_title
        @JvmField val hsvTags: Int = R.id.hsvTags
        /**
         * imageview_rtk_header_switch_camera and imageview_rtk_recording_indicator are separate
         * ids, each naming its own view.
         */
        @JvmField val imageview_rtk_header_switch_camera: Int = R.id.imageview_rtk_header_switch_camera
        @JvmField val imageview_rtk_recording_indicator: Int = R.id.imageview_rtk_recording_indicator
        @JvmField val ivAccept: Int = R.id.ivAccept
        @JvmField val ivCameraIndicator: Int = R.id.ivCameraIndicator
        @JvmField val ivFullScreen: Int = R.id.ivFullScreen
        @JvmField val ivMic: Int = R.id.ivMic
        @JvmField val ivParticipantHostControls: Int = R.id.ivParticipantHostControls
        @JvmField val ivPinned: Int = R.id.ivPinned
        @JvmField val ivReject: Int = R.id.ivReject
        /**
         * Each of these empty-stage ids, the container and the two text views, is a separate
         * entry; a lookup needs the exact one for the view wanted.
         */
        @JvmField val linearlayout_rtkgrid_empty_stage_container: Int = R.id.linearlayout_rtkgrid_empty_stage_container
        @JvmField val llPollContainer: Int = R.id.llPollContainer
        @JvmField val ls_indicator: Int = R.id.ls_indicator
        @JvmField val ls_timer: Int = R.id.ls_timer
        @JvmField val ls_title: Int = R.id.ls_title
        @JvmField val lv_viewer_count: Int = R.id.lv_viewer_count
        @JvmField val micSpacer: Int = R.id.micSpacer
        @JvmField val moreSpacer: Int = R.id.moreSpacer
        @JvmField val pbLoader: Int = R.id.pbLoader
        @JvmField val poll_option_checkbox: Int = R.id.poll_option_checkbox
        @JvmField val poll_option_text_view: Int = R.id.poll_option_text_view
        @JvmField val poll_option_text_view_vote_count: Int = R.id.poll_option_text_view_vote_count
        @JvmField val poll_options_container: Int = R.id.poll_options_container
        @JvmField val poll_text_view_creator: Int = R.id.poll_text_view_creator
        @JvmField val poll_text_view_question: Int = R.id.poll_text_view_question
        @JvmField val renderTagTextView: Int = R.id.renderTagTextView
        @JvmField val rlCustomRenderer: Int = R.id.rlCustomRenderer
        @JvmField val rlParticipantContainer: Int = R.id.rlParticipantContainer
        /**
         * rooView is spelled as in R; renaming this property alone does not change the R.id name,
         * so the XML id and this reference have to change together.
         */
        @JvmField val rooView: Int = R.id.rooView
        @JvmField val rtkavatarview_rtk_participant_tile: Int = R.id.rtkavatarview_rtk_participant_tile
        /**
         * Three separate camera-toggle ids; a lookup with the livestream one finds nothing in a
         * hierarchy that only declares the meeting one, and the same holds for the mic-toggle,
         * more-toggle and leave-button ids below.
         */
        @JvmField val rtkcameratoggle_rtk_livestream_controlbar: Int = R.id.rtkcameratoggle_rtk_livestream_controlbar
        @JvmField val rtkcameratoggle_rtk_meeting_controlbar: Int = R.id.rtkcameratoggle_rtk_meeting_controlbar
        @JvmField val rtkcameratoggle_setup_screen: Int = R.id.rtkcameratoggle_setup_screen
        @JvmField val rtkclockview_rtk_header: Int = R.id.rtkclockview_rtk_header
        @JvmField val rtkgridpaginatorview_rtk_header: Int = R.id.rtkgridpaginatorview_rtk_header
        @JvmField val rtkimagebutton_chat_file_message_download: Int = R.id.rtkimagebutton_chat_file_message_download
        @JvmField val rtkjoinbutton_setup_screen: Int = R.id.rtkjoinbutton_setup_screen
        @JvmField val rtkjoinstage_rtk_livestream_controlbar: Int = R.id.rtkjoinstage_rtk_livestream_controlbar
        @JvmField val rtklabelatom_chat_file_message_file_details: Int = R.id.rtklabelatom_chat_file_message_file_details
        @JvmField val rtklabelatom_chat_file_message_file_name: Int = R.id.rtklabelatom_chat_file_message_file_name
        @JvmField val rtklabelatom_chat_file_message_sender_name: Int = R.id.rtklabelatom_chat_file_message_sender_name
        @JvmField val rtklabelatom_chat_file_message_time: Int = R.id.rtklabelatom_chat_file_message_time
        @JvmField val rtklabelatom_setup_self_name: Int = R.id.rtklabelatom_setup_self_name
        /**
         * rtkLabelView mixes case unlike its neighbours; entries follow R's names exactly,
         * whatever their style.
         */
        @JvmField val rtkLabelView: Int = R.id.rtkLabelView
        @JvmField val rtkleavebutton_rtk_livestream_controlbar: Int = R.id.rtkleavebutton_rtk_livestream_controlbar
        @JvmField val rtkleavebutton_rtk_meeting_controlbar: Int = R.id.rtkleavebutton_rtk_meeting_controlbar
        @JvmField val rtklivestreamindicator_rtk_header: Int = R.id.rtklivestreamindicator_rtk_header
        @JvmField val rtklivestreamtoggle_rtk_livestream_controlbar: Int = R.id.rtklivestreamtoggle_rtk_livestream_controlbar
        @JvmField val rtkmeetingtitletextview_rtk_header: Int = R.id.rtkmeetingtitletextview_rtk_header
        @JvmField val rtkmictoggle_rtk_livestream_controlbar: Int = R.id.rtkmictoggle_rtk_livestream_controlbar
        @JvmField val rtkmictoggle_rtk_meeting_controlbar: Int = R.id.rtkmictoggle_rtk_meeting_controlbar
        @JvmField val rtkmictoggle_setup_screen: Int = R.id.rtkmictoggle_setup_screen
        @JvmField val rtkmoretoggle_rtk_livestream_controlbar: Int = R.id.rtkmoretoggle_rtk_livestream_controlbar
        @JvmField val rtkmoretoggle_rtk_meeting_controlbar: Int = R.id.rtkmoretoggle_rtk_meeting_controlbar
        @JvmField val rtknametagview_rtk_participant_tile: Int = R.id.rtknametagview_rtk_participant_tile
        @JvmField val rtkparticipantcountview_rtk_header: Int = R.id.rtkparticipantcountview_rtk_header
        @JvmField val rtkparticipanttileview_setup_screen: Int = R.id.rtkparticipanttileview_setup_screen
        @JvmField val rtkrecordingindicator_rtk_header: Int = R.id.rtkrecordingindicator_rtk_header
        @JvmField val rvParticipantView: Int = R.id.rvParticipantView
        @JvmField val rvPeers: Int = R.id.rvPeers
        @JvmField val rvPeersHorizontal: Int = R.id.rvPeersHorizontal
        @JvmField val settingsButton: Int = R.id.settingsButton
        /**
         * Five separate space ids; a view that needs one of them looks it up by its own name.
         */
        @JvmField val space_cameratoggle_right_livestream_controlbar: Int = R.id.space_cameratoggle_right_livestream_controlbar
        @JvmField val space_joinstage_right_livestream_controlbar: Int = R.id.space_joinstage_right_livestream_controlbar
        @JvmField val space_livestreamtoggle_right_livestream_controlbar: Int = R.id.space_livestreamtoggle_right_livestream_controlbar
        @JvmField val space_mictoggle_right_livestream_controlbar: Int = R.id.space_mictoggle_right_livestream_controlbar
        @JvmField val space_moretoggle_right_livestream_controlbar: Int = R.id.space_moretoggle_right_livestream_controlbar
        @JvmField val syncToggle: Int = R.id.syncToggle
        @JvmField val textInputEditText: Int = R.id.textInputEditText
        @JvmField val textview_rtk_nametag_name: Int = R.id.textview_rtk_nametag_name
        @JvmField val textview_rtk_recording_indicator: Int = R.id.textview_rtk_recording_indicator
        @JvmField val textview_rtkgrid_empty_stage_message: Int = R.id.textview_rtkgrid_empty_stage_message
        @JvmField val textview_rtkgrid_empty_stage_title: Int = R.id.textview_rtkgrid_empty_stage_title
        @JvmField val tvCount: Int = R.id.tvCount
        @JvmField val tvInitials: Int = R.id.tvInitials
        /**
         * tvLable is the name R gives it; the property has to match R.id.tvLable, so a spelling
         * change goes into the layout XML and here at once.
         */
        @JvmField val tvLable: Int = R.id.tvLable
        @JvmField val tvLive: Int = R.id.tvLive
        @JvmField val tvParticipantName: Int = R.id.tvParticipantName
        @JvmField val view1: Int = R.id.view1
    }

    /**
     * Layout ids from R.layout, the values that LayoutInflater.inflate or setContentView take; an
     * entry is only an id, and each inflate builds a new view tree from it.
     */
    object LayoutRes {
        @JvmField val bottom_sheet_chat: Int = R.layout.bottom_sheet_chat
        @JvmField val fragment_participantselector_list: Int = R.layout.fragment_participantselector_list
        @JvmField val fragment_setup: Int = R.layout.fragment_setup
        @JvmField val full_screen_loader: Int = R.layout.full_screen_loader
        @JvmField val list_item_poll: Int = R.layout.list_item_poll
        @JvmField val list_item_poll_option: Int = R.layout.list_item_poll_option
        @JvmField val livestream_indicator: Int = R.layout.livestream_indicator
        @JvmField val livestream_viewer: Int = R.layout.livestream_viewer
        @JvmField val participant_item: Int = R.layout.participant_item
        /**
         * participant_lable_item keeps R's spelling; the layout file name and this reference
         * change together or not at all.
         */
        @JvmField val participant_lable_item: Int = R.layout.participant_lable_item
        @JvmField val participant_search_box: Int = R.layout.participant_search_box
        @JvmField val participant_waitlisted_item: Int = R.layout.participant_waitlisted_item
        @JvmField val plank_participant_accept_all: Int = R.layout.plank_participant_accept_all
        @JvmField val rtk_spinner_item: Int = R.layout.rtk_spinner_item
        /**
         * view_grid_2 is named as in R; its layout is only known from the XML behind it.
         */
        @JvmField val view_grid_2: Int = R.layout.view_grid_2
        @JvmField val view_render_tag: Int = R.layout.view_render_tag
        @JvmField val view_rtk_livestream_controlbar: Int = R.layout.view_rtk_livestream_controlbar
        @JvmField val view_rtk_livestream_header: Int = R.layout.view_rtk_livestream_header
        @JvmField val view_rtk_meeting_controlbar: Int = R.layout.view_rtk_meeting_controlbar
        @JvmField val view_rtk_meeting_header: Int = R.layout.view_rtk_meeting_header
        @JvmField val view_rtk_recording_indicator: Int = R.layout.view_rtk_recording_indicator
        @JvmField val view_video_peer: Int = R.layout.view_video_peer
    }

    /**
     * String resource ids; Context.getString or Resources.getString turns one into text for the
     * current locale.
     */
    object StringRes {
        @JvmField val rtk_sync_button_label: Int = R.string.rtk_sync_button_label
        @JvmField val rtk_video_device_selector_label: Int = R.string.rtk_video_device_selector_label
        /**
         * Presenter and viewer titles are two strings, while rtkgrid_empty_stage_message has no
         * such split.
         */
        @JvmField val rtkgrid_empty_stage_message: Int = R.string.rtkgrid_empty_stage_message
        @JvmField val rtkgrid_empty_stage_title_for_presenter: Int = R.string.rtkgrid_empty_stage_title_for_presenter
        @JvmField val rtkgrid_empty_stage_title_for_viewer: Int = R.string.rtkgrid_empty_stage_title_for_viewer
        @JvmField val rtklivestreambutton_on_state_label: Int = R.string.rtklivestreambutton_on_state_label
        /**
         * Off and on labels for the mic toggle are separate strings; the caller picks the one that
         * matches the toggle's state.
         */
        @JvmField val rtkmictogglebutton_off_state_label: Int = R.string.rtkmictogglebutton_off_state_label
        @JvmField val rtkmictogglebutton_on_state_label: Int = R.string.rtkmictogglebutton_on_state_label
        @JvmField val rtkmoretogglebutton_label: Int = R.string.rtkmoretogglebutton_label
        @JvmField val rtknametagview_screenshare_participant_name: Int = R.string.rtknametagview_screenshare_participant_name
        @JvmField val rtknametagview_self_participant_name: Int = R.string.rtknametagview_self_participant_name
        /**
         * Two plain R.string entries rather than a plurals resource, so
         * Resources.getQuantityString does not apply and the code showing a count picks between
         * the singular and plural label itself.
         */
        @JvmField val rtkparticipantcountview_label: Int = R.string.rtkparticipantcountview_label
        @JvmField val rtkparticipantcountview_label_plural: Int = R.string.rtkparticipantcountview_label_plural
    }

    /**
     * A style resource id; a style id is applied as a theme or default style, for example as the
     * theme argument of a dialog constructor.
     */
    object StyleRes {
        @JvmField val AppBottomSheetDialogTheme: Int = R.style.AppBottomSheetDialogTheme
    }

    /**
     * Attribute arrays and their indices from R.styleable. Each IntArray entry is what
     * obtainStyledAttributes takes, and each Int entry is a position in the TypedArray that call
     * returns for the array with the same prefix: RtkNameTagView_android_textColor indexes the
     * TypedArray got with RtkNameTagView.
     */
    object StyleableRes {
        /**
         * These index a TypedArray obtained with R.styleable.RtkButton.
         */
        @JvmField val RtkButton_android_background: Int = R.styleable.RtkButton_android_background
        @JvmField val RtkButton_android_textColor: Int = R.styleable.RtkButton_android_textColor
        /**
         * Holds the same array object as R.styleable.RtkControlBarView, not a copy, so it has to
         * be passed on unchanged; a write into it would change what every later lookup through R
         * sees.
         */
        @JvmField val RtkControlBarView: IntArray = R.styleable.RtkControlBarView
        @JvmField val RtkControlBarView_android_background: Int = R.styleable.RtkControlBarView_android_background
        @JvmField val RtkHeaderView: IntArray = R.styleable.RtkHeaderView
        @JvmField val RtkHeaderView_android_background: Int = R.styleable.RtkHeaderView_android_background
        @JvmField val RtkMeetingTitleView: IntArray = R.styleable.RtkMeetingTitleView
        @JvmField val RtkMeetingTitleView_android_background: Int = R.styleable.RtkMeetingTitleView_android_background
        @JvmField val RtkMeetingTitleView_android_textColor: Int = R.styleable.RtkMeetingTitleView_android_textColor
        @JvmField val RtkMeetingTitleView_android_textStyle: Int = R.styleable.RtkMeetingTitleView_android_textStyle
        @JvmField val RtkNameTagView: IntArray = R.styleable.RtkNameTagView
        @JvmField val RtkNameTagView_android_background: Int = R.styleable.RtkNameTagView_android_background
        @JvmField val RtkNameTagView_android_textColor: Int = R.styleable.RtkNameTagView_android_textColor
        /**
         * Custom attributes rather than android: ones. Their positions come from R and can shift
         * when the declare-styleable gains attributes, which is why they are read through these
         * names and never through literal numbers.
         */
        @JvmField val RtkNameTagView_rtk_ntv_audioVisualizerPosition: Int = R.styleable.RtkNameTagView_rtk_ntv_audioVisualizerPosition
        @JvmField val RtkNameTagView_rtk_ntv_maxLength: Int = R.styleable.RtkNameTagView_rtk_ntv_maxLength
        @JvmField val RtkParticipantCountView: IntArray = R.styleable.RtkParticipantCountView
        @JvmField val RtkParticipantCountView_android_background: Int = R.styleable.RtkParticipantCountView_android_background
        @JvmField val RtkParticipantCountView_android_textColor: Int = R.styleable.RtkParticipantCountView_android_textColor
        @JvmField val RtkParticipantTileView: IntArray = R.styleable.RtkParticipantTileView
        /**
         * cardBackgroundColor and cardCornerRadius carry no android_ prefix, so they are
         * attributes declared outside the platform namespace, unlike the android_ entries above.
         */
        @JvmField val RtkParticipantTileView_cardBackgroundColor: Int = R.styleable.RtkParticipantTileView_cardBackgroundColor
        @JvmField val RtkParticipantTileView_cardCornerRadius: Int = R.styleable.RtkParticipantTileView_cardCornerRadius
        @JvmField val RtkParticipantTileView_rtk_ptv_nameTagPosition: Int = R.styleable.RtkParticipantTileView_rtk_ptv_nameTagPosition
    }

    /**
     * Dimension resource ids, not sizes; Resources.getDimensionPixelSize or getDimension gives the
     * value for the current display density.
     */
    object dimen {
        /**
         * Horizontal and vertical margins are separate dimensions, so each can be changed without
         * the other.
         */
        @JvmField val rtk_nametag_horizontal_margin_in_participanttile: Int = R.dimen.rtk_nametag_horizontal_margin_in_participanttile
        @JvmField val rtk_nametag_vertical_margin_in_participanttile: Int = R.dimen.rtk_nametag_vertical_margin_in_participanttile
    }

    /**
     * More R.id values, in a lower-case group named like R.id itself; both this group and IdRes
     * read from the same R.id.
     */
    object id {
        @JvmField val ivAuto: Int = R.id.ivAuto
        @JvmField val ivNext: Int = R.id.ivNext
        @JvmField val ivPrev: Int = R.id.ivPrev
        @JvmField val llPaginatorContainer: Int = R.id.llPaginatorContainer
        @JvmField val tvPages: Int = R.id.tvPages
    }

    /**
     * Lower-case counterpart of LayoutRes; grid_paginator here is a layout id, while
     * rtkgridpaginatorview_rtk_header in IdRes is a view id, so the two are not interchangeable.
     */
    object layout {
        @JvmField val grid_paginator: Int = R.layout.grid_paginator
        /**
         * view_rtk_nametag and view_rtk_participant_tile are layouts;
         * rtknametagview_rtk_participant_tile in IdRes is a view id, a different kind of value.
         */
        @JvmField val view_rtk_nametag: Int = R.layout.view_rtk_nametag
        @JvmField val view_rtk_participant_tile: Int = R.layout.view_rtk_participant_tile
    }

    /**
     * Lower-case counterpart of StringRes; rtkjoinbutton_label and rtkjoinbutton_label_joining are
     * two separate strings, and the caller chooses which one to show.
     */
    object string {
        @JvmField val rtkjoinbutton_label: Int = R.string.rtkjoinbutton_label
        @JvmField val rtkjoinbutton_label_joining: Int = R.string.rtkjoinbutton_label_joining
    }
}
