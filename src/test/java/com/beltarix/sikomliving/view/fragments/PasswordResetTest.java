/*
 * Drives the forgot-password flow on the login screen under Robolectric, against the cloud held by
 * the base class. It asks for a code by e-mail, types in the code that the cloud recorded as sent,
 * and sets a new password twice. It then opens the main screen and checks which customer was
 * loaded. Each wait hands await a condition that yields null until it holds.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.await;
import static com.beltarix.sikomliving.view.MainScreenSession.current;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password, from the reset code request to a login with the new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends LoginScreenTestBase {

    @Test
    public void codeSentByEmailLetsTheUserSetANewPasswordThatLogsIn() throws Exception {
        view(activity, R.id.forgot_credentials_button).performClick();
        idle();
        ((EditText) view(activity, R.id.input_field)).setText("kari@example.com");
        view(activity, R.id.send_code_button).performClick();

        await(() -> current(activity) instanceof ValidateResetCodeFragment ? true : null);
        assertEquals("kari@example.com", ((TextView) view(activity, R.id.title_email)).getText().toString());
        ((EditText) view(activity, R.id.specify_code_edit_text)).setText(cloud.sentCode("kari@example.com"));
        // The code typed just above is read from the cloud's record of what it e-mailed to this
        // address.
        view(activity, R.id.continue_button).performClick();

        await(() -> current(activity) instanceof SetPasswordFragment ? true : null);
        ((EditText) view(activity, R.id.password_input)).setText("new/pw?");
        ((EditText) view(activity, R.id.password_repeat_input)).setText("new/pw?");
        // The new password holds '/' and '?', which a URL path segment cannot carry as they are.
        Button save = (Button) view(activity, R.id.save_button);
        save.performClick();
        // The only sign of a successful save that the test waits for is the button's text
        // changing.
        await(() -> save.getText().toString().equals("password_saved") ? true : null);

        idle(Duration.ofSeconds(2));
        openMain(activity);
        assertEquals("11", AppData.getInstance().getCustomer().getId());
    }
}
