/*
 * Drives the login screen's logo: the tenth tap opens HiddenSettingsFragment. There, the server
 * buttons set the API endpoint in AppPrefs, and a custom value is written into the URL when back
 * leaves the screen. Back on a fresh install keeps the default endpoints, and production and test
 * give the login screen different colours.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.current;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hidden settings behind the login logo change the cloud endpoint. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSettingsTest extends LoginScreenTestBase {

    @Test
    public void tenTapsOnTheLogoOpenSettingsThatChooseAListedOrCustomEndpoint() {
        View logo = view(activity, R.id.logo);
        // Nine taps leave the login screen in place; openHiddenSettings(1) adds the tenth, so the
        // tap count carries across the idle.
        for (int tap = 0; tap < 9; tap++) logo.performClick();
        idle();
        assertTrue(current(activity) instanceof LoginFragment);
        openHiddenSettings(1);

        view(activity, R.id.server_test_01).performClick();
        assertEquals("https://api-test-01.hub-service.example/", AppPrefs.getBpapiEndpoint());

        view(activity, R.id.server_custom).performClick();
        ((EditText) view(activity, R.id.custom_url_edit_text)).setText("7");
        // The custom value takes effect when back leaves the screen: 7 yields the api-test-7
        // endpoint checked below.
        activity.onBackPressed();
        idle();
        assertEquals("https://api-test-7.hub-service.example/", AppPrefs.getBpapiEndpoint());
        assertTrue(current(activity) instanceof LoginFragment);
    }

    @Test
    public void onAFreshInstallBackKeepsTheServersAndProductionAndTestColourTheLoginScreenApart() {
        // Removing both stored endpoints from the user_filter preferences puts AppPrefs in a
        // fresh-install state; commit writes synchronously before the next read.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_filter", Context.MODE_PRIVATE).edit()
                .remove("BPAPI_ENDPOINT").remove("SAM_ENDPOINT").commit();
        String api = AppPrefs.getBpapiEndpoint();
        String account = AppPrefs.getSamEndpoint();
        openHiddenSettings(10);
        activity.onBackPressed();
        idle();
        assertEquals(api, AppPrefs.getBpapiEndpoint());
        assertEquals(account, AppPrefs.getSamEndpoint());

        assertNotEquals(loginColourWith(R.id.server_production), loginColourWith(R.id.server_test));
    }

    /** Chooses the server in the hidden settings, goes back and gives the login screen's colour. */
    private int loginColourWith(int server) {
        openHiddenSettings(10);
        view(activity, server).performClick();
        activity.onBackPressed();
        idle();
        // The background must be a ColorDrawable, or the cast fails.
        return ((ColorDrawable) view(activity, R.id.login_background).getBackground()).getColor();
    }

    /** The last taps on the login logo, which open the hidden settings. */
    private void openHiddenSettings(int taps) {
        // Taps count toward the same total as earlier taps, so callers pass only what is missing:
        // 1 after nine taps, 10 from none.
        for (int tap = 0; tap < taps; tap++) view(activity, R.id.logo).performClick();
        idle();
        assertTrue(current(activity) instanceof HiddenSettingsFragment);
    }
}
