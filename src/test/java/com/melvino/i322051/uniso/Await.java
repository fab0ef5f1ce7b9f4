/*
 * Work posted with runOnUiThread waits in Robolectric's paused main looper. until drains that
 * looper, then rechecks the condition every 20 ms, and fails the test once five seconds pass
 * without it holding.
 */
package com.melvino.i322051.uniso;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

//Runs the main looper until the background threads' work has reached it, for five seconds at most
final class Await {

    static void until(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 5000; System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
