/*
 * Tests the timing show mode through a real launch with an interstitial pool and delays 3000 and
 * 7000. It covers: the first ad at 3000 ms, then 7000 ms after each close with the last delay
 * repeating, and a pause that freezes the countdown. It also covers the 20-second retry after a
 * failed show and no show in a finishing activity.
 */
package app.splash.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Activity 的界面帧会让 Robolectric 的时钟多走几十毫秒，所以在到期前 100 毫秒检查还没有广告
 */
@RunWith(RobolectricTestRunner.class)
public class TimingShowModeTest {
    static final String TIMING = "adAppId=1\nadPool1=interstitial:2:1\nadShowMode1=timing\ntimingShowModeShowDelayTimes1=3000,7000";

    @Test
    public void adsShowAfterEachDelayAndTheLastRepeats() {
        Host.mark();
        ActivityController<Host> host = Host.launch(TIMING);
        Host.advance(2900);
        assertNull(Host.ad(host.get()));
        Host.advance(100);
        // First ad at 3000. A close moves to index 1 and waits 7000. The next close moves to index
        // 2, clamped to 7000 again.
        for (int i = 0; i < 2; i++) {
            Host.ad(host.get()).performClick(); // 关闭广告
            assertNull(Host.player().currentAd);
            Host.advance(6900);
            assertNull(Host.ad(host.get()));
            Host.advance(100);
            assertNotNull(Host.ad(host.get()));
        }
    }

    @Test
    public void pauseHoldsTheDelayAndResumeGoesOnWithWhatWasLeft() {
        Host.mark();
        ActivityController<Host> host = Host.launch(TIMING);
        // Pausing 1000 ms into the 3000 ms wait leaves 2000. The ten paused seconds do not count,
        // so after the resume the ad is absent at 1850 and present at 2000.
        Host.advance(1000);
        host.pause();
        Host.advance(10000);
        assertNull(Host.player().currentAd);
        host.resume();
        Host.advance(1850);
        assertNull(Host.ad(host.get()));
        Host.advance(150);
        assertNotNull(Host.ad(host.get()));
    }

    @Test
    public void aFailedShowIsRetriedAfter20Seconds() {
        Host.mark();
        int[] shows = {0};
        // This show always fails and counts its calls, and the single provider below always hands
        // out this instance.
        AdInstance failing = new AdInstance() {
            public String getName() {
                return "Failing";
            }

            public boolean show(AdPlayer parent) {
                shows[0]++;
                return false;
            }

            public void destroy() {
            }
        };
        // A separate player on the launched Host with a zero delay, so the first attempt runs at
        // advance(0).
        AdPlayer player = new AdPlayer(Host.launch(TIMING).get(), "AdPlayer", new TimingShowMode(new long[]{0}), new AdProvider[]{new AdProvider() {
            public String getName() {
                return "Failing";
            }

            public float getProportion() {
                return 1;
            }

            public AdInstance createAd() {
                return failing;
            }
        }});
        player.postShowAd(0, "test");
        Host.advance(0);
        Host.advance(19900);
        // One attempt so far. The retry is due exactly 20000 ms after the failure.
        assertEquals(1, shows[0]);
        Host.advance(100);
        assertEquals(2, shows[0]);
    }

    @Test
    public void noAdInAFinishingActivity() {
        Host.mark();
        ActivityController<Host> host = Host.launch(TIMING);
        // Finishing before the 3000 ms delay expires should leave the player with neither an ad
        // nor a scheduled task.
        host.get().finish();
        Host.advance(3000);
        assertNull(Host.player().currentAd);
        assertNull(Host.player().delayedTask);
    }
}
