/*
 * Sends the entered username and password to the LoopBack login call. On success it saves the
 * returned Rider, logs an analytics event and opens HomeActivity. onCreate checks the saved rider
 * first and, if there is one, skips the layout altogether, so the views are never looked up. On an
 * error reply the dialog shows the statusCode and message from the body's error object. If that
 * body can't be read or parsed, or the call fails, the dialog shows the exception's message
 * instead.
 */
package io.talrevan.swyft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.talrevan.swyft.analytics.FirebaseAnalyticsHelper;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit.login;
import io.talrevan.swyft.network.LoopbackService;
import io.talrevan.swyft.utils.UtilFunctions;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: signs the rider in with username and password. A rider already saved goes
 * straight to the home screen.
 */
public class activity_login extends AppCompatActivity {

    TextInputEditText editUsername, editPassword;
    TextInputLayout layoutUsername, layoutPassword;
    Button btnLogin;
    RelativeLayout progressBar;
    /**
     * Created first in onCreate, since both the saved-rider check and a successful login use it.
     */
    PreferencesHelper preferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesHelper = new PreferencesHelper(getApplicationContext());
        Rider rider = preferencesHelper.getPrefRider();
        if (rider != null) {
            startHome(rider);
            // Returning here leaves every view field null, so nothing else may touch them on this
            // path.
            return;
        }
        setContentView(R.layout.activity_login);
        initializeViews();
    }

    void initializeViews() {
        editUsername = findViewById(R.id.edit_username);
        editPassword = findViewById(R.id.edit_password);
        layoutUsername = findViewById(R.id.layout_username);
        layoutPassword = findViewById(R.id.layout_password);
        btnLogin = findViewById(R.id.btn_login);
        progressBar = findViewById(R.id.progressBar);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = editUsername.getText().toString();
                String password = editPassword.getText().toString();
                // Both fields are checked on every click, so each error clears once its field is
                // filled.
                layoutUsername.setError(username.isEmpty() ? "Field can not be empty" : null);
                layoutPassword.setError(password.isEmpty() ? "Field can not be empty" : null);
                if (!username.isEmpty() && !password.isEmpty()) {
                    login(username, password);
                }
            }
        });
    }

    private void login(String username, String password) {
        login body = new login();
        body.username = username;
        body.password = password;
        // Hidden again in both callbacks, which Retrofit runs on the main thread on Android.
        progressBar.setVisibility(View.VISIBLE);
        LoopbackService.getApiService(getApplicationContext()).login(body).enqueue(new Callback<Rider>() {
            @Override
            public void onResponse(Call<Rider> call, Response<Rider> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Rider rider = response.body();
                    // Saved before leaving, so the next launch finds this rider in onCreate and
                    // skips the form.
                    preferencesHelper.savePrefRider(rider);
                    FirebaseAnalyticsHelper.getInstance(getApplicationContext())
                            .loginEvent("password", rider.getUser().getPhone(), rider.getUserId());
                    startHome(rider);
                } else {
                    try {
                        // Expects a body shaped like {"error": {"statusCode": ..., "message":
                        // ...}}; any other shape throws and falls to the catch below.
                        JSONObject eb = new JSONObject(response.errorBody().string());
                        UtilFunctions.getinstance().showAlertDialog(activity_login.this,
                                eb.getJSONObject("error").getString("statusCode"),
                                eb.getJSONObject("error").getString("message"));
                    } catch (Exception e) {
                        // Also reached when the error body is absent or unreadable; the dialog
                        // title is then just "Error".
                        UtilFunctions.getinstance().showAlertDialog(activity_login.this, "Error", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Rider> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                UtilFunctions.getinstance().showAlertDialog(activity_login.this, "Error", t.getMessage());
            }
        });
    }

    private void startHome(Rider rider) {
        // Stores the rider's user record in the shared Databackbone before the home screen starts.
        Databackbone.getinstance().riderdetails = rider.getUser();
        startActivity(new Intent(this, HomeActivity.class));
        // Removes the login screen from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
