/*
 * Routed call-screen fragment that ties itself to a singleton call-log listener service: it
 * registers and unregisters one listener object, and any history update or deletion it hears
 * triggers refreshCallLogs. A nested routing service maps this page's exported UI value to the
 * fragment's route, and the active-call check is delegated to the SIP call manager singleton.
 */
package com.belrozo.videobox.view.sip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.IAvayaCallLogServiceListenerUI;

import java.util.List;
import java.util.Map;

import us.zoom.annotation.ZmRoute;
import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService;
import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.proguard.PathReplaceInterceptor;
import us.zoom.proguard.SipBaseFragment;

@ZmRoute(path = "/videobox/fragment/avayaPhoneCall")
public class AvayaPhoneCallFragment extends SipBaseFragment {
    /**
     * Held in a field so unregisterCallLogListener passes the same object that
     * registerCallLogListener added.
     */
    @NonNull
    private IAvayaCallLogServiceListenerUI.IAvayaCallLogServiceListener callLogListener = new IAvayaCallLogServiceListenerUI.IAvayaCallLogServiceListener() {

        @Override
        public void onCallHistoryUpdated() {
            refreshCallLogs();
        }

        // Neither type nor deleteInputs is read; every case just calls refreshCallLogs.
        @Override
        public void onDeletedCallHistoryEx(int type, @annotations.NonNull List<PhoneProtos.DeleteCallHistoryInput> deleteInputs) {
            refreshCallLogs();
        }

        @Override
        public void onDeletedAllCallHistory(int type) {
            refreshCallLogs();
        }
    };

    @Override
    public void registerCallLogListener() {
        IAvayaCallLogServiceListenerUI.getInstance().addListener(this.callLogListener);
    }

    @Override
    public boolean isSipCallActive() {
        return CmmSIPCallManager.getInstance().isSipCallActive();
    }

    @Override
    public void unregisterCallLogListener() {
        IAvayaCallLogServiceListenerUI.getInstance().removeListener(this.callLogListener);
    }

    @ZmRoute(path = "/videobox/service/pathReplaceForAvayaPhoneCall")
    public static class AvayaPhoneCallPathReplaceService implements PathReplaceInterceptorRegisterService {

        @Override
        public void registerPathReplaceInterceptor(Map<String, PathReplaceInterceptor> map) {
            // Map.put replaces any interceptor already stored under this key. The interceptor
            // watches every path and rewrites each one to the fragment route above.
            map.put(ExportablePageEnum.AVAYA_PHONE_CALL.getUiVal(), new PathReplaceInterceptor() {
                @NonNull
                @Override
                public String replace(@NonNull String path) {
                    return "/videobox/fragment/avayaPhoneCall";
                }

                @Override
                public boolean watch(@NonNull String path) {
                    return true;
                }
            });
        }
    }
}
