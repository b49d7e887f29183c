/*
 * Writes debug log lines tagged ">>>class:method:TAG".
 */
package io.talrevan.swyft;

import android.util.Log;

public class LoggerUtils {

    public static void log(String cls, String method, String TAG, String msg){
        Log.d(">>>"+cls+":"+method+":"+TAG, msg);
    }
}
