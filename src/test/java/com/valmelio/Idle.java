/*
 * Polls a condition: each pass runs every task queued on the main looper, then tests it, then
 * sleeps 20 ms so worker threads can post more; after 15 s it throws AssertionError.
 */
package com.valmelio;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** Lets the main looper run until a condition holds: the xUtils replacement's answers arrive on it from its threads. */
public class Idle {
    public interface Condition {
        boolean holds();
    }

    public static void until(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
