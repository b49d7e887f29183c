package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void seededRiderLogsInAndReachesHome() throws Exception {
        activity_login activity = Robolectric.buildActivity(activity_login.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_username)).setText("rider1");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("secret1");
        activity.findViewById(R.id.btn_login).performClick();
        Host.waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertNotNull(new PreferencesHelper(RuntimeEnvironment.getApplication()).getPrefRider());
        assertEquals("rider-1", Databackbone.getinstance().riderdetails.getId());
    }
}
