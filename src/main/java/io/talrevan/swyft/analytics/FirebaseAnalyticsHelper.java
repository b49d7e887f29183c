/*
 * Sends analytics events to Firebase Analytics through one shared helper that getInstance creates
 * lazily. Each of the three event methods builds a fresh Bundle with the same three string
 * parameters: method, phone number and rider id. Login is logged under the library's standard
 * login event. Logout and battery optimisation are logged under the custom names "logout" and
 * "batteryOptimizationApplied", held in fields.
 */
package io.talrevan.swyft.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper {

    private String phoneNumberKey = "phoneNumber";
    private String riderIdKey = "riderId";
    private String logoutEvent = "logout";
    private String batteryEvent = "batteryOptimizationApplied";
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds the single helper. The first getInstance call creates it and later calls reuse it, so
     * the Context passed on later calls is not used.
     */
    private static FirebaseAnalyticsHelper firebaseAnalyticsHelper;

    private FirebaseAnalyticsHelper(Context context) {
        this.firebaseAnalytics= FirebaseAnalytics.getInstance(context);
    }

    public static FirebaseAnalyticsHelper getInstance(Context context){
        if(firebaseAnalyticsHelper == null){
            firebaseAnalyticsHelper = new FirebaseAnalyticsHelper(context);
        }
        return firebaseAnalyticsHelper;
    }
    public void loginEvent(String method,String phoneNum,String riderId ){

        Bundle bundle = new Bundle();
        // Param.METHOD is the library's predefined parameter key. The phone number and rider id go
        // under the custom keys held in the fields above.
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);

        bundle.putString(phoneNumberKey, phoneNum);
        bundle.putString(riderIdKey, riderId);

        this.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public void logoutEvent(String method,String phoneNum, String riderId){

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);

        bundle.putString(phoneNumberKey, phoneNum);
        bundle.putString(riderIdKey, riderId);

        this.firebaseAnalytics.logEvent(logoutEvent, bundle);
    }

    public void batteryOptimizationEvent(String method,String phoneNum, String riderId){

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);

        bundle.putString(phoneNumberKey, phoneNum);
        bundle.putString(riderIdKey, riderId);

        this.firebaseAnalytics.logEvent(batteryEvent, bundle);
    }

}
