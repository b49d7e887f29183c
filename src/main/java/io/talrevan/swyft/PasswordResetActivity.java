/*
 * Collects a new password entered twice and checks it locally. A valid password is passed to
 * OtpActivity in the "pass" extra, and this screen then finishes. Field errors are shown on the
 * two input layouts.
 */
package io.talrevan.swyft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordResetActivity extends AppCompatActivity {

    Button btnUpdatePass;
    RelativeLayout progressBar;
    TextInputEditText editConfirmPass, editPass;
    ImageView btnBack;
    TextInputLayout layoutConfirmPass, layoutPass;
    String otp = "";

    PreferencesHelper preferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        initializeViews();
    }

    void initializeViews() {
        btnUpdatePass = findViewById(R.id.btn_update_password);
        progressBar = findViewById(R.id.progressBar);
        editConfirmPass = findViewById(R.id.edit_confirm_pass);
        editPass = findViewById(R.id.edit_pass);
        btnBack = findViewById(R.id.btn_back);
        layoutConfirmPass = findViewById(R.id.layout_confirm_pass);
        layoutPass = findViewById(R.id.layout_pass);
        if (getIntent().hasExtra("otp")) {
            otp = getIntent().getStringExtra("otp");
        }
        preferencesHelper = new PreferencesHelper(getApplicationContext());

        btnUpdatePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                check if the passwords are valid
                if (checkValidInput(editPass.getText().toString(), editConfirmPass.getText().toString())) {
                    startOtpActivity(editPass.getText().toString());

                } else {
                    Toast.makeText(getApplicationContext(), "Error invalid input", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordResetActivity.this.onBackPressed();

            }
        });

    }

    /**
     * Calling finish means that pressing Back on the OTP screen does not come back to this form.
     */
    private void startOtpActivity(String pass) {
        Intent intent = new Intent(PasswordResetActivity.this, OtpActivity.class);
        intent.putExtra("pass", pass);
        startActivity(intent);
        finish();
    }

    /**
     * Clears both errors first, then sets new ones; the confirm field shows only the first failing
     * rule, checked as empty, then mismatch, then length. For example, "" and "abcd" first set
     * "Field can not be empty" on the password, which the mismatch check then replaces with
     * "Passwords need to match".
     */
    private boolean checkValidInput(String pass, String confirmpass) {
        layoutConfirmPass.setErrorEnabled(false);
        layoutPass.setErrorEnabled(false);
        if (pass.isEmpty()) {
            layoutPass.setError("Field can not be empty");
            layoutPass.setErrorEnabled(true);
        }
        if (confirmpass.isEmpty()) {
            layoutConfirmPass.setError("Field can not be empty");
            layoutConfirmPass.setErrorEnabled(true);
        } else if (!pass.equals(confirmpass)) {
            layoutPass.setError("Passwords need to match");
            layoutConfirmPass.setError("Passwords need to match");
            layoutPass.setErrorEnabled(true);
            layoutConfirmPass.setErrorEnabled(true);
        } else if (pass.length() < 4) {
            layoutPass.setError("Password must have at least 4 characters");
            layoutConfirmPass.setError("Password must have at least 4 characters");
            layoutPass.setErrorEnabled(true);
            layoutConfirmPass.setErrorEnabled(true);
        }
        // The result is worked out again from the inputs rather than from the error flags. For
        // example, "abc" typed twice fails only because its length is under 4.
        return !pass.isEmpty() && !confirmpass.isEmpty() && pass.equals(confirmpass) && pass.length() >= 4;
    }
}
