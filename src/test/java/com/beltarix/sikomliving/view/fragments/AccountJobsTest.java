/*
 * Drives the account tab, the screens it opens and the gateways tab through real LoginActivity and
 * MainActivity instances in Robolectric, against a CloudStandIn server seeded from SEED. Each test
 * first calls logInAndOpenMain, which fills SEED's two placeholders, points the app at the server,
 * logs in through the login screen and sets up the MainActivity it starts. The tests then act on
 * views found by id and wait with MainScreenSession.await, which idles the main looper while the
 * app's requests run on background threads. They assert both on the screen and on the server's
 * recorded state, read through customer(cloud).
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.IDLE;
import static com.beltarix.sikomliving.view.MainScreenSession.all;
import static com.beltarix.sikomliving.view.MainScreenSession.await;
import static com.beltarix.sikomliving.view.MainScreenSession.customer;
import static com.beltarix.sikomliving.view.MainScreenSession.logIn;
import static com.beltarix.sikomliving.view.MainScreenSession.mainFrom;
import static com.beltarix.sikomliving.view.MainScreenSession.openLogin;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudStandIn;

/** The account tab and what it opens, and the gateways tab, through the real activities against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A format string. The first %s becomes the customer's should_show_update_email_dialog value
     * and the second the id list inside the customer's gateways array, so "21, 22" gives the
     * customer both gateways. The translations map supplies the English texts the assertions
     * compare against; for example, "Full" is shown as "Full subscription".
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "value_code": "VC21",
                            "best_effort_name": "Kari Nordmann", "customer_is_registered": "1", "should_show_update_email_dialog": "%s",
                            "can_edit_notification_recipients": "1",
                            "notification_recipient_cellular_1": "+4791234567", "notification_recipient_email_1": "kari@example.com",
                            "notifications": [{"property_id": 71, "date": "2026-01-10 08:15", "text": "Living room is below 10 °C"},
                                              {"property_id": 72, "date": "2026-01-11 17:42", "text": "Heater switched on"}],
                            "gateways": [%s]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "description": "Cabin by the lake", "value_code": "VC21",
                           "subscription_type": "Full", "subscription_days_remaining": "200", "subscription_valid_to_date": "2027-07-04",
                           "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0"},
                           "devices": [{"bpapi_device_id": 32, "node_id": "1", "product_code": "ECODimmer", "switch_mode": "0"}]},
                          {"bpapi_gateway_id": 22, "best_effort_name": "Town house", "value_code": "VC22",
                           "subscription_type": "Full", "subscription_days_remaining": "90", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 41, "node_id": "0"},
                           "devices": [{"bpapi_device_id": 42, "node_id": "1", "product_code": "ECODimmer", "switch_mode": "1"}]}],
             "translations": {"en": {"Full": "Full subscription", "days": "days", "done": "Done"}}}
            """;

    /**
     * Both fields are set by logInAndOpenMain at the start of each test.
     */
    private CloudStandIn cloud;
    private MainActivity main;

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** The message log lists the customer's messages; a row's delete button removes the message on the service and from the list. */
    @Test
    public void messageLogListsMessagesAndDeletesOne() throws Exception {
        logInAndOpenMain("0", "21");
        openTab(R.id.navigation_account);
        click(R.id.message_log_button);

        // The list's rows come from a request on another thread, so the test waits until both
        // seeded messages have rows; a null from findViewById also keeps it waiting.
        RecyclerView list = await(() -> {
            RecyclerView l = main.findViewById(R.id.notificationList);
            return l != null && l.getChildCount() == 2 ? l : null;
        });
        View row = list.getChildAt(0);
        // The expected title parses the seeded date with the yyyy-MM-dd HH:mm pattern and formats
        // it as a full date with a short time, so the expectation follows the test's default
        // locale rather than a fixed string.
        String dated = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.FULL, java.text.DateFormat.SHORT).format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-01-10 08:15"));
        assertEquals(dated, ((TextView) row.findViewById(R.id.message_title)).getText().toString());
        assertEquals("Living room is below 10 °C", ((TextView) row.findViewById(R.id.message_text)).getText().toString());
        // The row is tapped before its delete button is checked for visibility and used.
        row.performClick();
        View delete = row.findViewById(R.id.delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        // Once the list is down to one row, the server must hold only the second message
        // (property_id 72). This shows that the deletion reached the service and not just the
        // list.
        await(() -> list.getChildCount() == 1 ? "removed" : null);
        assertEquals("Heater switched on", ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getText().toString());
        assertEquals(1, customer(cloud).getAsJsonArray("notifications").size());
        assertEquals(72, customer(cloud).getAsJsonArray("notifications").get(0).getAsJsonObject().get("property_id").getAsInt());
    }

    /** A phone number added and an e-mail row deleted are both saved on the service when the user goes back. */
    @Test
    public void notificationRecipientsAreEditedAndSavedOnBack() throws Exception {
        logInAndOpenMain("0", "21");
        openTab(R.id.navigation_account);
        click(R.id.notification_recipients_button);

        // After the add button is tapped, the new row is the container's second child (index 1),
        // and the seeded number stays at index 0.
        ViewGroup cellularRows = await(() -> main.findViewById(R.id.cellular_row_view));
        main.findViewById(R.id.cellular_button).performClick();
        EditText added = cellularRows.getChildAt(1).findViewById(R.id.cellular_text);
        // The field takes focus, gets its text and loses focus, as when a user types. The number
        // is typed with spaces, and the final check expects it saved without them.
        added.requestFocus();
        added.setText("+47 987 65 432");
        added.clearFocus();
        ((ViewGroup) main.findViewById(R.id.email_row_view)).getChildAt(0).findViewById(R.id.delete_button).performClick();
        // Going back is what saves the changes; the await below polls the server until the new
        // phone key exists and the e-mail key is gone.
        main.onBackPressed();

        await(() -> customer(cloud).has("notification_recipient_cellular_2") && !customer(cloud).has("notification_recipient_email_1") ? "saved" : null);
        // The seeded number keeps slot 1, so the added one is stored in slot 2 rather than
        // replacing it.
        assertEquals("+4791234567", customer(cloud).get("notification_recipient_cellular_1").getAsString());
        assertEquals("+4798765432", customer(cloud).get("notification_recipient_cellular_2").getAsString());
    }

    /** The account page shows the customer and the current gateway's subscription and value code from the service. */
    @Test
    public void accountPageShowsSubscriptionAndValueCode() throws Exception {
        logInAndOpenMain("0", "21");
        openTab(R.id.navigation_account);

        // The subscription text is the translation of the seed's subscription_type.
        TextView subscription = await(() -> main.findViewById(R.id.subscription_text));
        assertEquals("Full subscription", subscription.getText().toString());
        // The expiry is the seeded valid-to date in the context's date format, followed by the
        // seeded days remaining and the translated word for days in parentheses.
        String validTo = DateFormat.getDateFormat(main).format(new SimpleDateFormat("yyyy-MM-dd").parse("2027-07-04"));
        assertEquals(validTo + " (200 days)", text(R.id.expiration_text));
        assertEquals("VC21", text(R.id.value_code_text));
        // The gateway line shows the gateway's description, not its best_effort_name.
        assertEquals("Cabin by the lake", text(R.id.gateway_text));
        assertEquals("Kari Nordmann", text(R.id.name_text));
    }

    /** Confirming the account page's value-code button opens value-code login on the service for 24 h and shows "done". */
    @Test
    public void valueCodeLoginIsAllowedFor24Hours() throws Exception {
        logInAndOpenMain("0", "21");
        openTab(R.id.navigation_account);
        click(R.id.activate_value_code_login_button);
        // Confirms the dialog that the value-code button opens.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // "Done" is the seed's translation of "done"; waiting for it means the request has
        // finished.
        await(() -> "Done".equals(text(R.id.status_text)) ? "done" : null);
        // The server stores the limit as yyyy-MM-dd HH:mm:ss. Requiring it to be more than 23
        // hours ahead allows for the time the request took, without needing exactly 24 hours.
        LocalDateTime until = LocalDateTime.parse(customer(cloud).get("registration_id_full_access_to_date").getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertTrue(until.isAfter(LocalDateTime.now().plusHours(23)));
    }

    /** The reminder leads through new e-mail, the e-mailed code and the result to a changed e-mail on the service and a logout. */
    @Test
    public void emailIsChangedThroughTheReminderDialogs() throws Exception {
        // With "1", the server reports that the update-e-mail dialog should show, so a dialog
        // appears without any tap.
        logInAndOpenMain("1", "21");

        // The latest dialog stays null until one is shown, so this waits for the reminder.
        await(ShadowDialog::getLatestDialog);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The next dialog is recognised by its two fields, the new e-mail and its repeat. The list
        // is built again on each round because the dialog can change between rounds.
        List<EditText> fields = await(() -> editTexts(ShadowDialog.getLatestDialog()).size() == 2 ? editTexts(ShadowDialog.getLatestDialog()) : null);
        fields.get(0).setText("kari.new@example.com");
        fields.get(1).setText("kari.new@example.com");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // await keeps polling until sentCode gives a non-null code for the new address, which
        // means the server has sent it.
        String code = await(() -> cloud.sentCode("kari.new@example.com"));
        // The code dialog is the one with exactly one field.
        EditText codeField = await(() -> editTexts(ShadowDialog.getLatestDialog()).size() == 1 ? editTexts(ShadowDialog.getLatestDialog()).get(0) : null);
        codeField.setText(code);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The result dialog has no fields, and its positive button ends in a logout that starts
        // LoginActivity.
        await(() -> editTexts(ShadowDialog.getLatestDialog()).isEmpty() ? "result" : null);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent started = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("kari.new@example.com", customer(cloud).get("email").getAsString());
    }

    /** "Show help again" clears the pages' help flags and shows the account page's help at once. */
    @Test
    public void helpTextsAreShownAgain() throws Exception {
        // Both pages start flagged as visited, so the account page opens with its help hidden.
        AppPrefs.setAccountPageVisited(true);
        AppPrefs.setHomePageVisited(true);
        logInAndOpenMain("0", "21");
        openTab(R.id.navigation_account);
        View help = await(() -> main.findViewById(R.id.info_view));
        assertEquals(View.GONE, help.getVisibility());

        click(R.id.reactivate_help_button);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // help is the same view instance, so it becoming visible shows that the page updated in
        // place.
        await(() -> help.getVisibility() == View.VISIBLE ? "shown" : null);
        assertFalse(AppPrefs.getAccountPageVisited());
        assertFalse(AppPrefs.getHomePageVisited());
    }

    /** The gateways tab switches the app to the customer's other gateway and loads its data. */
    @Test
    public void gatewaysTabSwitchesToTheOtherGateway() throws Exception {
        // Two gateway ids make the login screen show a gateway list before the main screen.
        logInAndOpenMain("0", "21, 22");
        openTab(R.id.navigation_gateways);

        RecyclerView list = await(() -> {
            RecyclerView l = main.findViewById(R.id.list_view);
            return l != null && l.getChildCount() == 2 ? l : null;
        });
        // Row 1 is the second gateway; tapping it switches to gateway 22.
        assertEquals("Town house", ((TextView) list.getChildAt(1).findViewById(R.id.name_text)).getText().toString());
        list.getChildAt(1).performClick();

        // The switch is complete when the current gateway id is 22 and its device 42 is loaded.
        // Gateway 21's device 32 must then be gone from AppData.
        await(() -> "22".equals(AppPrefs.getCurrentGatewayId()) && AppData.getInstance().getDevice("42") != null ? "switched" : null);
        assertEquals("22", AppData.getInstance().getCurrentGateway().getId());
        assertNull(AppData.getInstance().getDevice("32"));
    }

    /** Starts the stand-in, logs in as the user does (choosing gateway 21 if there are several) and opens the main screen. */
    private void logInAndOpenMain(String showEmailReminder, String gatewayIds) throws Exception {
        // Fills the reminder flag and gateway ids into SEED. pointAt aims the app's endpoints at
        // the started server and drops the data of any earlier login.
        cloud = pointAt(CloudStandIn.fromJson(String.format(SEED, showEmailReminder, gatewayIds)).start());

        LoginActivity login = openLogin(IDLE);
        logIn(login, "kari@example.com", "pw1");
        // With more than one id, the login screen waits for a choice, and the first row (gateway
        // 21) is tapped once both rows are shown.
        if (gatewayIds.contains(",")) {
            RecyclerView gateways = await(() -> {
                RecyclerView l = login.findViewById(R.id.list_view);
                return l != null && l.getChildCount() == 2 ? l : null;
            });
            gateways.getChildAt(0).performClick();
        }
        // mainFrom waits for the intent the login screen starts and binds SISPService for it;
        // setup then creates, starts and resumes the activity.
        main = mainFrom(login, IDLE).setup().get();
    }

    private void openTab(int itemId) throws InterruptedException {
        // await retries until findViewById finds the view, so views that appear only after loading
        // can still be tapped.
        await(() -> main.<View>findViewById(itemId)).performClick();
    }

    private void click(int viewId) throws InterruptedException {
        await(() -> main.<View>findViewById(viewId)).performClick();
    }

    /**
     * Gives null when the view is absent, so await conditions built on it keep polling instead of
     * throwing.
     */
    private String text(int viewId) {
        TextView view = main.findViewById(viewId);
        return view == null ? null : view.getText().toString();
    }

    private static void clickDialogButton(int which) throws InterruptedException {
        // Only a showing AlertDialog counts, so an earlier dialog that has been dismissed is not
        // clicked again.
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog d && d.isShowing() ? d : null);
        dialog.getButton(which).performClick();
    }

    private static List<EditText> editTexts(Dialog dialog) {
        // A null or dismissed dialog gives an empty list; otherwise the result is every EditText
        // in the dialog's window, in layout order.
        return dialog != null && dialog.isShowing() ? all(dialog.getWindow().getDecorView(), EditText.class) : List.of();
    }
}
