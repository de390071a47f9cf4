/*
 * Pulls the utm_source value out of an install referrer delivered as the "referrer" intent extra
 * and saves it in session preferences under the same key, keeping only the first match.
 */
package com.galridex.reader.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galridex.reader.utility.SessionUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CustomInstallListener extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            try {
                // The whole referrer is URL-decoded once before splitting, so
                // "utm_source%3Dads%26x%3D1" becomes pairs "utm_source=ads" and "x=1", and "ads"
                // is stored.
                for (String param : URLDecoder.decode(referrer, "UTF-8").split("&")) {
                    if (!TextUtils.isEmpty(param)) {
                        String[] keyValue;
                        // A pair with no "=" but with "-" is split on "-" instead, so
                        // "utm_source-ads" also yields key "utm_source" and value "ads".
                        if (!param.contains("=") && param.contains("-")) {
                            keyValue = param.split("-");
                        } else {
                            keyValue = param.split("=");
                        }
                        // Pairs with no value are skipped; key and value are decoded a second time
                        // here.
                        if (keyValue.length > 1 && URLDecoder.decode(keyValue[0], "UTF-8").equals("utm_source")) {
                            SessionUtility.getInstance(context).putStringPref("utm_source", URLDecoder.decode(keyValue[1], "UTF-8"));
                            break;
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
