package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.current;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: the hidden settings behind the login logo change the cloud endpoint. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSettingsTest extends LoginScreenTestBase {

    @Test
    public void tenTapsOnTheLogoOpenSettingsThatChooseAListedOrCustomEndpoint() {
        View logo = view(activity, R.id.logo);
        for (int tap = 0; tap < 9; tap++) logo.performClick();
        idle();
        assertTrue(current(activity) instanceof LoginFragment);
        logo.performClick();
        idle();
        assertTrue(current(activity) instanceof HiddenSettingsFragment);

        view(activity, R.id.server_test_01).performClick();
        assertEquals("https://api-test-01.hub-service.example/", AppPrefs.getBpapiEndpoint());

        view(activity, R.id.server_custom).performClick();
        ((EditText) view(activity, R.id.custom_url_edit_text)).setText("7");
        activity.onBackPressed();
        idle();
        assertEquals("https://api-test-7.hub-service.example/", AppPrefs.getBpapiEndpoint());
        assertTrue(current(activity) instanceof LoginFragment);
    }
}
