/*
 * Checks LocationManager's rules for accepting a GPS fix and for deciding whether a fix is worth
 * saving. Also checks how ActivityTransitionReceiver turns activity readings into
 * Databackbone.isDriving, MAX_RECORDING_DISTANCE and ACTIVITY_CHANGED broadcasts. The manager
 * comes from getInstance, so each test sets the state it relies on, such as isIdle and the
 * recording distance. In the movement test the order of calls matters, because each call can flip
 * isIdle for the next. The receiver test feeds intents straight to onReceive, either as a single
 * type and confidence reading or as an ActivityTransitionResult.
 */
package io.talrevan.swyft.LocationServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import io.talrevan.swyft.Databackbone;
import io.talrevan.swyft.receivers.ActivityTransitionReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {

    private final LocationManager lm = LocationManager.getInstance();

    /**
     * A negative argument leaves that field unset, so fix(5, -1, -1) has accuracy 5 but no speed
     * or speed accuracy, and fix(-1, -1, -1) has no accuracy at all.
     */
    private static Location fix(float accuracy, float speed, float speedAccuracy) {
        Location l = new Location("gps");
        if (accuracy >= 0) l.setAccuracy(accuracy);
        if (speed >= 0) l.setSpeed(speed);
        if (speedAccuracy >= 0) l.setSpeedAccuracyMetersPerSecond(speedAccuracy);
        return l;
    }

    @Test
    public void validFixNeedsAccuracyWithin50mAndNoMock() {
        // The 50 m limit is inclusive: 50 passes and 50.5 fails. A fix with no accuracy fails, and
        // a mock fix fails even at 5 m.
        assertTrue(lm.isValidLocation(fix(50, -1, -1)));
        assertFalse(lm.isValidLocation(fix(50.5f, -1, -1)));
        assertFalse(lm.isValidLocation(fix(-1, -1, -1)));
        Location mock = fix(5, -1, -1);
        mock.setMock(true);
        assertFalse(lm.isValidLocation(mock));
    }

    @Test
    public void checkForMovementFollowsDistanceThenSpeed() {
        lm.setMAX_RECORDING_DISTANCE(false);
        lm.isIdle = true;
        // The second argument is a distance and is checked first: 150 saves nothing, while 151
        // saves and clears isIdle.
        assertFalse(lm.checkForMovement(fix(5, -1, -1), 150));
        assertTrue(lm.checkForMovement(fix(5, -1, -1), 151));
        assertFalse(lm.isIdle);
        assertFalse(lm.checkForMovement(fix(5, 5, 1), 10));     // fast while moving: nothing, idle
        assertTrue(lm.isIdle);
        assertFalse(lm.checkForMovement(fix(5, 5, 2.5f), 10));  // idle: 5 - 2.5 below 3
        assertFalse(lm.checkForMovement(fix(5, 5, -1), 10));    // idle: no speed accuracy
        assertTrue(lm.checkForMovement(fix(5, 4.5f, 1.5f), 10)); // idle: 4.5 - 1.5 reaches 3
        assertTrue(lm.checkForMovement(fix(5, 1, 0.5f), 10));   // moving, slower: saved once
        assertTrue(lm.isIdle);
        // The same fix now meets isIdle set, and 1 - 0.5 = 0.5 is below 3, so nothing is saved.
        assertFalse(lm.checkForMovement(fix(5, 1, 0.5f), 10));
    }

    /**
     * Runs the receiver directly with the application context and returns the driving flag it
     * leaves behind.
     */
    private boolean send(Intent intent) {
        new ActivityTransitionReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        return Databackbone.getinstance().isDriving;
    }

    private boolean reading(int type, int confidence) {
        return send(new Intent().putExtra("type", type).putExtra("confidence", confidence));
    }

    /**
     * Arguments come in pairs of activity type then transition type, e.g. (IN_VEHICLE, enter);
     * each pair becomes one event with elapsed time 0.
     */
    private boolean transitions(int... typeThenTransition) {
        List<ActivityTransitionEvent> events = new ArrayList<>();
        for (int i = 0; i < typeThenTransition.length; i += 2) {
            events.add(new ActivityTransitionEvent(typeThenTransition[i], typeThenTransition[i + 1], 0));
        }
        return send(new Intent().putExtra(ActivityTransitionResult.EXTRA, new ActivityTransitionResult(events)));
    }

    /**
     * Counts every ACTIVITY_CHANGED broadcast the application has sent so far, so the total grows
     * over the test.
     */
    private long changes() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "ACTIVITY_CHANGED".equals(i.getAction())).count();
    }

    @Test
    public void receiverSwitchesDrivingAtItsThresholds() {
        // Starts from a fresh Databackbone so isDriving begins false.
        Databackbone.resetStaticPoint();
        // IN_VEHICLE needs confidence 70 to switch driving on, and switching sets the recording
        // distance to 30.
        assertFalse(reading(DetectedActivity.IN_VEHICLE, 69));
        assertTrue(reading(DetectedActivity.IN_VEHICLE, 70));
        assertEquals(30, lm.MAX_RECORDING_DISTANCE);
        assertTrue(reading(DetectedActivity.IN_VEHICLE, 70)); // no flip, no second broadcast
        assertEquals(1, changes());
        // STILL needs 90 to switch driving off, which sets the distance to 40. ON_BICYCLE turns it
        // on at 70. WALKING and ON_FOOT turn it off at 60.
        assertTrue(reading(DetectedActivity.STILL, 89));
        assertFalse(reading(DetectedActivity.STILL, 90));
        assertEquals(40, lm.MAX_RECORDING_DISTANCE);
        assertTrue(reading(DetectedActivity.ON_BICYCLE, 70));
        assertTrue(reading(DetectedActivity.WALKING, 59));
        assertFalse(reading(DetectedActivity.WALKING, 60));
        assertTrue(reading(DetectedActivity.ON_BICYCLE, 70));
        assertFalse(reading(DetectedActivity.ON_FOOT, 60));
        // Six flips in all: on at 256, off at 261, on at 263, off at 265, on at 266 and off at
        // 267. Repeated readings at 258 and 264 keep the state and send nothing.
        assertEquals(6, changes());

        int enter = ActivityTransition.ACTIVITY_TRANSITION_ENTER, exit = ActivityTransition.ACTIVITY_TRANSITION_EXIT;
        assertTrue(transitions(DetectedActivity.IN_VEHICLE, enter));
        assertTrue(transitions(DetectedActivity.IN_VEHICLE, exit, DetectedActivity.TILTING, enter));
        // A later ON_BICYCLE exit in the same result leaves the flag false, even after an
        // IN_VEHICLE enter.
        assertFalse(transitions(DetectedActivity.IN_VEHICLE, enter, DetectedActivity.ON_BICYCLE, exit));
        assertEquals(6, changes()); // transition events set the flag without a broadcast
    }
}
