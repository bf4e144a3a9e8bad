/*
 * Checks that an error reported by WebPageActivity reaches the cloud. The app is pointed at a
 * CloudStandIn, and credentials are stored without the customer data being loaded, so opening the
 * page finds no customer, finishes, and sends a report. The test then waits until the customer's
 * app_exception_Android property appears and checks its prefix, and the finally block stops the
 * server even when an assertion fails.
 */
package com.beltarix.sikomliving.network;

import static com.beltarix.sikomliving.view.MainScreenSession.await;
import static com.beltarix.sikomliving.view.MainScreenSession.customer;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;
import static org.junit.Assert.assertTrue;

import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.WebPageActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CloudStandIn;

/** An error report from one of ErrorSender's callers reaches the cloud as the customer's app_exception_Android. */
@RunWith(RobolectricTestRunner.class)
public class ErrorSenderTest {

    /**
     * One customer with one gateway, enough for the credentials below to identify a customer.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin"}]}
            """;

    @Test
    public void theAccountPageWithoutACustomerReportsItToTheCloud() throws Exception {
        CloudStandIn cloud = CloudStandIn.fromJson(SEED).start();
        try {
            pointAt(cloud);
            // a login stored the credentials, but the customer data is not loaded
            AppPrefs.setUserInformation("kari@example.com", "pw1!!!", true);

            // setup() takes the activity through its creation and resume steps, which is where the
            // missing customer is detected.
            WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class).setup().get();

            assertTrue(page.isFinishing());
            // Waits until the customer record holds the report and then returns its value.
            JsonElement report = await(() -> customer(cloud).get("app_exception_Android"));
            // The report text is passed as the assertion message, so a failure shows what actually
            // arrived.
            assertTrue(report.getAsString(), report.getAsString().startsWith(LoginActivity.getAppVersion() + ": WebPageActivity Customer object was null when trying to open SAM."));
        } finally {
            cloud.stop();
        }
    }
}
