package com.drarovex.wifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarovex.EngineTestCase;

import org.junit.Test;

public class MulticastTest extends EngineTestCase {

    @Test
    public void holdsTheMulticastLockUntilReleased() {
        Multicast.getMulticastLock();
        assertTrue(Multicast.sMl.isHeld());

        Multicast.releaseMulticastLock();
        assertFalse(Multicast.sMl.isHeld());
    }
}
