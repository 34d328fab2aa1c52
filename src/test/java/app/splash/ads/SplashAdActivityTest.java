/*
 * Tests the splash activity end to end through Host.Launcher. With the shipped config, it shows
 * one splash view and then, after the 5000 ms countdown, starts Host. It then finishes, empties
 * its content and leaves players registered under Host's class name, and a relaunch replaces
 * rather than adds to them. Malformed configs must fail creation with an IllegalArgumentException
 * in the cause chain. With no marked activity, launching toasts and registers nothing.
 */
package app.splash.ads;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Test
    public void shippedConfigShowsSplashThenStartsWrappedAppWithItsPlayers() {
        Host.mark();
        Host.config = null;
        ActivityController<Host.Launcher> launcher = Robolectric.buildActivity(Host.Launcher.class).setup();
        Host.advance(0);
        ViewGroup content = launcher.get().findViewById(android.R.id.content);
        // Right after creation, the splash has exactly one view in its content and has started
        // nothing yet.
        assertEquals(1, content.getChildCount());
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());

        Host.advance(5000);
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(Host.class.getName(), intent.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
        assertEquals(0, content.getChildCount());
        List<AdManager.AdPlayerEntry> entries = AdManager.INSTANCE.adPlayers.get(Host.class.getName());
        // The shipped config is expected to yield five player entries.
        assertEquals(5, entries.size());
        Robolectric.buildActivity(Host.class, intent).setup();
        AdManager.AdPlayerEntry old = entries.get(0);
        assertNotNull(old.player);

        // 应用仍在运行时再次启动，同样配置的注册被替换而不是叠加
        Host.launch(null);
        // This reads the list fetched before the relaunch, so the test expects AdManager to update
        // that same list in place. The old entry must be gone and its player released.
        assertEquals(5, entries.size());
        assertFalse(entries.contains(old));
        assertNull(old.player);
    }

    @Test
    public void badConfigFailsLaunch() {
        // Each case pairs a config with the expected start of the message. In order, the cases
        // are: adAppId missing, a pool entry with too few colon-separated fields, an unknown ad
        // type, no show mode, and an unknown show mode.
        String[][] cases = {
                {"adSplashCodeId=1", "Not found 'adAppId'"},
                {"adAppId=1\nadPool1=banner:2", "ad info error: banner:2"},
                {"adAppId=1\nadPool1=video:2:1\nadShowMode1=timing", "Unsupported ad type 'video'"},
                {"adAppId=1\nadPool1=banner:2:1", "Not found param 'adShowMode1'"},
                {"adAppId=1\nadPool1=banner:2:1\nadShowMode1=daily", "Invalid param value 'adShowMode1=daily'"},
        };
        for (String[] c : cases) {
            Host.config = c[0];
            Throwable error = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(Host.Launcher.class).setup());
            // Creation errors reach the test wrapped in RuntimeExceptions, so the loop walks
            // causes down to the IllegalArgumentException.
            while (!(error instanceof IllegalArgumentException)) {
                error = error.getCause();
            }
            assertTrue(error.getMessage(), error.getMessage().startsWith(c[1]));
        }
    }

    @Test
    public void noWrappedActivityToastsUnableToStart() {
        // This test does not call Host.mark, so no activity carries wrapper_launch and launch
        // returns null.
        assertNull(Host.launch("adAppId=1\nadPool1=banner:2:1\nadShowMode1=timing"));
        assertEquals("Unable to start", ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.INSTANCE.adPlayers.containsKey(Host.class.getName()));
    }
}
