/*
 * Receives incoming SMS broadcasts and rebuilds each message from the intent's PDU array. For a
 * message whose display sender equals a fixed name, it removes every non-digit from the body and
 * passes the result to the one static listener.
 */
package com.caldetro.caldetro.ui.sign_up.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance delivers to the same listener. setListener replaces it,
     * and null turns delivery off.
     */
    private static OtpListener listener;

    public static void setListener(OtpListener listener) {
        SmsReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Object[] pdus = (Object[])
                intent.getExtras().get("pdus");
        // An intent without PDUs is ignored.
        if (pdus == null) return;
        for (int i = 0; i < pdus.length; i++) {
            SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[i]);
            String sender = msg.getDisplayOriginatingAddress();
            final String messageBody = msg.getMessageBody();
            if (messageBody != null) {
                if (sender.equals("Caldetro")) {
                    if (listener != null) {
                        // keep only the digits of the message as the code
                        String verificationCode=messageBody.replaceAll("\\D+","");
                        listener.onCodeReceived(verificationCode);
                    }
                }
            }
        }
    }
}
