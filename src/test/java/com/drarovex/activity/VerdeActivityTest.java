package com.drarovex.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarovex.EngineTestCase;
import com.drarovex.app.VerdeApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

// The start: Android makes the manifest's application, then EngineTestCase launches VerdeActivity.
public class VerdeActivityTest extends EngineTestCase {

    @Test
    public void startsTheApplicationAndTheActivityWithItsContainerLaidOut() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VerdeApplication);
        assertSame(RuntimeEnvironment.getApplication(), VerdeApplication.getApplication());
        assertSame(activity, VerdeActivity.getActivity());
        View container = activity.primaryContainer();
        assertSame(activity.getWindow().getDecorView(), container.getRootView());
        assertTrue(container.isLaidOut());
        assertTrue(container.getWidth() > 0 && container.getHeight() > 0);
    }
}
