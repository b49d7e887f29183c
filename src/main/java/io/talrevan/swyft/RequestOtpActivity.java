/*
 * Requests a one-time password for the stored rider's phone, then hands over to OtpActivity.
 * initializeViews loads the saved rider from PreferencesHelper, prefills the username field with
 * its phone and wires the buttons. Tapping request calls request_Otp, which sends the rider id and
 * phone to the API while a progress overlay is shown. A successful reply opens OtpActivity and
 * closes this screen; any error is shown in an alert dialog.
 */
package io.talrevan.swyft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import io.talrevan.swyft.interface_retrofit.PasswordResetRequest;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit.swift_api;
import io.talrevan.swyft.interface_retrofit.username;
import io.talrevan.swyft.utils.UtilFunctions;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@Deprecated
public class RequestOtpActivity extends AppCompatActivity {
PreferencesHelper preferencesHelper;
Rider rider;
Button btnRequestOtp;
TextInputEditText editUsername;
    RelativeLayout progressBar;
    ImageView btnBack;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_request_otp);
    initializeViews();

    }
    void initializeViews()
    {
        preferencesHelper=new PreferencesHelper(this.getApplicationContext());
        // The rider is read once when the screen is built, and the click handler below uses this
        // copy.
        rider=preferencesHelper.getPrefRider();
        btnRequestOtp=findViewById(R.id.btn_request_otp);
        editUsername=findViewById(R.id.edit_username);
        progressBar=findViewById(R.id.progressBar);
        btnBack=findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnRequestOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone sent comes from the stored rider, not from the text in editUsername.
                // Nothing happens if the rider, its user or the phone is null.
                if(rider!=null)
                {
                    if(rider.getUser()!=null)
                    {
                        if(rider.getUser().getPhone()!=null)
                            request_Otp(rider.getUser().getPhone());
                    }
                }

            }
        });
        if (rider!=null && rider.getUser()!=null)
        {
            editUsername.setText(rider.getUser().getPhone());
        }
    }
  public void request_Otp(String phonenumber)
    {
        Retrofit retrofitInstance= Databackbone.getinstance().getRetrofitbuilder();
        swift_api service=retrofitInstance.create(swift_api.class);
        // The rider is read from preferences again here to get its id for the request path.
        Call<PasswordResetRequest> call=service.requestotp(preferencesHelper.getPrefRider().getId(),new username(phonenumber));
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<PasswordResetRequest>() {
            @Override
            public void onResponse(Call<PasswordResetRequest> call, Response<PasswordResetRequest> response) {
                if (response.isSuccessful()) {
                    PasswordResetRequest result = response.body();
                    startOtpActivity();
                } else {
                    try {
                        // Expects an error body shaped like
                        // {"error":{"statusCode":...,"message":...}}. A status code of "401" shows
                        // a fixed "Not logged in" message, and any other code shows the server's
                        // message. A body that cannot be read or parsed goes to the catch and
                        // shows the exception text.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if(jObjError.getJSONObject("error").getString("statusCode").equals("401"))
                            UtilFunctions.getinstance().showAlertDialog(RequestOtpActivity.this,jObjError.getJSONObject("error").getString("statusCode"),"Not logged in");
                        else
                        UtilFunctions.getinstance().showAlertDialog(RequestOtpActivity.this,jObjError.getJSONObject("error").getString("statusCode"), jObjError.getJSONObject("error").getString("message"));
                    } catch (Exception e) {
                        UtilFunctions.getinstance().showAlertDialog(RequestOtpActivity.this,"error",e.getMessage());
                    }
                }
                // This runs after both branches, so the overlay is hidden whether the reply
                // succeeded or failed.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PasswordResetRequest> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                UtilFunctions.getinstance().showAlertDialog(RequestOtpActivity.this,"Error",t.getMessage());

            }
        });
    }
    private void startOtpActivity()
    {
        Intent intent=new Intent(this,OtpActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back in OtpActivity does
        // not return here.
        finish();
    }
}
