/*
 * Checks that the package's launcher intent targets Loading and that its title and description use
 * a font other than the default. It also checks that Loading starts MainActivity and finishes only
 * after the main looper advances 1.5 seconds. Since nothing has started right after setup, the
 * switch has to be a delayed post, not an immediate call.
 */
package com.melvino.i322051.uniso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Test
    public void launcherStartsSplashInItsFontsThenMainActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvino.i322051.uniso");
        assertEquals(Loading.class.getName(), launch.getComponent().getClassName());

        Loading loading = Robolectric.buildActivity(Loading.class, launch).setup().get();
        assertNotEquals(Typeface.DEFAULT, ((TextView) loading.findViewById(R.id.title)).getTypeface());
        assertNotEquals(Typeface.DEFAULT, ((TextView) loading.findViewById(R.id.description)).getTypeface());
        assertNull(shadowOf(loading).getNextStartedActivity());

        // idleFor moves the paused looper's clock forward 1500 ms and runs the posts due by then,
        // so Loading's delay must not exceed this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }
}
