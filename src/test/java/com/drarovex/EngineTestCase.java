package com.drarovex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.drarovex.activity.VerdeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// The app running under Robolectric, with the tests playing the native engine: shadows of the bridges' natives
// append what reaches the engine to one record.
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestCase {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    protected VerdeActivity activity;

    public static void record(Object... parts) {
        calls.add(Stream.of(parts).map(String::valueOf).collect(Collectors.joining(" ")));
    }

    @Before
    public void startApp() {
        calls.clear();
        activity = Robolectric.buildActivity(VerdeActivity.class).setup().get();
    }

    // Lets what the services and the UI thread have posted run.
    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void addAccount(String type, String name) {
        shadowOf(AccountManager.get(VerdeActivity.getActivity())).addAccount(new Account(name, type));
    }

    protected static void assertCalls(String... expected) {
        assertEquals(List.of(expected), calls);
    }

    protected Intent nextStartedForResult(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }
}
