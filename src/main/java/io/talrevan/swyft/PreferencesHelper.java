/*
 * Persists rider session data in two private SharedPreferences files: MyPrefs holds Gson JSON for
 * the rider, last location and per-task parcel lists, plus plain values for the selected parcel,
 * selected task and tracking flag, while LocationPrefs holds only two float distances. Each setter
 * writes through one of two editors created once in the constructor and reused. Each getter reads
 * the matching file and falls back to a default when the key is absent.
 */
package io.talrevan.swyft;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.talrevan.swyft.data_models.model_daily_package_item;
import io.talrevan.swyft.interface_retrofit.Rider;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferencesHelper {
    String MyPREFERENCES = "MyPrefs";
    String LOCATION_PREFERENCES = "LocationPrefs";
    String riderKey = "rider";
    String selectedParcelKey = "selectedParcel";
    String selectedTaskKey = "selectedTaskKey";
    String trackParcelKey = "trackParcel";
    String distanceKey = "distance";
    String distanceOSRMKey = "osrm_distance";
    String lastLocationKey = "last_location";
    SharedPreferences sharedpreferences;
    SharedPreferences locationSharedPreferences;
    /**
     * Both editors are reused for every write. MyPrefs writes use commit(), which writes to disk
     * synchronously, while LocationPrefs writes use apply(), which updates memory at once and
     * queues the disk write.
     */
    SharedPreferences.Editor mEditor;
    SharedPreferences.Editor mEditor_locaton;
    Gson gson = new Gson();


    public PreferencesHelper(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        locationSharedPreferences = context.getSharedPreferences(LOCATION_PREFERENCES,
                Context.MODE_PRIVATE);
        mEditor = sharedpreferences.edit();
        mEditor_locaton = locationSharedPreferences.edit();

    }
    public void savePrefLastLocation(Location mLocation){
        String json = gson.toJson(mLocation);
        mEditor.putString(lastLocationKey,json).commit();
    }
    /**
     * Returns null when no location has been saved or after clearGeneralPrefs; otherwise it
     * rebuilds a Location from the stored JSON.
     */
    public Location getPrefLastLocation() {
        String savedResponseJson = sharedpreferences.getString(lastLocationKey, "");
        if (!savedResponseJson.isEmpty()) {
            Type type = new TypeToken<Location>() {
            }.getType();
            return gson.fromJson(savedResponseJson, type);
        } else {
            return null;
        }

    }
    public void savePrefRider(Rider rider) {
        String json = gson.toJson(rider);
        mEditor.putString(riderKey, json).commit();
    }

    /**
     * The task id itself is the key in MyPrefs, so each task keeps its own list, and
     * clearGeneralPrefs also erases these lists.
     */
    public void saveParcelSortedList(String storeTaskId, ArrayList<model_daily_package_item> model_daily_package_item_array) {
        String json = gson.toJson(model_daily_package_item_array);
        mEditor.putString(storeTaskId, json).commit();
    }

    /**
     * An absent key yields a new empty list rather than null, so callers can iterate the result
     * without a null check.
     */
    public ArrayList<model_daily_package_item> getParcelSortedList(String storeTaskId) {
        String savedResponseJson = sharedpreferences.getString(storeTaskId, "");
        if (!savedResponseJson.isEmpty()) {
            Type type = new TypeToken<ArrayList<model_daily_package_item>>() {
            }.getType();
            return gson.fromJson(savedResponseJson, type);
        } else {
            return new ArrayList<>();
        }

    }

    public void removeParcelSortedList(String storeTaskId) {
        mEditor.remove(storeTaskId).commit();
    }

    public void savePrefStartedParcel(String id) {
        mEditor.putString(selectedParcelKey, id).commit();
    }

    /**
     * Returns an empty string, not null, when no parcel is selected or after removeSelectedParcel.
     */
    public String getSelectedParcel() {
        String savedResponseJson = sharedpreferences.getString(selectedParcelKey, "");
        return savedResponseJson;
    }

    public void savePrefStartedTask(String id) {
        mEditor.putString(selectedTaskKey, id).commit();
    }

    public String getSelectedTask() {
        return sharedpreferences.getString(selectedTaskKey, "");
    }

    /**
     * Tracking counts as on until setTrackParcel(false) has been stored.
     */
    public boolean isTrackParcel() {
        return sharedpreferences.getBoolean(trackParcelKey, true);
    }

    public void setTrackParcel(boolean track) {
        mEditor.putBoolean(trackParcelKey, track).commit();
    }

    public void removeSelectedParcel() {
        mEditor.remove(selectedParcelKey).commit();
    }

    public void saveDistanceRider(float distance) {
        mEditor_locaton.putFloat(distanceKey, distance).apply();
    }

    public float getDistanceRider() {
        return locationSharedPreferences.getFloat(distanceKey, 0);
    }

    public void saveOsrmDistanceRider(float distance) {
        mEditor_locaton.putFloat(distanceOSRMKey, distance).apply();
    }

    /**
     * The value is stored as a float and widened to double on return; it is 0 when never saved.
     */
    public double getOsrmDistanceRider() {
        return locationSharedPreferences.getFloat(distanceOSRMKey, 0);
    }

    /**
     * Returns null when no rider has been saved, so callers must check before reading its fields.
     */
    public Rider getPrefRider() {
        String savedResponseJson = sharedpreferences.getString(riderKey, "");
        if (!savedResponseJson.isEmpty()) {
            Type type = new TypeToken<Rider>() {
            }.getType();
            return gson.fromJson(savedResponseJson, type);
        } else {
            return null;
        }

    }

    /**
     * Clears only MyPrefs: rider, last location, parcel lists and selections. The distances in
     * LocationPrefs are kept.
     */
    public void clearGeneralPrefs() {
        mEditor.clear().commit();
    }

    public void removeSelectedTask() {
        mEditor.remove(selectedTaskKey).commit();
    }



}
