/*
 * Checks that the alert config the app fetches through its API service matches the backend's
 * settings map, both the version and the privacy policy value.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import app.api.response.AlertResponse;
import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.Appcontroller;

import org.junit.Test;

public class ApiServiceTest extends AppTest {

    @Test
    public void alertConfigComesFromTheServer() throws Exception {
        server.settings().put("app_version", "2.7");
        AlertResponse.Alert alert = Appcontroller.getInstance().getApiService().getAlerts().execute().body().getAlert();
        assertEquals("2.7", alert.getAppVersion());
        assertEquals(server.settings().get("privacy_policy"), alert.getPrivacyPolicy());

        // The value is changed between two calls and the second call sees it, so each getAlerts
        // call reads the server again.
        server.settings().put("app_version", "2.8");
        assertEquals("2.8", Appcontroller.getInstance().getApiService().getAlerts().execute().body().getAlert().getAppVersion());
    }
}
