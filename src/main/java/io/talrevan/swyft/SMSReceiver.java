/*
 * Passes the text of a retrieved SMS to the listener set with setOTPListener. onReceive acts only
 * on the SmsRetriever action with a listener set and a success status. Without a listener the
 * broadcast is dropped, so the listener needs to be set before retrieval starts.
 */
package io.talrevan.swyft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS that SmsRetriever found and hands its text to the listener. A timeout or any
 * other status is ignored.
 */
public class SMSReceiver extends BroadcastReceiver {

    public interface OTPReceiveListener {
        void onOTPReceived(String msg);
    }

    private OTPReceiveListener otpReceiveListener;

    public void setOTPListener(OTPReceiveListener otpReceiveListener) {
        this.otpReceiveListener = otpReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) && otpReceiveListener != null) {
            Bundle extras = intent.getExtras();
            // get returns Object, hence the cast; a missing status is skipped by the null check
            // below.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                // The whole message text is passed on; picking out any code is left to the
                // listener.
                otpReceiveListener.onOTPReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
            }
        }
    }
}
