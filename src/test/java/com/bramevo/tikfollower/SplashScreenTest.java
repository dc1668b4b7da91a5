/*
 * Covers the launch flow of SplashScreen against the test server. For a stored user, the splash
 * reads the config, stores values such as the privacy link and the ad-click count, and moves on to
 * MainActivity. Otherwise it stops on a dialog: in maintenance, for a newer app version, on a
 * network or server failure, or for an unexpected installer. One test follows MainActivity into
 * the background and back to check when the app-open ad is loaded. A null from nextStarted shows
 * that the splash went no further.
 */
package com.bramevo.tikfollower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ads.AdManager;
import ads.ApiConfig;
import ads.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SplashScreenTest extends AppTest {

    @Test
    public void storedUserGoesFromSplashToMainScreenWithTheConfigStored() throws Exception {
        AppPreferences.setUserId("6800001");
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertTrue(started(next[0], MainActivity.class));
        // The server sets privacy_policy at start from its host URL plus "privacy". ads_click is
        // sent as the text "3" and must be stored as the number 3.
        assertEquals(server.hostUrl() + "privacy", AppPreferences.getPrivacy());
        assertEquals(3, AppPreferences.getAdsClick());
    }

    @Test
    public void comingBackToTheAppShowsTheAppOpenAdUnlessTheUserHadLeftForALink() throws Exception {
        AppPreferences.setUserId("6800001");
        // The callback is cleared so that the assertions below see only loads started in this
        // test.
        AdManager.appOpenLoadCallback = null;
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        splash.pause().stop();
        // Stopping the splash while it hands over to the main screen does not count as leaving the
        // app, so no app-open ad load starts.
        assertNull(AdManager.appOpenLoadCallback);
        main.pause().stop();
        main.restart().resume();
        // Going to the background and coming back from the main screen starts an app-open ad load,
        // which shows as the callback being set.
        assertNotNull(AdManager.appOpenLoadCallback);

        AdManager.appOpenLoadCallback = null;
        // M2 opens an outside link and raises Appcontroller.externalLinkOpened. The return from
        // that link must skip the ad and lower the flag again.
        main.get().findViewById(R.id.M2).performClick();
        assertTrue(Appcontroller.externalLinkOpened);
        main.pause().stop();
        main.restart().resume();
        assertNull(AdManager.appOpenLoadCallback);
        assertFalse(Appcontroller.externalLinkOpened);
    }

    @Test
    public void alertFlagOrNewerVersionShowsTheUpdateDialogWhoseButtonOpensTheLink() throws Exception {
        // The server's settings map is read on every call, so changing it here affects the next
        // splash. Maintenance on gives a Download button. With maintenance off, app_version 2.4,
        // above the server's default of 2.3, gives an Update button.
        server.settings().put("maintenance", "true");
        assertUpdateDialog("Download");
        server.settings().put("maintenance", "false");
        server.settings().put("app_version", "2.4");
        assertUpdateDialog("Update");
    }

    private void assertUpdateDialog(String button) throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both cases show the server's app_message in H7.
        assertEquals("A new version of the app is available.", ((TextView) dialog.findViewById(R.id.H7)).getText().toString());
        TextView buttonView = dialog.findViewById(R.id.z7);
        assertEquals(button, buttonView.getText().toString());
        buttonView.performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The expected link is the server's app_link, which the server builds at start from its
        // host URL.
        assertEquals(server.hostUrl() + "app?id=com.bramevo.tikfollower", link.getDataString());
    }

    @Test
    public void noNetworkAsksToRetryAndRetryGoesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // This offline dialog labels its negative button No, and its positive button retries.
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        // With no user id stored in this test, the retry goes on to the intro screen
        // Learn_Activty, as for a new user.
        assertTrue(started(next[0], Learn_Activty.class));
    }

    @Test
    public void serverErrorAsksToRetry() throws Exception {
        // The server answers API calls only under /TikAnalyzer/api/, and a path under moved/
        // matches none of its routes.
        ApiConfig.baseUrl = server.hostUrl() + "moved/api/";   // the server answers 404 Not Found
        assertRetryDialog();
    }

    @Test
    public void lostConnectionAsksToRetry() throws Exception {
        // With the server stopped, the connection itself fails instead of getting a 404, yet the
        // splash must end on the same Retry dialog.
        server.stop();
        assertRetryDialog();
    }

    private void assertRetryDialog() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A null here shows that the splash started no next screen while the dialog is up.
        assertNull(nextStarted());
    }

    @Test
    public void untrustedInstallerGetsTheOriginalAppDialogAndGoesNoFurther() throws Exception {
        // An installer set to a sideloading package makes the splash stop on the uninstall dialog
        // instead of going on.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("com.bramevo.tikfollower", "com.example.sideloader");
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.H7)).getText().toString().startsWith("Please Uninstall"));
        assertNull(nextStarted());
        dialog.findViewById(R.id.z7).performClick();
        // Unlike the update dialog, this button opens a fixed Play Store address rather than the
        // server's app_link.
        assertEquals("https://play.google.com/store/apps/details?id=com.bramevo.tikfollower", nextStarted().getDataString());
    }
}
