/*
 * Handles the SMS code step of a forgotten-password reset. On creation it asks the server to text
 * a code to the stored rider's phone and starts the SMS Retriever, then takes the 6-digit code
 * either typed by the user or filled in from the received SMS. The code and the password from the
 * "pass" extra go to the reset endpoint. After a successful reset, stored GPS traces are uploaded
 * one parcel at a time and deleted locally, repeating until no parcel ids remain, and then logout
 * sends the user to login. A 60-second countdown gates the resend button, and a "401" error body
 * on either request also logs out.
 */
package io.talrevan.swyft;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import io.talrevan.swyft.LocationServices.LocationService;
import io.talrevan.swyft.LocationServices.RouteManager;
import io.talrevan.swyft.LocationServices.interface_gps.GPSTraceList;
import io.talrevan.swyft.LocationServices.interface_gps.GPSTraceRequest;
import io.talrevan.swyft.LocationServices.interface_gps.LocRequest;
import io.talrevan.swyft.data_models.GPSTraceResponse;
import io.talrevan.swyft.interface_retrofit.PasswordResetRequest;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit.reset_password;
import io.talrevan.swyft.interface_retrofit.swift_api;
import io.talrevan.swyft.interface_retrofit.username;
import io.talrevan.swyft.room_db.RiderLocation;
import io.talrevan.swyft.utils.LivaDataUtil;
import io.talrevan.swyft.utils.UtilFunctions;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity {

    RelativeLayout progressBar;
    Button btnNext, btnResendOtp;
    TextView successTxt, helperTxt;
    ImageView btnBack;
    OtpTextView otpTextView;
    PreferencesHelper preferencesHelper;
    Rider rider;
    RouteManager routeManager;
    SMSReceiver smsReceiver;
    HandlerThread handlerThread;
    /**
     * Set to true only when an SMS arrives, so onOTPComplete submits on its own only for
     * auto-filled codes; a code typed by hand still needs the Next button.
     */
    boolean autoRetrieval = false;
    /**
     * Runs for 60 s with 1 s ticks and is started only after a successful OTP request. The cast
     * binds before the division, so 42500 ms left shows 42 seconds. When it finishes, the helper
     * text is hidden and resend is enabled again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            helperTxt.setVisibility(View.VISIBLE);
            helperTxt.setText("Did'nt receive the code? You can retry after " + (int) millisUntilFinished / 1000 + " seconds");
        }

        public void onFinish() {
            helperTxt.setVisibility(View.GONE);
            btnResendOtp.setEnabled(true);
        }
    };
    /**
     * New password handed over by PasswordResetActivity; it is null when the "pass" extra is
     * absent.
     */
    private String pass = "";
    /**
     * Set before each local delete and cleared on its first completion, so one delete restarts the
     * parcel loop at most once.
     */
    private boolean throttleCallsDelete = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initializeViews();
    }

    /**
     * Preferences and the rider are loaded before any listener is wired. requestOtp runs right
     * away with rider.getUser().getPhone(), so a rider must already be saved in preferences when
     * this screen opens.
     */
    void initializeViews() {
        preferencesHelper = new PreferencesHelper(getApplicationContext());
        routeManager = new RouteManager(getApplicationContext());
        rider = preferencesHelper.getPrefRider();

        pass = getIntent().getStringExtra("pass");

        btnResendOtp = findViewById(R.id.btn_resend_otp);
        successTxt = findViewById(R.id.txt_success_sms);

        btnNext = findViewById(R.id.btn_next);
        progressBar = findViewById(R.id.progressBar);
        btnBack = findViewById(R.id.btn_back);
        helperTxt = findViewById(R.id.helperTxt);

//        get otp Text View
        otpTextView = findViewById(R.id.otp_view);
        otpTextView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {

            }

            @Override
            public void onOTPComplete(String otp) {
                // Only an SMS auto-fill submits here; a manual entry that reaches full length does
                // nothing until Next is pressed.
                if (autoRetrieval) {
                    resetPassword(otp, pass);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = otpTextView.getOTP();
                // Submits only when exactly six characters are entered; anything shorter or empty
                // shows a toast instead.
                if (otp != null && otp.length() == 6) {
                    resetPassword(otp, pass);
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter the 6 digit otp received via sms", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Resend stays off until the first request answers; it comes back on after an error or
        // when the countdown ends.
        disableOtpRequest();

        requestOtp(rider.getUser().getPhone());
//        start listner for sms retrieval
        startSmsRetrieval();
        // The receiver object is created here, and onResume registers it after onCreate, so
        // smsReceiver is set by the time it is registered.
        smsReceiver = new SMSReceiver();
        smsReceiver.setOTPListener(new SMSReceiver.OTPReceiveListener() {
            @Override
            public void onOTPReceived(String msg) {
                // An SMS with no six-digit run gives "", and that empty string is still put into
                // the view.
                final String otp = extractOtp(msg);
                autoRetrieval = true;
                // Broadcasts are delivered on the background handler thread set up in onResume, so
                // the view update is posted back to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        otpTextView.setOTP(otp);
                    }
                });
            }
        });


        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rider != null && rider.getUser().getPhone() != null) {
                    disableOtpRequest();
                    requestOtp(rider.getUser().getPhone());
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtpActivity.this.onBackPressed();
            }
        });

    }


    /**
     * Returns the first run of six consecutive digits in the message, or "" if there is none. For
     * example, "Code 482913 expires" gives "482913", and "1234567" gives "123456" because the
     * match takes the first six digits.
     */
    private String extractOtp(String in) {
        Pattern pattern = Pattern.compile("(\\d{6})");
        Matcher matcher = pattern.matcher(in);
        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return "";
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A new background looper is started on every resume, and quit on pause, so SMS broadcasts
        // are delivered off the main thread. The callback returns false and adds no handling of
        // its own.
        handlerThread = new HandlerThread("DifferentThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Looper looper = handlerThread.getLooper();

        Handler handler = new Handler(looper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // receive the SMS broadcast on the background thread
        getApplicationContext().registerReceiver(smsReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND",
                handler);

    }

    @Override
    protected void onPause() {
        super.onPause();
//        unregister Broadcast Receiver if the activity is not visible
        getApplicationContext().unregisterReceiver(smsReceiver);
        // quitSafely lets messages already queued finish before the looper stops; the next
        // onResume creates a fresh thread.
        handlerThread.quitSafely();
    }

    /**
     * Reads the rider id from preferences again rather than from the rider field. On success it
     * keeps resend disabled and starts the countdown; on an error body or a network failure it
     * turns the status red and enables resend again.
     */
    public void requestOtp(String phonenumber) {
        successTxt.setVisibility(View.GONE);

        Call<PasswordResetRequest> resetRequestcall =
                Databackbone.getinstance().getRetrofitbuilder().create(swift_api.class)
                        .requestotp(preferencesHelper.getPrefRider().getId(), new username(phonenumber));
        progressBar.setVisibility(View.VISIBLE);
        resetRequestcall.enqueue(new Callback<PasswordResetRequest>() {
            @Override
            public void onResponse(Call<PasswordResetRequest> call, Response<PasswordResetRequest> response) {
                successTxt.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    successTxt.setText("SMS successfully sent to " + phonenumber);
                    successTxt.setTextColor(Color.BLACK);
                    btnResendOtp.setEnabled(false);
                    startCountDown();
                    PasswordResetRequest res = response.body();
                } else {
                    try {
                        // The error body is expected to be JSON with an "error" object holding
                        // statusCode and message. A statusCode of "401" logs out; if the JSON
                        // can't be parsed, the exception message is shown instead.
                        JSONObject eb = new JSONObject(response.errorBody().string());
                        if (eb.getJSONObject("error").getString("statusCode").equals("401")) {
                            logout();
                        } else {
                            UtilFunctions.getinstance().showAlertDialog(OtpActivity.this,
                                    eb.getJSONObject("error").getString("statusCode"),
                                    eb.getJSONObject("error").getString("message"));
                        }
                    } catch (Exception e) {
                        UtilFunctions.getinstance().showAlertDialog(OtpActivity.this, "Error", e.getMessage());
                    }
                    // These lines run for every unsuccessful response, including after logout or
                    // an alert dialog.
                    successTxt.setText("Error sending sms to " + phonenumber);
                    successTxt.setTextColor(Color.RED);
                    btnResendOtp.setEnabled(true);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PasswordResetRequest> call, Throwable t) {
                successTxt.setVisibility(View.VISIBLE);
                successTxt.setText("Error sending sms to " + phonenumber);
                successTxt.setTextColor(Color.RED);
                btnResendOtp.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void disableOtpRequest() {
        btnResendOtp.setEnabled(false);
    }

    private void startCountDown() {
        countDownTimer.start();
    }

    /**
     * Both task listeners are empty, so if the retriever fails to start, the code can only be
     * typed by hand.
     */
    private void startSmsRetrieval() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
// SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this /* context */);

// Starts SmsRetriever; the matching SMS message will be sent via a Broadcast Intent
// with action SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
// Successfully started retriever, expect broadcast intent
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
// Failed to start retriever
            }
        });
    }

    /**
     * Sends the new password and the code for the rider id stored in preferences. On success, the
     * OK button of the dialog starts getParcelIds. Error bodies are handled as in requestOtp, and
     * a transport failure shows its message in an alert.
     */
    public void resetPassword(String otp, String password) {
        Call<PasswordResetRequest> resetrequest = Databackbone.getinstance().getRetrofitbuilder().create(swift_api.class)
                .reset_password_forget(preferencesHelper.getPrefRider().getId(), new reset_password(password, otp));
        progressBar.setVisibility(View.VISIBLE);
        resetrequest.enqueue(new Callback<PasswordResetRequest>() {
            @Override
            public void onResponse(Call<PasswordResetRequest> call, Response<PasswordResetRequest> response) {

                if (response.isSuccessful()) {
                    PasswordResetRequest pr = response.body();
                    // After a successful reset, the stored traces are uploaded and the session is
                    // then ended through logout (at once when none are stored), so the user must
                    // sign in again with the new password.
                    UtilFunctions.getinstance().showAlertDialog(OtpActivity.this, "Success", "Password Reset", "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getParcelIds();
                                }
                            });

                } else {
                    try {
                        JSONObject eb = new JSONObject(response.errorBody().string());
                        if (eb.getJSONObject("error").getString("statusCode").equals("401")) {
                            logout();
                        } else {
                            UtilFunctions.getinstance().showAlertDialog(OtpActivity.this,
                                    eb.getJSONObject("error").getString("statusCode"),
                                    eb.getJSONObject("error").getString("message"));
                        }
                    } catch (Exception e) {
                        UtilFunctions.getinstance().showAlertDialog(OtpActivity.this, "Error", e.getMessage());
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PasswordResetRequest> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                UtilFunctions.getinstance().showAlertDialog(OtpActivity.this, "Error", t.getMessage());
            }
        });
    }

    /**
     * Sends the STOP_SERVICE action to LocationService through startForegroundService rather than
     * stopping the service directly.
     */
    public void stopLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        intent.setAction("STOP_SERVICE");
        ContextCompat.startForegroundService(getApplicationContext(), intent);
    }

    /**
     * observeOnce takes a single emission. A null list only hides the progress and leaves the user
     * on this screen. An empty list logs out; otherwise only the first parcel id is processed, and
     * the delete step calls back here for the next one.
     */
    public void getParcelIds() {
        progressBar.setVisibility(View.VISIBLE);
        LivaDataUtil.observeOnce(routeManager.getParcelIdsAsync(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                progressBar.setVisibility(View.GONE);
                if (strings != null) {
                    if (strings.isEmpty()) {
                        logout();
                    } else {
//                        fetch the gps traces for a particular parcel id
                        fetchGPSTraces(strings.get(0));
                    }
                }
            }
        });
    }

    public void fetchGPSTraces(String parcelId) {
        progressBar.setVisibility(View.VISIBLE);
        // The lambda acts as the Observer; a null trace list stops the chain here and the user
        // stays on this screen.
        fetchGPSTracesForParcel(parcelId, gpsTraces -> {
//            upload the gps traces to the server
            progressBar.setVisibility(View.GONE);
            if (gpsTraces != null) {
                uploadGPSTracesForParcel(setupGPSTraceRequestParcel(parcelId, gpsTraces));
            }
        });
    }

    /**
     * Reads the stored traces for one parcel and delivers them once to the given observer.
     */
    public void fetchGPSTracesForParcel(String parcelId, Observer<List<RiderLocation>> observer) {
        LivaDataUtil.observeOnce(routeManager.fetchGPSTracesByParcelId(parcelId), observer);
    }


    /**
     * Builds at most one request per parcel, with one LocRequest per stored trace. The trace uids
     * are collected in the same order so they can be deleted after upload. Each trace overwrites
     * the task id, so the request carries the last trace's task id. For example, uids 7, 8 and 9
     * give a single request with three locations and uids [7, 8, 9]. With no saved rider, both
     * fields keep GPSTraceList's defaults.
     */
    public GPSTraceList setupGPSTraceRequestParcel(String parcelId,
                                                   List<RiderLocation> gpsTraces) {
        GPSTraceList gpsTraceList = new GPSTraceList();
        List<GPSTraceRequest> holder = new ArrayList<>();
        List<Integer> gpsTraceIds = new ArrayList<>();
        Rider rd = preferencesHelper.getPrefRider();
        if (rd != null) {
            final String riderId = rd.getUserId();
            // An empty or null parcel id gives empty lists, which the upload step treats as
            // nothing to send.
            if (parcelId == null || parcelId.isEmpty()) {
                gpsTraceList.gpsTraces = holder;
                gpsTraceList.uids = gpsTraceIds;

            } else {
                GPSTraceRequest gpsTraceRequest = new GPSTraceRequest();
                gpsTraceRequest.setParcelId(parcelId);
                gpsTraceRequest.setRiderId(riderId);
                List<LocRequest> loc = new ArrayList<>();
                for (int i = 0; i < gpsTraces.size(); i++) {
                    RiderLocation temp = gpsTraces.get(i);
                    gpsTraceRequest.setTaskId(temp.taskId);
                    LocRequest lc = new LocRequest();
                    lc.setLatitude(temp.loc.getLatitude());
                    lc.setLongitude(temp.loc.getLongitude());
                    lc.setLocationAccuracy(temp.loc.getLocationAccuracy());
                    lc.setProvider(temp.loc.getProvider());
                    lc.setMode(temp.loc.getMode());
                    lc.setSpeed(temp.loc.getSpeed());
                    lc.setSpeedAccuracy(temp.loc.getSpeedAccuracy());
                    lc.setTimeInMillis(temp.timeInMillis);
                    gpsTraceIds.add(temp.uid);
                    loc.add(lc);
                }
                gpsTraceRequest.setLoc(loc);
                // A request with no locations is left out, so an empty trace list produces an
                // empty list and upload logs out.
                if (!gpsTraceRequest.getLoc().isEmpty())
                    holder.add(gpsTraceRequest);
                gpsTraceList.gpsTraces = holder;
                gpsTraceList.uids = gpsTraceIds;
            }
        }
        return gpsTraceList;
    }

    /**
     * With an empty list, it logs out at once. Otherwise one upload call is made; success deletes
     * exactly the uids that were sent, while an error status or failure shows a dialog and ends
     * the loop.
     */
    private void uploadGPSTracesForParcel(GPSTraceList gpsTraceRequests) {
        progressBar.setVisibility(View.VISIBLE);
        if (!gpsTraceRequests.gpsTraces.isEmpty()) {
            try {
                routeManager.uploadGPSTracesAsync(gpsTraceRequests.gpsTraces).enqueue(new Callback<List<GPSTraceResponse>>() { //upload the gps cordinates to the server
                    @Override
                    public void onResponse(Call<List<GPSTraceResponse>> call, Response<List<GPSTraceResponse>> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
//                                              delete the uploaded traces locally
                            deleteDataAsync(gpsTraceRequests.uids);
                        } else {
                            UtilFunctions.getinstance().showAlertDialog(OtpActivity.this, "Error", "GPS trace upload error");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<GPSTraceResponse>> call, Throwable t) {

                        progressBar.setVisibility(View.GONE);
                        UtilFunctions.getinstance().showAlertDialog(OtpActivity.this, "Error", "" + t.getMessage());

                    }
                });

            } catch (Exception e) {
                // Catches exceptions thrown while building or enqueuing the call, not errors from
                // the call itself.
                UtilFunctions.getinstance().showAlertDialog(this, "Error", "" + e.getMessage());
                progressBar.setVisibility(View.GONE);

            }

        } else {
            System.out.println(">>>test no gps traces to upload");
            progressBar.setVisibility(View.GONE);
            logout();
        }
    }

    /**
     * The delete runs on the io scheduler and reports back on the main thread. On completion it
     * calls getParcelIds to move on to the next parcel; on error it only hides the progress and
     * logs, ending the loop.
     */
    private void deleteDataAsync(List<Integer> gpsTraceIds) {
        progressBar.setVisibility(View.VISIBLE);
        throttleCallsDelete = true;
        routeManager.deleteDataAsync(gpsTraceIds).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        System.out.println(">>>subscribed on");
                    }

                    @Override
                    public void onComplete() {

                        System.out.println(">>>completed on test");
                        progressBar.setVisibility(View.GONE);
//                        fetch the parcel ids
                        if (throttleCallsDelete) {
                            throttleCallsDelete = false;
                            getParcelIds();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        System.out.println(">>>error " + e.getMessage());
                    }
                });
    }

    /**
     * Stops location tracking, clears the general preferences and the Databackbone static state,
     * then opens login. finishAffinity closes this activity and the ones below it in the task with
     * the same affinity, so Back does not return to the reset screens.
     */
    private void logout() {
//        stop the location service
        stopLocationService();
//                        clear the shared preferences
        preferencesHelper.clearGeneralPrefs();
//                        reset the model variables
        Databackbone.resetStaticPoint();
        startActivity(new Intent(OtpActivity.this, activity_login.class));
        finishAffinity();
    }
}
