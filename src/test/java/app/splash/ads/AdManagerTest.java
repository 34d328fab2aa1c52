/*
 * Tests how AdManager ties AdPlayers to the marked Host activity launched with an inline config. A
 * player exists only while Host lives. The backToApp mode shows an ad only on the configured
 * return, and moving between the app's own activities does not count as a return.
 */
package app.splash.ads;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Each test appends its interval count. With 2, the first return shows nothing and the second
     * shows an ad.
     */
    static final String BACK_TO_APP = "adAppId=1\nadPool1=interstitial:2:1\nadShowMode1=backToApp\nbackToAppShowModeNumberOfIntervals1=";

    /** 离开应用再回来 */
    static void leaveAndReturn(ActivityController<Host> host) {
        host.pause().stop();
        host.restart().resume();
        Host.advance(0);
    }

    @Test
    public void attachActivityGetsPlayerWhenCreatedAndLosesItWhenDestroyed() {
        Host.mark();
        ActivityController<Host> host = Host.launch("adAppId=1\nadPool1=banner:2:1\nadShowMode1=timing");
        AdPlayer player = Host.player();
        assertSame(host.get(), player.activity);
        assertNotNull(player.delayedTask);

        // Destroying Host should drop its player and cancel the player's pending timing show.
        host.pause().stop().destroy();
        assertNull(Host.player());
        assertNull(player.delayedTask);
    }

    @Test
    public void backToAppShowsAnAdOnTheNthReturn() {
        Host.mark();
        ActivityController<Host> host = Host.launch(BACK_TO_APP + "2");
        leaveAndReturn(host);
        assertNull(Host.ad(host.get()));
        leaveAndReturn(host);
        assertNotNull(Host.ad(host.get()));
    }

    @Test
    public void movingBetweenTheAppsActivitiesIsNoReturn() {
        Host.mark();
        ActivityController<Host> host = Host.launch(BACK_TO_APP + "1");
        // The second activity is created before Host stops and destroyed after Host resumes. The
        // app thus never has zero activities, so this switch is not a return.
        host.pause();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        host.stop();
        other.pause();
        host.restart().resume();
        other.stop().destroy();
        Host.advance(0);
        assertNull(Host.ad(host.get()));

        leaveAndReturn(host);
        assertNotNull(Host.ad(host.get()));
    }
}
