package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.fragments.LoginFlowTest.current;
import static com.beltarix.sikomliving.view.fragments.LoginFlowTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudStandIn;

/** J4: the hidden settings behind the login logo change the cloud endpoint. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSettingsTest {

    private CloudStandIn cloud;
    private LoginActivity activity;

    @Before
    public void startCloud() throws Exception {
        cloud = CloudStandIn.fromJson(LoginFlowTest.SEED).start();
        activity = LoginFlowTest.openLogin(cloud);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void tenTapsOnTheLogoOpenSettingsThatChooseAListedOrCustomEndpoint() {
        View logo = view(activity, R.id.logo);
        for (int tap = 0; tap < 9; tap++) logo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof LoginFragment);
        logo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof HiddenSettingsFragment);

        view(activity, R.id.server_test_01).performClick();
        assertEquals("https://api-test-01.hub-service.example/", AppPrefs.getBpapiEndpoint());

        view(activity, R.id.server_custom).performClick();
        ((EditText) view(activity, R.id.custom_url_edit_text)).setText("7");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://api-test-7.hub-service.example/", AppPrefs.getBpapiEndpoint());
        assertTrue(current(activity) instanceof LoginFragment);
    }
}
