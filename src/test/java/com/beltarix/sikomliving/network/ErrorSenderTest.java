package com.beltarix.sikomliving.network;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.WebPageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CloudStandIn;

/** J45: an error report from one of ErrorSender's callers reaches the cloud as the customer's app_exception_Android. */
@RunWith(RobolectricTestRunner.class)
public class ErrorSenderTest {

    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin"}]}
            """;

    @Test
    public void theAccountPageWithoutACustomerReportsItToTheCloud() throws Exception {
        CloudStandIn cloud = CloudStandIn.fromJson(SEED).start();
        try {
            AppPrefs.setBpapiEndpoint(cloud.baseUrl());
            // a login stored the credentials, but the customer data is not loaded
            AppPrefs.setUserInformation("kari@example.com", "pw1!!!", true);
            AppData.getInstance().resetData(false);

            WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class).setup().get();

            assertTrue(page.isFinishing());
            JsonElement report = await(() -> customer(cloud).get("app_exception_Android"));
            assertTrue(report.getAsString(), report.getAsString().startsWith(LoginActivity.getAppVersion() + ": WebPageActivity Customer object was null when trying to open SAM."));
        } finally {
            cloud.stop();
        }
    }

    private static JsonObject customer(CloudStandIn cloud) {
        return cloud.state().getAsJsonArray("customers").get(0).getAsJsonObject();
    }

    /** Runs the main looper while the report goes out on a background thread, until result gives non-null (10 s at most). */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int round = 0; round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        fail("timed out");
        return null;
    }
}
