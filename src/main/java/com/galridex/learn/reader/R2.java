/*
 * Holds resource ids under nested classes of its own. Each field copies the id of the same-named
 * resource in the app's R, so code can write R2.ColorRes.white or R2.Layout2.rss_item_list.
 * Several ids appear twice under different nested classes, and some names recur across resource
 * types, so the nested class decides which resource is meant. If a resource is renamed or removed
 * in R, this class stops compiling until the matching field here is changed.
 */
package com.galridex.learn.reader;

/**
 * Second holder of resource ids, under its own inner class names; every field points at the
 * value of the same resource in R.
 */
public final class R2 {
    /**
     * Only static members are used, and the private constructor keeps R2 itself from being
     * instantiated.
     */
    private R2() {}

    /**
     * These are colour resource ids (R.color), not colour values, so they must be resolved, e.g.
     * through ContextCompat.getColor, before painting.
     */
    public static final class ColorRes {
        public static final int black = R.color.black;
        public static final int colorLibraryItemTextSubtitles = R.color.colorLibraryItemTextSubtitles;
        public static final int colorNeutral20 = R.color.colorNeutral20;
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int colorPrimary40 = R.color.colorPrimary40;
        public static final int grey_neutral_95 = R.color.grey_neutral_95;
        public static final int light_blue = R.color.light_blue;
        public static final int textColorPrimary = R.color.textColorPrimary;
        public static final int text_color_normal = R.color.text_color_normal;
        /**
         * Same id as R2.color.white further down; both name R.color.white.
         */
        public static final int white = R.color.white;
    }

    /**
     * Despite the class name, every field is a string resource id (R.string). Such an id fits the
     * int id parameter of ApplicationLevel.getLocalizedString, which falls back to getString(id)
     * when no translation exists for the key.
     */
    public static final class ConsentStrings {
        public static final int blogs_aren_t_available_yet = R.string.blogs_aren_t_available_yet;
        public static final int chat = R.string.chat;
        public static final int community = R.string.community;
        public static final int course_count_feed = R.string.course_count_feed;
        public static final int course_count_feed_single = R.string.course_count_feed_single;
        public static final int currency_symbol = R.string.currency_symbol;
        public static final int enter_email = R.string.enter_email;
        public static final int enter_password = R.string.enter_password;
        public static final int error = R.string.error;
        public static final int forgotpassword = R.string.forgotpassword;
        public static final int forum = R.string.forum;
        public static final int free = R.string.free;
        public static final int invalid_otp = R.string.invalid_otp;
        public static final int join_discussion = R.string.join_discussion;
        public static final int join_now = R.string.join_now;
        public static final int live_class_timer_label = R.string.live_class_timer_label;
        public static final int login_alert_on_checkout = R.string.login_alert_on_checkout;
        public static final int no_internet_connection2 = R.string.no_internet_connection2;
        public static final int ok = R.string.ok;
        public static final int payment_gateway_support_alert = R.string.payment_gateway_support_alert;
        public static final int percent_off_post = R.string.percent_off_post;
        public static final int please_enter_otp = R.string.please_enter_otp;
        public static final int post_live_class_message = R.string.post_live_class_message;
        public static final int pre_live_class_message = R.string.pre_live_class_message;
        public static final int provide_marketing_consent = R.string.provide_marketing_consent;
        public static final int recording_available = R.string.recording_available;
        public static final int registrations_closed = R.string.registrations_closed;
        public static final int reset_password = R.string.reset_password;
        public static final int resetpasswordconfmsg = R.string.resetpasswordconfmsg;
        public static final int somethingwentwrong = R.string.somethingwentwrong;
        public static final int time_to_go_live = R.string.time_to_go_live;
        public static final int view_recording = R.string.view_recording;
        /**
         * Added after the alphabetical run above; the order has no effect, because each field is
         * reached by its name.
         */
        public static final int nointernet = R.string.nointernet;
    }

