/*
 * Shows a map centred on a stored location and draws the matched route that the OSRM service
 * returns for a parcel or task id typed into the id field. Text changes start one of two Retrofit
 * calls, and both callbacks feed drawTripPath, which replaces what is on the map with red
 * polylines. The MapView is created in setupMap and is passed each lifecycle call it needs.
 * mMapServiceView is assigned only when onMapReady delivers the GoogleMap.
 */
package io.talrevan.swyft;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.maps.android.PolyUtil;

import io.talrevan.swyft.osrm.OSRMService;
import io.talrevan.swyft.osrm.interface_osrm.FuelMileageResponse;
import io.talrevan.swyft.osrm.interface_osrm.MatchingsItem;
import io.talrevan.swyft.utils.UtilFunctions;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};
    /**
     * Assigned in onMapReady and null until the map has loaded.
     */
    GoogleMap mMapServiceView;
    MapView mMapView;
    TextInputEditText parcelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_map);
        mMapView = findViewById(R.id.map_view);
        parcelId = findViewById(R.id.parcelId);
        // onTextChanged's count is the number of characters just inserted, not the field length,
        // so a lookup runs only when a whole id arrives in one edit, as with a paste. Typing one
        // character at a time normally gives count 1 and starts nothing. The whole field text, not
        // just the inserted part, is sent as the id.
        parcelId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // 15 inserted characters are treated as a parcel id, 13 as a task id
                if (count == 15) {
                    getFuelMileageByParcelId(charSequence.toString(), "Parcel");
                } else if (count == 13) {

                    getFuelMileageByTaskId(charSequence.toString(), "Task");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Must come after setContentView and the lookup of mMapView, because setupMap calls into
        // that view.
        setupMap(savedInstanceState);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView renders nothing until the host forwards its lifecycle calls, so they are passed
        // on here.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }


    private void setupMap(Bundle savedInstanceState) {
        try {
            // The Maps SDK is initialized before the MapView's onCreate. An exception here is only
            // printed, which can leave the map blank with onMapReady never called.
            MapsInitializer.initialize(this.getApplicationContext());
            mMapView.onCreate(savedInstanceState);

            // Registers this activity as the callback, so onMapReady runs once the map has loaded.
            mMapView.getMapAsync(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {

        mMapServiceView = googleMap;

        // Without fine or coarse location permission the method returns here, which skips the
        // my-location layer, the compass placement and the first camera move; the GoogleMap stored
        // above is still kept for drawing routes.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMapServiceView.setMyLocationEnabled(true);
        mMapServiceView.getUiSettings().setMyLocationButtonEnabled(true);
        mMapServiceView.getUiSettings().setCompassEnabled(true);

        // The built-in compass view is found by its tag and its params are cast to
        // RelativeLayout.LayoutParams. It is then moved to the top end corner, 50 pixels down.
        // Setting ALIGN_PARENT_START to 0 removes that rule so the compass is not pinned to both
        // sides.
        View compassButton = mMapView.findViewWithTag("GoogleMapCompass");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) compassButton.getLayoutParams();
        // Position on top end

        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
        params.topMargin = 50;

        // Animates to the location held by the Databackbone instance at zoom 15, roughly street
        // level.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(Databackbone.getinstance().current_location)
                .zoom(15)
                .build());
        mMapServiceView.animateCamera(cameraUpdate);

    }

    /**
     * The call is asynchronous, and Retrofit on Android delivers its callbacks on the main thread,
     * so drawTripPath and the error dialog can touch views directly.
     */
    private void getFuelMileageByParcelId(String parcelId, String context) {

        OSRMService.getApiService(getApplicationContext())
                .getFuelMileageByParcelId(parcelId, context)
                .enqueue(new Callback<FuelMileageResponse>() {
                    @Override
                    public void onResponse(Call<FuelMileageResponse> call, Response<FuelMileageResponse> response) {

                        drawTripPath(response);
                    }

                    // Only transport failures arrive here. An HTTP error response goes to
                    // onResponse, where drawTripPath ignores it.
                    @Override
                    public void onFailure(Call<FuelMileageResponse> call, Throwable t) {
                        UtilFunctions.getinstance().showAlertDialog(TripMapActivity.this, "Error", t.getMessage());
                    }
                });
    }

    private void getFuelMileageByTaskId(String taskId, String context) {

        OSRMService.getApiService(getApplicationContext())
                .getFuelMileageByTaskId(taskId, context)
                .enqueue(new Callback<FuelMileageResponse>() {
                    @Override
                    public void onResponse(Call<FuelMileageResponse> call, Response<FuelMileageResponse> response) {

                        drawTripPath(response);

                    }

                    @Override
                    public void onFailure(Call<FuelMileageResponse> call, Throwable t) {
                        UtilFunctions.getinstance().showAlertDialog(TripMapActivity.this, "Error", t.getMessage());
                    }
                });
    }

    /**
     * A response that is not successful leaves the map unchanged. On success, clear() removes
     * every earlier polyline, marker and overlay. Each matching's encoded geometry is then decoded
     * by PolyUtil into LatLng points and drawn as a 5-pixel red line. A null body or a null
     * matchings list makes requireNonNull throw, and an empty list just leaves the map cleared.
     */
    private void drawTripPath(Response<FuelMileageResponse> response) {

        if (response.isSuccessful()) {

            //remove existing polylines
            mMapServiceView.clear();

            List<MatchingsItem> matchingsItems = Objects.requireNonNull(response.body()).getMatchings();

            if (!Objects.requireNonNull(matchingsItems).isEmpty()) {

                for (int i = 0; i < matchingsItems.size(); i++) {
                    MatchingsItem item = matchingsItems.get(i);
                    mMapServiceView.addPolyline(new PolylineOptions().addAll(PolyUtil.decode(item.getGeometry())).width
                            (5).color(Color.RED));

                }

            }

        }

    }


}
