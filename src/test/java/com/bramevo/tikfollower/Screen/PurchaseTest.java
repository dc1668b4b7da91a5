/*
 * Checks the diamond purchase screen: its three packs, the guest redirect, and that only a
 * purchase that comes back paid reaches the backend. The billing processor's static testPurchase
 * decides the outcome, so each test sets it before tapping. Progress is read from the purchase
 * handler's log lines under one tag, and from the balance view, the server balance and toasts.
 */
package com.bramevo.tikfollower.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;

import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;

import jp.alessandro.android.iab.BillingProcessor;
import jp.alessandro.android.iab.Purchase;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends AppTest {

    /**
     * Sets promoOpenCount to 1 and clears testPurchase, so the first tap gets no purchase back; u1
     * starts with 100 diamonds.
     */
    @Before
    public void signedInUser() {
        AdManager.promoOpenCount = 1;
        BillingProcessor.testPurchase = null;
        AppPreferences.setUserId("u1");
        AppPreferences.setDiamond("100");
    }

    @Test
    public void packsShowAndOnlyAPaidPurchaseIsCreditedAndConsumed() throws Exception {
        Purchase_Screen screen = Robolectric.buildActivity(Purchase_Screen.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.C5);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View row = tapRow(list, 1);
        // The row text joins three views; the second view has no separator before it, so the
        // number and name must run together.
        assertEquals("2. Popular Pack Get 1500 Diamonds in $2.49",
                text(row, R.id.P7) + text(row, R.id.w7) + " " + text(row, R.id.J7));

        // The billing stand-in answers unpaid: nothing goes to the backend.
        waitUntil(() -> logged(" handler else "));
        // Both the server balance and the absence of a toast show the unpaid answer was dropped.
        assertEquals(100, server.balance("u1"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // A purchase for the 1500 pack is supplied before the second tap, so 100 + 1500 gives the
        // 1600 checked below.
        BillingProcessor.testPurchase = new Purchase("coins_1500", "GPA.1", "token-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        tapRow(list, 1);
        waitUntil(() -> "1600".equals(text(screen.getWindow().getDecorView(), R.id.y7)));
        assertEquals(1600, server.balance("u1"));
        assertEquals("1500 coins added to your wallet", ShadowToast.getTextOfLatestToast());
        // The purchase is consumed only after crediting succeeds, so this log line comes last.
        waitUntil(() -> logged(" on consumePurchase success "));
    }

    @Test
    public void guestTappingAPackIsSentToLogIn() throws Exception {
        AppPreferences.setSkipLogin(true);
        Purchase_Screen screen = Robolectric.buildActivity(Purchase_Screen.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.C5);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        tapRow(list, 0);
        Intent next = nextStarted();
        assertTrue(started(next, Login_Screen.class));
        assertEquals("skip", next.getStringExtra("Types"));
    }

    /**
     * Matches a whole log message under the "onpurchase_item" tag, so the leading and trailing
     * spaces are part of it.
     */
    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("onpurchase_item").stream().anyMatch(l -> msg.equals(l.msg));
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

}
