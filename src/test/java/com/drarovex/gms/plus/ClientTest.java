package com.drarovex.gms.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.drarovex.EngineTestCase;
import com.google.android.gms.plus.PlusShare;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = ClientTest.ShadowPlusClient.class)
public class ClientTest extends EngineTestCase {

    @Implements(Client.class)
    public static class ShadowPlusClient {
        @Implementation
        protected void connectionDidEstablish(String accountName) {
            record("established", accountName);
        }

        @Implementation
        protected void connectionDidFail(int errorCode) {
            record("failed", errorCode);
        }
    }

    @Test
    public void failsWithoutAnAccountThenConnectsAndReconnects() {
        Client client = new Client(activity);
        client.connect();
        idle();
        assertFalse(client.isConnected());
        addAccount("com.google", "pia@example.com");
        client.connect();
        idle();
        assertTrue(client.isConnected());
        client.reconnect();
        idle();
        assertCalls("failed 4", "established pia@example.com", "established pia@example.com");
    }

    @Test
    public void sharesWhatWasSetThenStartsAfresh() {
        Client client = new Client(activity);
        client.setURLToShare(Uri.parse("https://drarovex.com/verde"));
        client.setPrefillText("Beat my score");
        client.setContentDeepLinkId("/level/3");
        client.setCallToActionButtonWithLabel("PLAY", Uri.parse("https://drarovex.com/play"), "/play");
        assertTrue(client.open());

        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.google.android.apps.plus", shared.getPackage());
        assertEquals("Beat my score", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://drarovex.com/verde"), shared.getParcelableExtra(PlusShare.EXTRA_CONTENT_URL));
        assertEquals("/level/3", shared.getStringExtra(PlusShare.EXTRA_CONTENT_DEEP_LINK_ID));
        assertEquals("PLAY", shared.getBundleExtra(PlusShare.EXTRA_CALL_TO_ACTION).getString("label"));

        client.open();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", next.getType());
        assertNull(next.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(client.open());
    }
}
