/*
 * Builds data binding objects for this package's layouts, and also turns view tags back into
 * layout keys and binding variable ids into names. getDataBinder first maps an R2.Layout2 key to a
 * local index from 1 to 73 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the tag string expected for that index and builds the matching binding class.
 * getLayoutId reads InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. Layouts
 * unknown here give null or 0, and collectDependencies names the other mappers that can answer for
 * them.
 */
package com.galridex.learn.reader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galridex.learn.reader.databinding.MeetingTimerBinding;
import com.galridex.learn.reader.databinding.DialogMarketingConsentBinding;
import com.galridex.learn.reader.databinding.FragmentLlhlsPollBinding;
import com.galridex.learn.reader.databinding.AddReviewBottomSheetBinding2;
import com.galridex.learn.reader.databinding.ItemFieldInputLayoutBillingDetailsBinding;
import com.galridex.learn.reader.databinding.RecyclerLanguageItemBinding;
import com.galridex.learn.reader.databinding.DialogMembershipBinding;
import com.galridex.learn.reader.databinding.BottomsheetAddRemoveBookmarkBinding;
import com.galridex.learn.reader.databinding.FragmentPaymentDetailsBinding;
import com.galridex.learn.reader.databinding.ItemFieldInputLayoutBinding;
import com.galridex.learn.reader.databinding.DialogReportBlockBinding2;
import com.galridex.learn.reader.databinding.BottomsheetCertificateLockedBinding;
import com.galridex.learn.reader.databinding.FragmentAlreadyEnrolledBinding2;
import com.galridex.learn.reader.databinding.FragmentPaymentFailedBinding;
import com.galridex.learn.reader.databinding.ItemFieldListPickerBillingDetailsBinding;
import com.galridex.learn.reader.databinding.BottomsheetChapterLockedBinding;
import com.galridex.learn.reader.databinding.FragmentBillingDetailsBinding;
import com.galridex.learn.reader.databinding.ReportErrorDialogFragmentBinding;
import com.galridex.learn.reader.databinding.FragmentPollBinding;
import com.galridex.learn.reader.databinding.ItemFieldListPickerBinding;
import com.galridex.learn.reader.databinding.ActivityLargeScaleWebinarBinding2;
import com.galridex.learn.reader.databinding.BottomsheetCourseExpiredBinding;
import com.galridex.learn.reader.databinding.FragmentBillingDetailsCheckoutV2Binding;
import com.galridex.learn.reader.databinding.QuestionViewDialogFragmentBinding2;
import com.galridex.learn.reader.databinding.ActivityLargeScaleWebinarLandBinding;
import com.galridex.learn.reader.databinding.ItemFieldPhoneNumberBinding;
import com.galridex.learn.reader.databinding.LanguageSelectionDialogFragmentBinding;
import com.galridex.learn.reader.databinding.BottomsheetCourseReviewBinding;
import com.galridex.learn.reader.databinding.FragmentPromoCodesBinding;
import com.galridex.learn.reader.databinding.QuitQuizDialogFragmentBinding;
import com.galridex.learn.reader.databinding.AssessmentInstructionDialogFragmentBinding;
import com.galridex.learn.reader.databinding.DownloadQualityBottomSheetBinding;
import com.galridex.learn.reader.databinding.FragmentCommunityBinding;
import com.galridex.learn.reader.databinding.ItemFieldRadioButtonBillingDetailsBinding;
import com.galridex.learn.reader.databinding.SectionInfoDialogFragmentBinding;
import com.galridex.learn.reader.databinding.ActivityQuizOverviewBinding;
import com.galridex.learn.reader.databinding.BottomsheetDownloadConfirmationBinding;
import com.galridex.learn.reader.databinding.CustomWebviewFragmentBinding;
import com.galridex.learn.reader.databinding.FragmentQuizSummaryBinding;
import com.galridex.learn.reader.databinding.QuizSectionBinding;
import com.galridex.learn.reader.databinding.FragmentCommunityLockedBinding;
import com.galridex.learn.reader.databinding.ActivityAssessmentPlayer2Binding;
import com.galridex.learn.reader.databinding.ItemFieldRadioButtonBinding;
import com.galridex.learn.reader.databinding.AssessmentLeftFragment2Binding;
import com.galridex.learn.reader.databinding.BottomsheetLibraryFilterBinding;
import com.galridex.learn.reader.databinding.ItemFieldRadioGroupBinding;
import com.galridex.learn.reader.databinding.ActivityCreateNewAccountBinding;
import com.galridex.learn.reader.databinding.BottomsheetPaymentOptionBinding;
import com.galridex.learn.reader.databinding.ActivityBillingDetailsNewBinding;
import com.galridex.learn.reader.databinding.ItemBlockedUserBinding;
import com.galridex.learn.reader.databinding.ActivityReportBlockBinding2;
import com.galridex.learn.reader.databinding.DialogCodeAppliedBinding2;
import com.galridex.learn.reader.databinding.FragmentDrawerBinding;
import com.galridex.learn.reader.databinding.ItemFieldUploadImageBinding;
import com.galridex.learn.reader.databinding.ReaderSettingLayoutNewBinding;
import com.galridex.learn.reader.databinding.ActivityCustomFieldsBinding;
import com.galridex.learn.reader.databinding.BottomsheetPickPlanBinding;
import com.galridex.learn.reader.databinding.FragmentStoreOldBinding;
import com.galridex.learn.reader.databinding.ActivityBlockedUsersBinding;
import com.galridex.learn.reader.databinding.LayoutProgressLightBinding;
import com.galridex.learn.reader.databinding.ActivityDyteLiveClassBinding;
import com.galridex.learn.reader.databinding.DialogLeaveLlhlsMeetingConfirmationBinding;
import com.galridex.learn.reader.databinding.RecyclerItemLlhlsPollAnswerBinding;
import com.galridex.learn.reader.databinding.FragmentWebinarSearchBinding;
import com.galridex.learn.reader.databinding.ActivitySearchBinding2;
import com.galridex.learn.reader.databinding.ActivityYtLiveBinding;
import com.galridex.learn.reader.databinding.FragmentLibraryBinding;
import com.galridex.learn.reader.databinding.ActivityChangePasswordBinding;
import com.galridex.learn.reader.databinding.ItemMembershipChecklistBinding;
import com.galridex.learn.reader.databinding.RecyclerItemPollAnswerBinding;
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding2;
import com.galridex.learn.reader.databinding.DialogLoginRequiredBinding2;
import com.galridex.learn.reader.databinding.ActivityClxLiveClassBinding;
import com.galridex.learn.reader.databinding.ItemFieldDateBinding;
import com.galridex.learn.reader.databinding.RecyclerItemPollOptionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every table is static and is filled only inside static initializers, so
 * all instances behave the same and nothing here is written after class initialization. The tables
 * must agree: each key in INTERNAL_LAYOUT_ID_LOOKUP needs a case in the getDataBinder switch, and
 * each tag string tested in that switch needs an entry in InnerLayoutIdLookup that leads back to
 * the same key.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as not found, so a constant equal to 0 could never reach its
   * switch case. The 73 constants run from 1 to 73 without gaps or repeats, and each is used in
   * one put and one case label.
   */
  private static final int LAYOUT_ACTIVITYASSESSMENTPLAYER2 = 1;

  private static final int LAYOUT_ACTIVITYBILLINGDETAILSNEW = 2;

  private static final int LAYOUT_ACTIVITYBLOCKEDUSERS = 3;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYCLXLIVECLASS = 5;

  private static final int LAYOUT_ACTIVITYCREATENEWACCOUNT = 6;

  private static final int LAYOUT_ACTIVITYCUSTOMFIELDS = 7;

  private static final int LAYOUT_ACTIVITYDYTELIVECLASS = 8;

  private static final int LAYOUT_ACTIVITYEMAILPHONELOGIN = 9;

  /**
   * One index covers two tag variants of the same layout. The switch case for 10 accepts both the
   * default and the layout-land tag and returns a different binding class for each, while
   * INTERNAL_LAYOUT_ID_LOOKUP still needs only one entry for it.
   */
  private static final int LAYOUT_ACTIVITYLARGESCALEWEBINAR = 10;

  private static final int LAYOUT_ACTIVITYQUIZOVERVIEW = 11;

  private static final int LAYOUT_ACTIVITYREPORTBLOCK = 12;

  private static final int LAYOUT_ACTIVITYSEARCH = 13;

  private static final int LAYOUT_ACTIVITYYTLIVE = 14;

  private static final int LAYOUT_ADDREVIEWBOTTOMSHEET = 15;

  private static final int LAYOUT_ASSESSMENTINSTRUCTIONDIALOGFRAGMENT = 16;

  private static final int LAYOUT_ASSESSMENTLEFTFRAGMENT2 = 17;

  private static final int LAYOUT_BOTTOMSHEETADDREMOVEBOOKMARK = 18;

  private static final int LAYOUT_BOTTOMSHEETCERTIFICATELOCKED = 19;

  private static final int LAYOUT_BOTTOMSHEETCHAPTERLOCKED = 20;

  private static final int LAYOUT_BOTTOMSHEETCOURSEEXPIRED = 21;

  private static final int LAYOUT_BOTTOMSHEETCOURSEREVIEW = 22;

  private static final int LAYOUT_BOTTOMSHEETDOWNLOADCONFIRMATION = 23;

  private static final int LAYOUT_BOTTOMSHEETLIBRARYFILTER = 24;

  private static final int LAYOUT_BOTTOMSHEETPAYMENTOPTION = 25;

  private static final int LAYOUT_BOTTOMSHEETPICKPLAN = 26;

  private static final int LAYOUT_CUSTOMWEBVIEWFRAGMENT = 27;

  private static final int LAYOUT_DIALOGCODEAPPLIED = 28;

  private static final int LAYOUT_DIALOGLEAVELLHLSMEETINGCONFIRMATION = 29;

  private static final int LAYOUT_DIALOGLOGINREQUIRED = 30;

  private static final int LAYOUT_DIALOGMARKETINGCONSENT = 31;

  private static final int LAYOUT_DIALOGMEMBERSHIP = 32;

  private static final int LAYOUT_DIALOGREPORTBLOCK = 33;

  private static final int LAYOUT_DOWNLOADQUALITYBOTTOMSHEET = 34;

  private static final int LAYOUT_FRAGMENTALREADYENROLLED = 35;

  private static final int LAYOUT_FRAGMENTBILLINGDETAILS = 36;

  private static final int LAYOUT_FRAGMENTBILLINGDETAILSCHECKOUTV2 = 37;

  private static final int LAYOUT_FRAGMENTCOMMUNITY = 38;

  private static final int LAYOUT_FRAGMENTCOMMUNITYLOCKED = 39;

  private static final int LAYOUT_FRAGMENTDRAWER = 40;

  private static final int LAYOUT_FRAGMENTLIBRARY = 41;

  private static final int LAYOUT_FRAGMENTLLHLSPOLL = 42;

  private static final int LAYOUT_FRAGMENTPAYMENTDETAILS = 43;

  private static final int LAYOUT_FRAGMENTPAYMENTFAILED = 44;

  private static final int LAYOUT_FRAGMENTPOLL = 45;

  private static final int LAYOUT_FRAGMENTPROMOCODES = 46;

  private static final int LAYOUT_FRAGMENTQUIZSUMMARY = 47;

  private static final int LAYOUT_FRAGMENTSTOREOLD = 48;

  private static final int LAYOUT_FRAGMENTWEBINARSEARCH = 49;

  private static final int LAYOUT_ITEMBLOCKEDUSER = 50;

  private static final int LAYOUT_ITEMFIELDDATE = 51;

  private static final int LAYOUT_ITEMFIELDINPUTLAYOUT = 52;

  private static final int LAYOUT_ITEMFIELDINPUTLAYOUTBILLINGDETAILS = 53;

  private static final int LAYOUT_ITEMFIELDLISTPICKER = 54;

  private static final int LAYOUT_ITEMFIELDLISTPICKERBILLINGDETAILS = 55;

  private static final int LAYOUT_ITEMFIELDPHONENUMBER = 56;

  private static final int LAYOUT_ITEMFIELDRADIOBUTTON = 57;

  private static final int LAYOUT_ITEMFIELDRADIOBUTTONBILLINGDETAILS = 58;

  private static final int LAYOUT_ITEMFIELDRADIOGROUP = 59;

  private static final int LAYOUT_ITEMFIELDUPLOADIMAGE = 60;

  private static final int LAYOUT_ITEMMEMBERSHIPCHECKLIST = 61;

  private static final int LAYOUT_LANGUAGESELECTIONDIALOGFRAGMENT = 62;

  private static final int LAYOUT_LAYOUTPROGRESSLIGHT = 63;

  private static final int LAYOUT_QUESTIONVIEWDIALOGFRAGMENT = 64;

  private static final int LAYOUT_QUITQUIZDIALOGFRAGMENT = 65;

  private static final int LAYOUT_QUIZSECTION = 66;

  private static final int LAYOUT_READERSETTINGLAYOUTNEW = 67;

  private static final int LAYOUT_RECYCLERITEMLLHLSPOLLANSWER = 68;

  private static final int LAYOUT_RECYCLERITEMPOLLANSWER = 69;

  private static final int LAYOUT_RECYCLERITEMPOLLOPTION = 70;

  private static final int LAYOUT_RECYCLERLANGUAGEITEM = 71;

  private static final int LAYOUT_REPORTERRORDIALOGFRAGMENT = 72;

  /**
   * 73 is the highest index, and it equals both the number of puts below and the capacity passed
   * to the SparseIntArray. A new layout would need index 74, a put, a case and a tag entry; with
   * any of these missing, getDataBinder returns null or throws for that layout.
   */
  private static final int LAYOUT_SECTIONINFODIALOGFRAGMENT = 73;

  // Maps layout resource ids to the local indices used in getDataBinder.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each put
    // pairs an R2.Layout2 key with a local index. SparseIntArray.put replaces the value of a key
    // already present, so if two R2.Layout2 values were equal, the later put would win and the
    // earlier layout would be sent to the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_assessment_player2, LAYOUT_ACTIVITYASSESSMENTPLAYER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_billing_details_new, LAYOUT_ACTIVITYBILLINGDETAILSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_blocked_users, LAYOUT_ACTIVITYBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_clx_live_class, LAYOUT_ACTIVITYCLXLIVECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_create_new_account, LAYOUT_ACTIVITYCREATENEWACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_custom_fields, LAYOUT_ACTIVITYCUSTOMFIELDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_dyte_live_class, LAYOUT_ACTIVITYDYTELIVECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_email_phone_login, LAYOUT_ACTIVITYEMAILPHONELOGIN);
    // Only one put exists for this layout, although InnerLayoutIdLookup holds two tags for it.
    // Both tags resolve to the same R2.Layout2 key, which this entry turns into index 10. The tag
    // alone then picks the default or the layout-land binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_large_scale_webinar, LAYOUT_ACTIVITYLARGESCALEWEBINAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_quiz_overview, LAYOUT_ACTIVITYQUIZOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_report_block, LAYOUT_ACTIVITYREPORTBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.activity_yt_live, LAYOUT_ACTIVITYYTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.add_review_bottom_sheet, LAYOUT_ADDREVIEWBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.assessment_instruction_dialog_fragment, LAYOUT_ASSESSMENTINSTRUCTIONDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.assessment_left_fragment2, LAYOUT_ASSESSMENTLEFTFRAGMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_add_remove_bookmark, LAYOUT_BOTTOMSHEETADDREMOVEBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_certificate_locked, LAYOUT_BOTTOMSHEETCERTIFICATELOCKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_chapter_locked, LAYOUT_BOTTOMSHEETCHAPTERLOCKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_course_expired, LAYOUT_BOTTOMSHEETCOURSEEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_course_review, LAYOUT_BOTTOMSHEETCOURSEREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_download_confirmation, LAYOUT_BOTTOMSHEETDOWNLOADCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_library_filter, LAYOUT_BOTTOMSHEETLIBRARYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_payment_option, LAYOUT_BOTTOMSHEETPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.bottomsheet_pick_plan, LAYOUT_BOTTOMSHEETPICKPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.custom_webview_fragment, LAYOUT_CUSTOMWEBVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.dialog_code_applied, LAYOUT_DIALOGCODEAPPLIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.dialog_leave_llhls_meeting_confirmation, LAYOUT_DIALOGLEAVELLHLSMEETINGCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.dialog_login_required, LAYOUT_DIALOGLOGINREQUIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.dialog_marketing_consent, LAYOUT_DIALOGMARKETINGCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.dialog_membership, LAYOUT_DIALOGMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.dialog_report_block, LAYOUT_DIALOGREPORTBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.download_quality_bottom_sheet, LAYOUT_DOWNLOADQUALITYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_already_enrolled, LAYOUT_FRAGMENTALREADYENROLLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_billing_details, LAYOUT_FRAGMENTBILLINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_billing_details_checkout_v2, LAYOUT_FRAGMENTBILLINGDETAILSCHECKOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_community, LAYOUT_FRAGMENTCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_community_locked, LAYOUT_FRAGMENTCOMMUNITYLOCKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_drawer, LAYOUT_FRAGMENTDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_llhls_poll, LAYOUT_FRAGMENTLLHLSPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_payment_details, LAYOUT_FRAGMENTPAYMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_payment_failed, LAYOUT_FRAGMENTPAYMENTFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_poll, LAYOUT_FRAGMENTPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_promo_codes, LAYOUT_FRAGMENTPROMOCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_quiz_summary, LAYOUT_FRAGMENTQUIZSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_store_old, LAYOUT_FRAGMENTSTOREOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.fragment_webinar_search, LAYOUT_FRAGMENTWEBINARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_blocked_user, LAYOUT_ITEMBLOCKEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_date, LAYOUT_ITEMFIELDDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_input_layout, LAYOUT_ITEMFIELDINPUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_input_layout_billing_details, LAYOUT_ITEMFIELDINPUTLAYOUTBILLINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_list_picker, LAYOUT_ITEMFIELDLISTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_list_picker_billing_details, LAYOUT_ITEMFIELDLISTPICKERBILLINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_phone_number, LAYOUT_ITEMFIELDPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_radio_button, LAYOUT_ITEMFIELDRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_radio_button_billing_details, LAYOUT_ITEMFIELDRADIOBUTTONBILLINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_radio_group, LAYOUT_ITEMFIELDRADIOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_field_upload_image, LAYOUT_ITEMFIELDUPLOADIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.item_membership_checklist, LAYOUT_ITEMMEMBERSHIPCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.language_selection_dialog_fragment, LAYOUT_LANGUAGESELECTIONDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.layout_progress_light, LAYOUT_LAYOUTPROGRESSLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.question_view_dialog_fragment, LAYOUT_QUESTIONVIEWDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.quit_quiz_dialog_fragment, LAYOUT_QUITQUIZDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.quiz_section, LAYOUT_QUIZSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.reader_setting_layout_new, LAYOUT_READERSETTINGLAYOUTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.recycler_item_llhls_poll_answer, LAYOUT_RECYCLERITEMLLHLSPOLLANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.recycler_item_poll_answer, LAYOUT_RECYCLERITEMPOLLANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.recycler_item_poll_option, LAYOUT_RECYCLERITEMPOLLOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.recycler_language_item, LAYOUT_RECYCLERLANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.report_error_dialog_fragment, LAYOUT_REPORTERRORDIALOGFRAGMENT);
    // After this last put the table holds 73 keys. Any layoutId outside them reads back as 0 at
    // the top of getDataBinder, which then returns null without reading the view or its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R2.Layout2.section_info_dialog_fragment, LAYOUT_SECTIONINFODIALOGFRAGMENT);
  }

  /**
   * Lists the mappers of other modules that the data binding runtime also consults, so layouts
   * unknown here can still be resolved; for those, getDataBinder returns null and getLayoutId
   * returns 0. Three mappers are returned: one from androidx.databinding.library.baseAdapters and
   * two from other packages. Each call builds a fresh list and fresh mapper instances, and nothing
   * is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.community.DataBinderMapperImpl());
    result.add(new paytm.assist.easypay.easypay.appinvoke.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view in two steps. The layoutId is turned into a local
   * index, then the switch on that index compares the view's tag with the tag string expected for
   * that layout. It returns a new binding on a match and null when layoutId is not one of the 73
   * known keys. It throws when the tag is missing or does not match. Example: the fragment_poll
   * key gives index 45, and a view tagged layout/fragment_poll_0 yields a FragmentPollBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. So an unknown layoutId gives
    // localizedLayoutId 0, while the activity_search key gives 13.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go further. For index 0 the method skips the tag check and falls to the
    // final return null, so an untagged view passed with an unknown layoutId does not throw.
    if(localizedLayoutId > 0) {
      // The tag is read once here and reused by whichever case runs; it is the only property of
      // the view that decides the result.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot match any variant. The method fails
      // here with a RuntimeException, before the switch, instead of reaching a case's
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case label is one of the local indices 1 to 73, and every case ends in either a
      // return or a throw. No case falls into the next one, and for a known index control never
      // reaches the return null at the end.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYASSESSMENTPLAYER2: {
          // The string literal is the receiver of equals, so a tag that is not a String simply
          // fails the comparison. Each expected tag is the layout name prefixed with layout/ and
          // suffixed with _0.
          if ("layout/activity_assessment_player2_0".equals(tag)) {
            return new ActivityAssessmentPlayer2Binding(component, view);
          }
          // A known layout with a wrong tag is rejected rather than bound as some other layout.
          // The message names the layout and appends the received tag through string
          // concatenation, which uses the tag's toString.
          throw new IllegalArgumentException("The tag for activity_assessment_player2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBILLINGDETAILSNEW: {
          // Index 2 comes from the activity_billing_details_new key, and only its own tag is
          // accepted. A view tagged layout/activity_blocked_users_0 passed with this key throws
          // below; it does not return an ActivityBlockedUsersBinding, even though that tag is
          // valid under index 3.
          if ("layout/activity_billing_details_new_0".equals(tag)) {
            return new ActivityBillingDetailsNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_billing_details_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLOCKEDUSERS: {
          if ("layout/activity_blocked_users_0".equals(tag)) {
            return new ActivityBlockedUsersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blocked_users is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLXLIVECLASS: {
          if ("layout/activity_clx_live_class_0".equals(tag)) {
            return new ActivityClxLiveClassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clx_live_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATENEWACCOUNT: {
          if ("layout/activity_create_new_account_0".equals(tag)) {
            return new ActivityCreateNewAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_new_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMFIELDS: {
          if ("layout/activity_custom_fields_0".equals(tag)) {
            return new ActivityCustomFieldsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_fields is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDYTELIVECLASS: {
          if ("layout/activity_dyte_live_class_0".equals(tag)) {
            return new ActivityDyteLiveClassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dyte_live_class is invalid. Received: " + tag);
        }
        // Here the class built, ActivityEmailPhoneLoginBinding2, carries a 2 that the layout name
        // in the tag lacks. The tag literal and the class are tied together only by this case, so
        // changing either one means changing this case.
        case  LAYOUT_ACTIVITYEMAILPHONELOGIN: {
          if ("layout/activity_email_phone_login_0".equals(tag)) {
            return new ActivityEmailPhoneLoginBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_email_phone_login is invalid. Received: " + tag);
        }
        // Only this case accepts two tags for one index. Both the layout/ and the layout-land/
        // variant map to index 10, so the class of the returned binding depends on the prefix of
        // the view's tag, not on layoutId.
        case  LAYOUT_ACTIVITYLARGESCALEWEBINAR: {
          if ("layout/activity_large_scale_webinar_0".equals(tag)) {
            return new ActivityLargeScaleWebinarBinding2(component, view);
          }
          // Tested only after the default tag fails. The two literals differ, so the order of
          // these two tests does not change the result.
          if ("layout-land/activity_large_scale_webinar_0".equals(tag)) {
            return new ActivityLargeScaleWebinarLandBinding(component, view);
          }
          // Reached for any tag that is neither of the two variants, for example the default tag
          // of another layout or a tag with another suffix than _0.
          throw new IllegalArgumentException("The tag for activity_large_scale_webinar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUIZOVERVIEW: {
          if ("layout/activity_quiz_overview_0".equals(tag)) {
            return new ActivityQuizOverviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTBLOCK: {
          if ("layout/activity_report_block_0".equals(tag)) {
            return new ActivityReportBlockBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_block is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYTLIVE: {
          if ("layout/activity_yt_live_0".equals(tag)) {
            return new ActivityYtLiveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yt_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDREVIEWBOTTOMSHEET: {
          if ("layout/add_review_bottom_sheet_0".equals(tag)) {
            return new AddReviewBottomSheetBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for add_review_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTINSTRUCTIONDIALOGFRAGMENT: {
          if ("layout/assessment_instruction_dialog_fragment_0".equals(tag)) {
            return new AssessmentInstructionDialogFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for assessment_instruction_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTLEFTFRAGMENT2: {
          if ("layout/assessment_left_fragment2_0".equals(tag)) {
            return new AssessmentLeftFragment2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for assessment_left_fragment2 is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETADDREMOVEBOOKMARK: {
          if ("layout/bottomsheet_add_remove_bookmark_0".equals(tag)) {
            return new BottomsheetAddRemoveBookmarkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_add_remove_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCERTIFICATELOCKED: {
          if ("layout/bottomsheet_certificate_locked_0".equals(tag)) {
            return new BottomsheetCertificateLockedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_certificate_locked is invalid. Received: " + tag);
        }
        // Trace: the bottomsheet_chapter_locked key gives index 20. A view tagged
        // layout/bottomsheet_chapter_locked_0 returns a BottomsheetChapterLockedBinding built from
        // the component and view passed in. The binding is created anew on each call, so two calls
        // with the same view give two separate bindings.
        case  LAYOUT_BOTTOMSHEETCHAPTERLOCKED: {
          if ("layout/bottomsheet_chapter_locked_0".equals(tag)) {
            return new BottomsheetChapterLockedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_chapter_locked is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCOURSEEXPIRED: {
          if ("layout/bottomsheet_course_expired_0".equals(tag)) {
            return new BottomsheetCourseExpiredBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_course_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCOURSEREVIEW: {
          if ("layout/bottomsheet_course_review_0".equals(tag)) {
            return new BottomsheetCourseReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_course_review is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDOWNLOADCONFIRMATION: {
          if ("layout/bottomsheet_download_confirmation_0".equals(tag)) {
            return new BottomsheetDownloadConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_download_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETLIBRARYFILTER: {
          if ("layout/bottomsheet_library_filter_0".equals(tag)) {
            return new BottomsheetLibraryFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_library_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPAYMENTOPTION: {
          if ("layout/bottomsheet_payment_option_0".equals(tag)) {
            return new BottomsheetPaymentOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_payment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPICKPLAN: {
          if ("layout/bottomsheet_pick_plan_0".equals(tag)) {
            return new BottomsheetPickPlanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_pick_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWEBVIEWFRAGMENT: {
          if ("layout/custom_webview_fragment_0".equals(tag)) {
            return new CustomWebviewFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_webview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCODEAPPLIED: {
          if ("layout/dialog_code_applied_0".equals(tag)) {
            return new DialogCodeAppliedBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_code_applied is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLEAVELLHLSMEETINGCONFIRMATION: {
          if ("layout/dialog_leave_llhls_meeting_confirmation_0".equals(tag)) {
            return new DialogLeaveLlhlsMeetingConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_leave_llhls_meeting_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINREQUIRED: {
          if ("layout/dialog_login_required_0".equals(tag)) {
            return new DialogLoginRequiredBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_required is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMARKETINGCONSENT: {
          if ("layout/dialog_marketing_consent_0".equals(tag)) {
            return new DialogMarketingConsentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_marketing_consent is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEMBERSHIP: {
          if ("layout/dialog_membership_0".equals(tag)) {
            return new DialogMembershipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORTBLOCK: {
          if ("layout/dialog_report_block_0".equals(tag)) {
            return new DialogReportBlockBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report_block is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADQUALITYBOTTOMSHEET: {
          if ("layout/download_quality_bottom_sheet_0".equals(tag)) {
            return new DownloadQualityBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for download_quality_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALREADYENROLLED: {
          if ("layout/fragment_already_enrolled_0".equals(tag)) {
            return new FragmentAlreadyEnrolledBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_already_enrolled is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBILLINGDETAILS: {
          if ("layout/fragment_billing_details_0".equals(tag)) {
            return new FragmentBillingDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_billing_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBILLINGDETAILSCHECKOUTV2: {
          if ("layout/fragment_billing_details_checkout_v2_0".equals(tag)) {
            return new FragmentBillingDetailsCheckoutV2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_billing_details_checkout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITY: {
          if ("layout/fragment_community_0".equals(tag)) {
            return new FragmentCommunityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITYLOCKED: {
          if ("layout/fragment_community_locked_0".equals(tag)) {
            return new FragmentCommunityLockedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_locked is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWER: {
          if ("layout/fragment_drawer_0".equals(tag)) {
            return new FragmentDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        // Index 42 and index 45 (fragment_poll) are separate layouts with separate tags. A view
        // inflated from one is not accepted under the other's key and throws here.
        case  LAYOUT_FRAGMENTLLHLSPOLL: {
          if ("layout/fragment_llhls_poll_0".equals(tag)) {
            return new FragmentLlhlsPollBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_llhls_poll is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTDETAILS: {
          if ("layout/fragment_payment_details_0".equals(tag)) {
            return new FragmentPaymentDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTFAILED: {
          if ("layout/fragment_payment_failed_0".equals(tag)) {
            return new FragmentPaymentFailedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOLL: {
          if ("layout/fragment_poll_0".equals(tag)) {
            return new FragmentPollBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poll is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOCODES: {
          if ("layout/fragment_promo_codes_0".equals(tag)) {
            return new FragmentPromoCodesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promo_codes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUIZSUMMARY: {
          if ("layout/fragment_quiz_summary_0".equals(tag)) {
            return new FragmentQuizSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quiz_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTOREOLD: {
          if ("layout/fragment_store_old_0".equals(tag)) {
            return new FragmentStoreOldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_old is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBINARSEARCH: {
          if ("layout/fragment_webinar_search_0".equals(tag)) {
            return new FragmentWebinarSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webinar_search is invalid. Received: " + tag);
        }
        // Row layouts such as this one go through the same tag check as whole screens. Each
        // inflated row's root view must carry layout/item_blocked_user_0, or building its binding
        // throws.
        case  LAYOUT_ITEMBLOCKEDUSER: {
          if ("layout/item_blocked_user_0".equals(tag)) {
            return new ItemBlockedUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blocked_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDDATE: {
          if ("layout/item_field_date_0".equals(tag)) {
            return new ItemFieldDateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_date is invalid. Received: " + tag);
        }
        // Tag matching is exact, not by prefix. layout/item_field_input_layout_billing_details_0
        // starts with the same words as this tag but fails this equals and throws, so such a view
        // must be passed with its own key, which gives index 53.
        case  LAYOUT_ITEMFIELDINPUTLAYOUT: {
          if ("layout/item_field_input_layout_0".equals(tag)) {
            return new ItemFieldInputLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_input_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDINPUTLAYOUTBILLINGDETAILS: {
          if ("layout/item_field_input_layout_billing_details_0".equals(tag)) {
            return new ItemFieldInputLayoutBillingDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_input_layout_billing_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDLISTPICKER: {
          if ("layout/item_field_list_picker_0".equals(tag)) {
            return new ItemFieldListPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_list_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDLISTPICKERBILLINGDETAILS: {
          if ("layout/item_field_list_picker_billing_details_0".equals(tag)) {
            return new ItemFieldListPickerBillingDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_list_picker_billing_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDPHONENUMBER: {
          if ("layout/item_field_phone_number_0".equals(tag)) {
            return new ItemFieldPhoneNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_phone_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDRADIOBUTTON: {
          if ("layout/item_field_radio_button_0".equals(tag)) {
            return new ItemFieldRadioButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_radio_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDRADIOBUTTONBILLINGDETAILS: {
          if ("layout/item_field_radio_button_billing_details_0".equals(tag)) {
            return new ItemFieldRadioButtonBillingDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_radio_button_billing_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDRADIOGROUP: {
          if ("layout/item_field_radio_group_0".equals(tag)) {
            return new ItemFieldRadioGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_radio_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDUPLOADIMAGE: {
          if ("layout/item_field_upload_image_0".equals(tag)) {
            return new ItemFieldUploadImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_upload_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERSHIPCHECKLIST: {
          if ("layout/item_membership_checklist_0".equals(tag)) {
            return new ItemMembershipChecklistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_membership_checklist is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGESELECTIONDIALOGFRAGMENT: {
          if ("layout/language_selection_dialog_fragment_0".equals(tag)) {
            return new LanguageSelectionDialogFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for language_selection_dialog_fragment is invalid. Received: " + tag);
        }
        // Index 63. The tag literal starts with layout/layout_ because the layout's own name
        // begins with layout_; the leading layout/ is the same prefix every default tag carries.
        case  LAYOUT_LAYOUTPROGRESSLIGHT: {
          if ("layout/layout_progress_light_0".equals(tag)) {
            return new LayoutProgressLightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress_light is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTIONVIEWDIALOGFRAGMENT: {
          if ("layout/question_view_dialog_fragment_0".equals(tag)) {
            return new QuestionViewDialogFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for question_view_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_QUITQUIZDIALOGFRAGMENT: {
          if ("layout/quit_quiz_dialog_fragment_0".equals(tag)) {
            return new QuitQuizDialogFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for quit_quiz_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_QUIZSECTION: {
          if ("layout/quiz_section_0".equals(tag)) {
            return new QuizSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for quiz_section is invalid. Received: " + tag);
        }
        case  LAYOUT_READERSETTINGLAYOUTNEW: {
          if ("layout/reader_setting_layout_new_0".equals(tag)) {
            return new ReaderSettingLayoutNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_setting_layout_new is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMLLHLSPOLLANSWER: {
          if ("layout/recycler_item_llhls_poll_answer_0".equals(tag)) {
            return new RecyclerItemLlhlsPollAnswerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_llhls_poll_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMPOLLANSWER: {
          if ("layout/recycler_item_poll_answer_0".equals(tag)) {
            return new RecyclerItemPollAnswerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_poll_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMPOLLOPTION: {
          if ("layout/recycler_item_poll_option_0".equals(tag)) {
            return new RecyclerItemPollOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_poll_option is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERLANGUAGEITEM: {
          if ("layout/recycler_language_item_0".equals(tag)) {
            return new RecyclerLanguageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_language_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTERRORDIALOGFRAGMENT: {
          if ("layout/report_error_dialog_fragment_0".equals(tag)) {
            return new ReportErrorDialogFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for report_error_dialog_fragment is invalid. Received: " + tag);
        }
        // Index 73 closes the switch. There is no default label, but the static table only yields
        // indices that have a case here, so every known key ends in a return or a throw inside the
        // switch.
        case  LAYOUT_SECTIONINFODIALOGFRAGMENT: {
          if ("layout/section_info_dialog_fragment_0".equals(tag)) {
            return new SectionInfoDialogFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for section_info_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // this mapper has no binding for that key.
    return null;
  }

  // No layout here has multiple roots; only the tag of the first view is validated.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method; an unknown key skips the tag check and goes
    // straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Entries from views[1] onward are ignored. For the check to pass, views[0] needs only a
      // non-null tag, whatever its value.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout with an untagged first view throws. No
        // IllegalArgumentException can arise here, because no tag is compared with an expected
        // string.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for every layoutId,
    // known or not. Bindings are only built through the single-view overload.
    return null;
  }

  /**
   * Turns a tag read from a view back into the R2.Layout2 key that getDataBinder expects, using
   * InnerLayoutIdLookup. A null or unknown tag gives 0, the same not-found value that
   * INTERNAL_LAYOUT_ID_LOOKUP uses. Both activity_large_scale_webinar tags return the same key, so
   * the key alone does not tell which variant a view came from.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns early. HashMap would accept a null key but holds none here, so the result
    // would be 0 either way; returning here also avoids initializing InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initializes that nested class, which fills its
    // 74 entries once; later calls only look them up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when present. A missing tag becomes 0 rather than a
    // NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name for an id from InnerBrLookup, or null for an id it does not
   * hold. Example: 4 gives viewModel, 5 gives null, and any negative id also gives null, since no
   * negative key is stored.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so no range check on localId is needed
    // before the lookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  // Binding variable ids to their names.
  private static class InnerBrLookup {
    /**
     * Capacity 5 matches the five puts below, which use ids 0 to 4 with no gaps. Like
     * InnerLayoutIdLookup, this nested class is initialized only when convertBrIdToString first
     * reads sKeys.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 maps to _all. Unlike the layout indices above, 0 is a real key here, because
      // SparseArray.get signals absence with null rather than 0.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "item");
      sKeys.put(3, "position");
      sKeys.put(4, "viewModel");
    }
  }

  // Layout tags to layout resource ids.
  private static class InnerLayoutIdLookup {
    /**
     * Holds 74 entries for 73 layouts, because activity_large_scale_webinar has both a layout/ and
     * a layout-land/ tag. Keys must be spelled exactly like the literals in the getDataBinder
     * switch. If the two disagreed, a tag would resolve to a key whose binding then throws when
     * the same view is passed to getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // Each key is the full tag string, including the leading prefix and the _0 suffix.
      // getLayoutId matches it exactly, so the same name with another suffix, such as _1, returns
      // 0.
      sKeys.put("layout/activity_assessment_player2_0", R2.Layout2.activity_assessment_player2);
      sKeys.put("layout/activity_billing_details_new_0", R2.Layout2.activity_billing_details_new);
      sKeys.put("layout/activity_blocked_users_0", R2.Layout2.activity_blocked_users);
      sKeys.put("layout/activity_change_password_0", R2.Layout2.activity_change_password);
      sKeys.put("layout/activity_clx_live_class_0", R2.Layout2.activity_clx_live_class);
      sKeys.put("layout/activity_create_new_account_0", R2.Layout2.activity_create_new_account);
      sKeys.put("layout/activity_custom_fields_0", R2.Layout2.activity_custom_fields);
      sKeys.put("layout/activity_dyte_live_class_0", R2.Layout2.activity_dyte_live_class);
      sKeys.put("layout/activity_email_phone_login_0", R2.Layout2.activity_email_phone_login);
      sKeys.put("layout/activity_large_scale_webinar_0", R2.Layout2.activity_large_scale_webinar);
      // A second tag for the same key as the entry above. HashMap keeps both because the strings
      // differ, and getLayoutId returns the same key for either one.
      sKeys.put("layout-land/activity_large_scale_webinar_0", R2.Layout2.activity_large_scale_webinar);
      sKeys.put("layout/activity_quiz_overview_0", R2.Layout2.activity_quiz_overview);
      sKeys.put("layout/activity_report_block_0", R2.Layout2.activity_report_block);
      sKeys.put("layout/activity_search_0", R2.Layout2.activity_search);
      sKeys.put("layout/activity_yt_live_0", R2.Layout2.activity_yt_live);
      sKeys.put("layout/add_review_bottom_sheet_0", R2.Layout2.add_review_bottom_sheet);
      sKeys.put("layout/assessment_instruction_dialog_fragment_0", R2.Layout2.assessment_instruction_dialog_fragment);
      sKeys.put("layout/assessment_left_fragment2_0", R2.Layout2.assessment_left_fragment2);
      sKeys.put("layout/bottomsheet_add_remove_bookmark_0", R2.Layout2.bottomsheet_add_remove_bookmark);
      sKeys.put("layout/bottomsheet_certificate_locked_0", R2.Layout2.bottomsheet_certificate_locked);
      sKeys.put("layout/bottomsheet_chapter_locked_0", R2.Layout2.bottomsheet_chapter_locked);
      sKeys.put("layout/bottomsheet_course_expired_0", R2.Layout2.bottomsheet_course_expired);
      sKeys.put("layout/bottomsheet_course_review_0", R2.Layout2.bottomsheet_course_review);
      sKeys.put("layout/bottomsheet_download_confirmation_0", R2.Layout2.bottomsheet_download_confirmation);
      sKeys.put("layout/bottomsheet_library_filter_0", R2.Layout2.bottomsheet_library_filter);
      sKeys.put("layout/bottomsheet_payment_option_0", R2.Layout2.bottomsheet_payment_option);
      sKeys.put("layout/bottomsheet_pick_plan_0", R2.Layout2.bottomsheet_pick_plan);
      sKeys.put("layout/custom_webview_fragment_0", R2.Layout2.custom_webview_fragment);
      sKeys.put("layout/dialog_code_applied_0", R2.Layout2.dialog_code_applied);
      sKeys.put("layout/dialog_leave_llhls_meeting_confirmation_0", R2.Layout2.dialog_leave_llhls_meeting_confirmation);
      sKeys.put("layout/dialog_login_required_0", R2.Layout2.dialog_login_required);
      sKeys.put("layout/dialog_marketing_consent_0", R2.Layout2.dialog_marketing_consent);
      sKeys.put("layout/dialog_membership_0", R2.Layout2.dialog_membership);
      sKeys.put("layout/dialog_report_block_0", R2.Layout2.dialog_report_block);
      sKeys.put("layout/download_quality_bottom_sheet_0", R2.Layout2.download_quality_bottom_sheet);
      sKeys.put("layout/fragment_already_enrolled_0", R2.Layout2.fragment_already_enrolled);
      sKeys.put("layout/fragment_billing_details_0", R2.Layout2.fragment_billing_details);
      sKeys.put("layout/fragment_billing_details_checkout_v2_0", R2.Layout2.fragment_billing_details_checkout_v2);
      sKeys.put("layout/fragment_community_0", R2.Layout2.fragment_community);
      sKeys.put("layout/fragment_community_locked_0", R2.Layout2.fragment_community_locked);
      sKeys.put("layout/fragment_drawer_0", R2.Layout2.fragment_drawer);
      sKeys.put("layout/fragment_library_0", R2.Layout2.fragment_library);
      sKeys.put("layout/fragment_llhls_poll_0", R2.Layout2.fragment_llhls_poll);
      sKeys.put("layout/fragment_payment_details_0", R2.Layout2.fragment_payment_details);
      sKeys.put("layout/fragment_payment_failed_0", R2.Layout2.fragment_payment_failed);
      sKeys.put("layout/fragment_poll_0", R2.Layout2.fragment_poll);
      sKeys.put("layout/fragment_promo_codes_0", R2.Layout2.fragment_promo_codes);
      sKeys.put("layout/fragment_quiz_summary_0", R2.Layout2.fragment_quiz_summary);
      sKeys.put("layout/fragment_store_old_0", R2.Layout2.fragment_store_old);
      sKeys.put("layout/fragment_webinar_search_0", R2.Layout2.fragment_webinar_search);
      sKeys.put("layout/item_blocked_user_0", R2.Layout2.item_blocked_user);
      sKeys.put("layout/item_field_date_0", R2.Layout2.item_field_date);
      sKeys.put("layout/item_field_input_layout_0", R2.Layout2.item_field_input_layout);
      sKeys.put("layout/item_field_input_layout_billing_details_0", R2.Layout2.item_field_input_layout_billing_details);
      sKeys.put("layout/item_field_list_picker_0", R2.Layout2.item_field_list_picker);
      sKeys.put("layout/item_field_list_picker_billing_details_0", R2.Layout2.item_field_list_picker_billing_details);
      sKeys.put("layout/item_field_phone_number_0", R2.Layout2.item_field_phone_number);
      sKeys.put("layout/item_field_radio_button_0", R2.Layout2.item_field_radio_button);
      sKeys.put("layout/item_field_radio_button_billing_details_0", R2.Layout2.item_field_radio_button_billing_details);
      sKeys.put("layout/item_field_radio_group_0", R2.Layout2.item_field_radio_group);
      sKeys.put("layout/item_field_upload_image_0", R2.Layout2.item_field_upload_image);
      sKeys.put("layout/item_membership_checklist_0", R2.Layout2.item_membership_checklist);
      sKeys.put("layout/language_selection_dialog_fragment_0", R2.Layout2.language_selection_dialog_fragment);
      sKeys.put("layout/layout_progress_light_0", R2.Layout2.layout_progress_light);
      sKeys.put("layout/question_view_dialog_fragment_0", R2.Layout2.question_view_dialog_fragment);
      sKeys.put("layout/quit_quiz_dialog_fragment_0", R2.Layout2.quit_quiz_dialog_fragment);
      sKeys.put("layout/quiz_section_0", R2.Layout2.quiz_section);
      sKeys.put("layout/reader_setting_layout_new_0", R2.Layout2.reader_setting_layout_new);
      sKeys.put("layout/recycler_item_llhls_poll_answer_0", R2.Layout2.recycler_item_llhls_poll_answer);
      sKeys.put("layout/recycler_item_poll_answer_0", R2.Layout2.recycler_item_poll_answer);
      sKeys.put("layout/recycler_item_poll_option_0", R2.Layout2.recycler_item_poll_option);
      sKeys.put("layout/recycler_language_item_0", R2.Layout2.recycler_language_item);
      sKeys.put("layout/report_error_dialog_fragment_0", R2.Layout2.report_error_dialog_fragment);
      // Last of the 74 entries. The values here cover exactly the 73 keys of
      // INTERNAL_LAYOUT_ID_LOOKUP, so every tag that getLayoutId resolves leads to a case in
      // getDataBinder that accepts that same tag.
      sKeys.put("layout/section_info_dialog_fragment_0", R2.Layout2.section_info_dialog_fragment);
    }
  }
}
