package com.app.airtelbalancecheck.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

/**
 * Places calls and sends SMS for the screens, which check the permission first.
 */
public class Utils {

    private final Context mContext;

    public Utils(Context context) {
        mContext = context;
    }

    /** Calls the number; it is encoded so that the '#' of a USSD code reaches the dialler. */
    public void callPhone(String number) {
        mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
    }

    public void sendSMS(String number, String message) {
        SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
    }
}
