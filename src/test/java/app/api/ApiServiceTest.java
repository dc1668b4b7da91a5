package app.api;

import static org.junit.Assert.assertEquals;

import ads.ApiConfig;
import app.api.response.AlertResponse;
import backend.BackendServer;
import com.bramevo.tikfollower.Appcontroller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        server.start(0);
        ApiConfig.baseUrl = server.apiBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void alertConfigComesFromTheServer() throws Exception {
        server.settings().put("app_version", "2.7");
        AlertResponse.Alert alert = Appcontroller.getInstance().getApiService().getAlerts().execute().body().getAlert();
        assertEquals("2.7", alert.getAppVersion());
        assertEquals(server.settings().get("privacy_policy"), alert.getPrivacyPolicy());

        server.settings().put("app_version", "2.8");
        assertEquals("2.8", Appcontroller.getInstance().getApiService().getAlerts().execute().body().getAlert().getAppVersion());
    }
}