    /**
     * Drawable resource ids (R.drawable); avatar here and R2.drawable.avatar hold the same id.
     */
    public static final class DrawableRes {
        public static final int avatar = R.drawable.avatar;
        public static final int empty_image = R.drawable.empty_image;
        public static final int ic_article_new = R.drawable.ic_article_new;
        public static final int ic_chapter_assignment = R.drawable.ic_chapter_assignment;
        public static final int ic_chapter_audio = R.drawable.ic_chapter_audio;
        public static final int ic_chapter_discussion = R.drawable.ic_chapter_discussion;
        public static final int ic_chapter_file = R.drawable.ic_chapter_file;
        public static final int ic_chapter_form = R.drawable.ic_chapter_form;
        public static final int ic_chapter_link = R.drawable.ic_chapter_link;
        public static final int ic_chapter_live_class = R.drawable.ic_chapter_live_class;
        public static final int ic_chapter_pdf = R.drawable.ic_chapter_pdf;
        public static final int ic_chapter_quiz = R.drawable.ic_chapter_quiz;
        public static final int ic_chapter_scorm = R.drawable.ic_chapter_scorm;
        public static final int ic_chapter_video = R.drawable.ic_chapter_video;
        public static final int ic_clock_outline_grey = R.drawable.ic_clock_outline_grey;
        public static final int ic_codes = R.drawable.ic_codes;
        public static final int ic_lapsed_session = R.drawable.ic_lapsed_session;
        /**
         * The six course placeholders, ic_placeholder_courses_1 to _6, are separate fields, each
         * pointing at its own drawable.
         */
        public static final int ic_placeholder_courses_1 = R.drawable.ic_placeholder_courses_1;
        public static final int ic_placeholder_courses_2 = R.drawable.ic_placeholder_courses_2;
        public static final int ic_placeholder_courses_3 = R.drawable.ic_placeholder_courses_3;
        public static final int ic_placeholder_courses_4 = R.drawable.ic_placeholder_courses_4;
        public static final int ic_placeholder_courses_5 = R.drawable.ic_placeholder_courses_5;
        public static final int ic_placeholder_courses_6 = R.drawable.ic_placeholder_courses_6;
        public static final int ic_video_recording = R.drawable.ic_video_recording;
        public static final int ic_note_blue = R.drawable.ic_note_blue;
        public static final int ic_highlight_active = R.drawable.ic_highlight_active;
    }

    /**
     * Only one font id here; R2.font repeats manrope_bold and adds poppins_semibold.
     */
    public static final class FontRes {
        public static final int manrope_bold = R.font.manrope_bold;
    }

    /**
     * View ids (R.id), separate from the ones in Id. The two classes share no field names and
     * together hold 27 ids.
     */
    public static final class Id2 {
        public static final int ll_empty = R.id.ll_empty;
        public static final int news_feed_footer_progress_bar = R.id.news_feed_footer_progress_bar;
        /**
         * This is the view id R.id.rss_item_list. Layout2.rss_item_list, with the same name, is
         * the layout R.layout.rss_item_list, a different resource with its own id.
         */
        public static final int rss_item_list = R.id.rss_item_list;
        public static final int rss_progress_bar = R.id.rss_progress_bar;
        public static final int txt_error_message = R.id.txt_error_message;
        public static final int outcome_description = R.id.outcome_description;
        public static final int outcome_icon = R.id.outcome_icon;
        public static final int outcome_title = R.id.outcome_title;
        public static final int annotation_date = R.id.annotation_date;
        public static final int annotation_delete_btn = R.id.annotation_delete_btn;
        public static final int annotation_icon = R.id.annotation_icon;
        public static final int annotation_progress_bar = R.id.annotation_progress_bar;
        public static final int annotation_text = R.id.annotation_text;
        public static final int annotations_recycler_view = R.id.annotations_recycler_view;
        public static final int bookstore_progress_bar = R.id.bookstore_progress_bar;
        public static final int bs_books_gridview = R.id.bs_books_gridview;
        public static final int no_data_message = R.id.no_data_message;
        public static final int pdfView = R.id.pdfView;
        public static final int progress_bar_layout = R.id.progress_bar_layout;
        public static final int retry_button = R.id.retry_button;
    }

