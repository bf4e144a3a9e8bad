/*
 * Checks that LoginActivity, started in Robolectric against a CloudStandIn server seeded from the
 * default seed file, opens on a visible login form and records itself as the current activity. The
 * server is started inside the test and stopped after it.
 */
package com.beltarix.sikomliving.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.MainScreenSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private CloudStandIn cloud;

    /**
     * Runs after each test and stops the server the test started, so the next test starts its own.
     */
    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void startsOnTheLoginFormWithEmailPasswordAndLoginButton() throws Exception {
        // the start fetches translations: from the stand-in with its default seed
        cloud = MainScreenSession.pointAt(CloudStandIn.fromFile("stubs/seed/default.json").start());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work the activity's start posted to the main looper before
        // App.currentActivityName and the form's views are read.
        ShadowLooper.idleMainLooper();

        assertNotNull(App.getContext());
        assertEquals("LoginActivity", App.currentActivityName);
        EditText email = activity.findViewById(R.id.email_text);
        EditText password = activity.findViewById(R.id.password_text);
        Button login = activity.findViewById(R.id.login_button);
        assertEquals(View.VISIBLE, email.getVisibility());
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals(View.VISIBLE, login.getVisibility());
    }
}
