/*
 * Reports a dismissed notification as a "notification_deleted" analytics event, with the user id,
 * title and notification id from the intent extras, the stored device category and a fixed
 * "Android" device type.
 */
package com.galridex.reader.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.reader.utility.SessionUtility;

public class OnNotificationCancelReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        // No event is sent when analytics is switched off at application level or no Analytics
        // instance is returned.
        if (ApplicationLevel.getInstance().isAnalyticsEnabled()) {
            final Analytics instance = Analytics.with(context);
            if (instance != null) {
                final BaseBundle extras = intent.getExtras();
                instance.track("notification_deleted", new Properties().putValue("userId", extras.getString("userId")).putValue("deviceCategory", SessionUtility.getInstance(context).getStringPref("device_category")).putValue("deviceType", "Android").putValue("notification_title", extras.getString("notification_title")).putValue("notification_id", extras.getString("notification_id")));
            }
        }
    }
}