    /**
     * A second set of seven view ids (R.id), none of which appears in Id2.
     */
    public static final class Id {
        public static final int button_join_stage_confirmation_cancel = R.id.button_join_stage_confirmation_cancel;
        public static final int button_join_stage_confirmation_confirm = R.id.button_join_stage_confirmation_confirm;
        public static final int button_leave_meeting_cancel = R.id.button_leave_meeting_cancel;
        public static final int button_leave_meeting_confirm = R.id.button_leave_meeting_confirm;
        public static final int cameratoggle_join_stage_confirmation = R.id.cameratoggle_join_stage_confirmation;
        public static final int mictoggle_join_stage_confirmation = R.id.mictoggle_join_stage_confirmation;
        public static final int participanttileview_join_stage_confirmation = R.id.participanttileview_join_stage_confirmation;
    }

    /**
     * Layout resource ids (R.layout) for inflating. Layout2 holds eight more and the lowercase
     * layout class two more, with no name shared among the three.
     */
    public static final class Layout {
        public static final int active_speaker_grid = R.layout.active_speaker_grid;
        public static final int dialog_join_stage_confirmation = R.layout.dialog_join_stage_confirmation;
        public static final int dialog_leave_meeting_confirmation = R.layout.dialog_leave_meeting_confirmation;
    }

    /**
     * Holds the id of an integer resource, not the number itself. Read the value with
     * getResources().getInteger(Integers2.assessment_catagory_columns), so it can differ by
     * resource qualifier.
     */
    public static final class Integers2 {
        public static final int assessment_catagory_columns = R.integer.assessment_catagory_columns;
    }

    /**
     * A caller inflating one of these can pass, e.g., R2.Layout2.pdf_viewer_fragment;
     * R.layout.pdf_viewer_fragment gives the same id.
     */
    public static final class Layout2 {
        public static final int rss_item_list = R.layout.rss_item_list;
        public static final int landing_page_feature_item = R.layout.landing_page_feature_item;
        public static final int question_view_dialog_fragment = R.layout.question_view_dialog_fragment;
        public static final int annotation_item_view = R.layout.annotation_item_view;
        public static final int annotations_fragment = R.layout.annotations_fragment;
        public static final int bookstore_books_fragment = R.layout.bookstore_books_fragment;
        public static final int no_connection_fragment = R.layout.no_connection_fragment;
        public static final int pdf_viewer_fragment = R.layout.pdf_viewer_fragment;
    }

    /**
     * The lowercase classes color, drawable, font and layout use R's own nested class names, so
     * R2.color.white reads like R.color.white and holds the same id.
     */
    public static final class color {
        public static final int colorNeutral30 = R.color.colorNeutral30;
        public static final int white = R.color.white;
    }

    /**
     * avatar repeats DrawableRes.avatar; the other three drawables appear only here.
     */
    public static final class drawable {
        public static final int avatar = R.drawable.avatar;
        public static final int bg_category_chip_selected = R.drawable.bg_category_chip_selected;
        public static final int bg_category_chip_unselected = R.drawable.bg_category_chip_unselected;
        public static final int ic_quiz_info_black = R.drawable.ic_quiz_info_black;
    }

    /**
     * manrope_bold matches FontRes.manrope_bold; both name R.font.manrope_bold.
     */
    public static final class font {
        public static final int manrope_bold = R.font.manrope_bold;
        public static final int poppins_semibold = R.font.poppins_semibold;
    }

    /**
     * Two more layout ids, neither of which appears anywhere else in R2.
     */
    public static final class layout {
        public static final int activity_dyte_live_class = R.layout.activity_dyte_live_class;
        public static final int custom_tab = R.layout.custom_tab;
    }
}
