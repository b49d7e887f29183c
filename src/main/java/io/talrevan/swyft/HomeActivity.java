/*
 * Wires the rider's four menu buttons to their screens and starts location tracking once the
 * permissions are held. onCreate checks each permission in the list. The first missing one
 * triggers a single request for the whole array, with request code 1, and ends onCreate early, so
 * tracking then starts only from onRequestPermissionsResult. That callback starts tracking
 * whenever fine location is granted, whatever the request code and whether coarse location or
 * activity recognition were refused.
 */
package io.talrevan.swyft;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.talrevan.swyft.LocationServices.LocationService;

/**
 * Reaches the rider's screens and, once the location permission is granted, starts tracking.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * All three are asked for together; any one of them missing makes onCreate request the whole
     * set.
     */
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_earnings).setOnClickListener(v -> startActivity(new Intent(this, RiderEarningsActivity.class)));
        findViewById(R.id.btn_wallet).setOnClickListener(v -> startActivity(new Intent(this, WalletHistoryActivity.class)));
        findViewById(R.id.btn_trip_map).setOnClickListener(v -> startActivity(new Intent(this, TripMapActivity.class)));
        findViewById(R.id.btn_change_password).setOnClickListener(v -> startActivity(new Intent(this, PasswordResetActivity.class)));

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                return;
            }
        }
        startTracking();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only fine location is checked here, so tracking starts even if the other two permissions
        // were denied.
        if (hasLocationPermission()) {
            startTracking();
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * LocationService and the activity recognition each check their own permission again.
     */
    private void startTracking() {
        // ContextCompat uses startForegroundService on Android 8 and later, where the started
        // service has to call startForeground soon after, and plain startService before that.
        ContextCompat.startForegroundService(getApplicationContext(), new Intent(this, LocationService.class));
        ((MyApplication) getApplication()).registerActivity();
    }
}
