/*
 * Shadows SystemClock so that each sleep either advances Robolectric's paused clock or blocks the
 * real thread, depending on the caller's looper.
 */
package com.peldanex.asouti;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * On this host SystemClock.sleep only moves the fake clock; off the main thread (the exam
 * timer's thread) it sleeps for real, as on a device, instead of counting in a tight loop.
 */
@Implements(SystemClock.class)
public class WorkerThreadSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        // Threads without a looper get null here, so they also sleep for real.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared; the sleep simply
            // ends early.
            Thread.currentThread().interrupt();
        }
    }
}
