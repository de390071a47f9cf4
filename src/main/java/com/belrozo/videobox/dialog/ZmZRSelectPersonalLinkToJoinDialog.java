/*
 * Shows a list of vanity URL entries and lets the user pick one to join. show() packs the items
 * into the fragment arguments and sets IS_SHOWING before showing the dialog at once.
 * onCreateDialog() rebuilds the adapter from those arguments and titles the list with the current
 * vanity id. Picking an item parses its meeting number and passes it to ZmZRMgr. Cancel calls the
 * manager's cancel action instead. Either path finishes the front activity only when it is a
 * ZmPairRoomActivity. onDismiss() clears IS_SHOWING again.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ZmPairRoomActivity;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ZMAlertDialog;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.adapter.ZMMenuAdapter;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.uicommon.model.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class ZmZRSelectPersonalLinkToJoinDialog extends ZMDialogFragment {
    private static final String TAG = "ZmZRSelectPersonalLinkToJoinDialog";
    private static final String VANITY_URL_INFO_KEY = "ZmZRVanityURLInfoItem";

    /**
     * Static, so it is shared by every instance. It is true from show() until onDismiss(), and
     * only show() sets it.
     */
    public static boolean IS_SHOWING = false;
    @Nullable
    private ZMMenuAdapter<ZmZRVanityURLInfoItem> menuAdapter;

    public ZmZRSelectPersonalLinkToJoinDialog() {
        // Back press and outside touch then do not cancel the fragment's dialog, so it closes
        // through an item or the cancel button.
        setCancelable(false);
    }

    /**
     * i is the clicked adapter position. A null adapter or item makes the click do nothing.
     */
    private void selectItem(int i) {
        if (menuAdapter != null) {
            ZmZRVanityURLInfoItem item = menuAdapter.getItem(i);
            if (item != null) {
                // Long.parseLong throws NumberFormatException for a null or non-numeric meeting
                // number. For example, "123456789" becomes 123456789L.
                long mn = Long.parseLong(item.getMeetingNo());
                ZmZRMgr.getInstance().requestJMAKToNotifyZR(mn, "", "");
                Activity activity = ZMActivity.getFrontActivity();
                // If the front activity is of any other type, the dialog stays open after the
                // request is sent.
                if (activity instanceof ZmPairRoomActivity) {
                    dismiss();
                    activity.finish();
                }
            }
        }
    }

    /**
     * Returns null when there are no arguments, the stored value is not an ArrayList, the list is
     * empty, or its first element is not a ZmZRVanityURLInfoItem. Only element 0 is checked before
     * the cast.
     */
    @Nullable
    private ZMMenuAdapter<ZmZRVanityURLInfoItem> createMenuAdapter() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        @SuppressWarnings("ConstantConditions")
        Serializable serializable = args.getSerializable(VANITY_URL_INFO_KEY);
        List<ZmZRVanityURLInfoItem> vanityURLInfoItemList = null;
        if (serializable instanceof ArrayList) {
            ArrayList list = (ArrayList) serializable;
            if (!list.isEmpty() && list.get(0) instanceof ZmZRVanityURLInfoItem) {
                vanityURLInfoItemList = (List<ZmZRVanityURLInfoItem>) list;
            }
        }
        if (vanityURLInfoItemList == null) {
            return null;
        }
        // Reuses an existing adapter by clearing it first, so repeated calls never add duplicate
        // rows.
        if (menuAdapter == null) {
            menuAdapter = new ZMMenuAdapter<ZmZRVanityURLInfoItem>(getActivity(), true, 16);
        } else {
            menuAdapter.clear();
        }
        menuAdapter.addAll(vanityURLInfoItemList);

        return menuAdapter;
    }


    public static void show(@NonNull FragmentManager fragmentManager,
                            @NonNull ArrayList<ZmZRVanityURLInfoItem> list) {
        ZmZRSelectPersonalLinkToJoinDialog dialog = new ZmZRSelectPersonalLinkToJoinDialog();
        Bundle args = new Bundle();
        // Set before showNow so the flag is already true while the fragment is added.
        IS_SHOWING = true;
        args.putSerializable(VANITY_URL_INFO_KEY, list);
        dialog.setArguments(args);
        // showNow commits at once, and the class name is the fragment tag.
        dialog.showNow(fragmentManager, ZmZRSelectPersonalLinkToJoinDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            // Without an attached activity, no arguments are read and no list is built.
            return createEmptyDialog();
        }
        String vanityId = ZmZRMgr.getInstance().getVanityId();
        String title = getString(R.string.zm_lbl_select_personal_link_title_100629, vanityId);
        // This may assign null if the arguments hold no usable list.
        menuAdapter = createMenuAdapter();
        return new ZMAlertDialog.Builder(fragmentActivity).setTitle(title)
                .setCancelable(true)
                .setTitleColor(getResources().getColor(R.color.zm_ui_kit_color_gray_747487))
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectItem(which);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The manager's cancel action runs whatever the front activity is. Only
                        // the finish below depends on its type.
                        ZmZRMgr.getInstance().actionForCancelConfirmOrAbnormalExit();
                        Activity activity = ZMActivity.getFrontActivity();
                        if (!(activity instanceof ZmPairRoomActivity)) {
                            return;
                        }
                        activity.finish();

                    }
                })
                .createDialog();

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cleared before super so the flag is false even if the dismissal goes on to do more work.
        IS_SHOWING = false;
        super.onDismiss(dialog);
    }

    /**
     * Serializable so a list of these can be stored in a Bundle with putSerializable.
     */
    public static class ZmZRVanityURLInfoItem extends ZMSimpleMenuItem implements Serializable {

        private String meetingNo;

        /**
         * The row label is the vanity URL and the icon is the given drawable. Only the meeting
         * number is kept for selectItem.
         */
        public ZmZRVanityURLInfoItem(@NonNull ConfAppProtos.VanityURLInfo vanityURLInfo, Drawable drawable) {
            this.meetingNo = vanityURLInfo.getMeetingNO();
            super.setLabel(vanityURLInfo.getVanityURL());
            super.setIcon(drawable);
        }

        public String getMeetingNo() {
            return this.meetingNo;
        }

    }
}
