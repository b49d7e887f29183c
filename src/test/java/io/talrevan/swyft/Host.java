package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import io.talrevan.swyft.analytics.FirebaseAnalyticsHelper;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit.login;
import io.talrevan.swyft.network.LoopbackService;
import io.talrevan.swyft.room_db.AppDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/**
 * The tests' host: the stand-in backend, app state as on a fresh start, and waiting for answers.
 */
final class Host {

    /**
     * Starts the backend once per JVM and drops the app's singletons left by an earlier test.
     */
    static StandInBackend start() throws Exception {
        // Retrofit calls back on the main thread when it runs on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        StandInBackend backend = StandInBackend.start();
        Databackbone.resetStaticPoint();
        clear(AppDatabase.class, "db");
        clear(FirebaseAnalyticsHelper.class, "firebaseAnalyticsHelper");
        clear(io.talrevan.swyft.LocationServices.LocationManager.class, "locationManager");
        // the view-model factory keeps the first test's Application, and with it that test's rider
        clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        return backend;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, for up to 10 s.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }

    /**
     * Logs the rider in through the app's API and saves it, as the login screen does.
     */
    static Rider loginAs(String username, String password) throws Exception {
        login body = new login();
        body.username = username;
        body.password = password;
        Rider rider = LoopbackService.getApiService(RuntimeEnvironment.getApplication()).login(body).execute().body();
        new PreferencesHelper(RuntimeEnvironment.getApplication()).savePrefRider(rider);
        return rider;
    }

    /** Opens the home screen, clicks the button and builds the screen it starts. */
    static <T extends Activity> T open(int button, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
