/*
 * Robolectric tests that drive each provider type (banner, interstitial, reward video, strip)
 * through an AdPlayer against the stub SDK. setUp initialises the SDK with app id "1". The tests
 * expect providers built with that id to load, and "late" ones to fail until initWith is called
 * with "late". Each test requests an ad, then runs due main-looper tasks with Host.advance so load
 * answers arrive. It then inspects the activity's views and the player's fields.
 */
package app.lib.splash.ads.providers;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.lib.splash.ads.providers.banner.BannerAd;
import app.lib.splash.ads.providers.interstitial.InterstitialAd;
import app.lib.splash.ads.providers.reward.RewardVideoAd;
import app.lib.splash.ads.providers.strip.StripAd;
import app.splash.ads.AdPlayer;
import app.splash.ads.AdProvider;
import app.splash.ads.AdViewIds;
import app.splash.ads.Host;
import app.splash.ads.TimingShowMode;

import com.qq.e.comm.managers.GDTADManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdProvidersTest {
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GDTADManager.getInstance().initWith(activity, "1");
    }

    /**
     * Each player has a TimingShowMode with one 1000 ms delay, so every closed ad schedules the
     * next show one second later.
     */
    AdPlayer player(AdProvider... ads) {
        return new AdPlayer(activity, "AdPlayer", new TimingShowMode(new long[]{1000}), ads);
    }

    /**
     * Each provider has proportion 1, because a player's proportions must add up to one, as the
     * last test checks.
     */
    static AdProvider[] eachType(String appId) {
        return new AdProvider[]{new BannerAd(appId, "2", 0, "top", 1), new InterstitialAd(appId, "3", 1),
                new RewardVideoAd(appId, "4", 1), new StripAd(appId, "5", 0, false, 1)};
    }

    @Test
    public void eachTypeShowsItsAdAndAClosedAdGoesToTheShowMode() {
        for (AdProvider provider : eachType("1")) {
            AdPlayer player = player(provider);
            assertTrue(player.showAd("test"));
            // advance(0) runs only tasks already due, which is enough for the load answer to reach
            // the provider.
            Host.advance(0);
            View ad = Host.ad(activity);
            assertNotNull(provider.getName(), ad);
            // Clicking the placeholder closes the ad. The show mode has by then queued the next
            // show, which is cancelled so it cannot leak into the next iteration.
            ad.performClick();
            assertNull(player.currentAd);
            assertNull(Host.ad(activity));
            assertNotNull(player.delayedTask);
            player.cancelDelayedShow();
        }
    }

    @Test
    public void failedLoadIsRetriedAfter20Seconds() {
        for (AdProvider provider : eachType("late")) {
            // Re-initialising with "1" first keeps the previous iteration's "late" from letting
            // this provider load at once.
            GDTADManager.getInstance().initWith(activity, "1");
            AdPlayer player = player(provider);
            player.postShowAd(0, "test");
            Host.advance(0);
            assertNull(player.currentAd);
            GDTADManager.getInstance().initWith(activity, "late");
            // The first load failed. The retry is expected exactly 20000 ms later, so nothing
            // shows at 19900 and the ad appears after the last 100 ms.
            Host.advance(19900);
            assertNull(provider.getName(), Host.ad(activity));
            Host.advance(100);
            assertNotNull(provider.getName(), Host.ad(activity));
            // Clears this player's ad before the next provider type is tried.
            player.cleanAd("test");
        }
    }

    @Test
    public void bannerTakesItsWidthAndGravity() {
        player(new BannerAd("1", "2", 100, "bottom", 1)).showAd("test");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.findViewById(AdViewIds.adtemplate_banner_ad_container).getLayoutParams();
        // The banner width is given in dp and converted by display density, with half a pixel
        // allowed for rounding. At density 2, for instance, 100 dp is 200 px.
        assertEquals(100 * activity.getResources().getDisplayMetrics().density, params.width, 0.5);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void stripShowsProgressWhileLoadingAndCloseButtonOnlyWhenAsked() {
        AdPlayer player = player(new StripAd("1", "2", 0, true, 1));
        player.showAd("test");
        // The progress view shows while the load is pending and is hidden once advance(0) delivers
        // the ad.
        assertEquals(View.VISIBLE, activity.findViewById(AdViewIds.adtemplate_adShow_progress).getVisibility());
        Host.advance(0);
        assertEquals(View.GONE, activity.findViewById(AdViewIds.adtemplate_adShow_progress).getVisibility());
        activity.findViewById(AdViewIds.adtemplate_adShow_close).performClick();
        assertNull(player.currentAd);
        // Closing removes the close button from the hierarchy rather than hiding it.
        assertNull(activity.findViewById(AdViewIds.adtemplate_adShow_close));

        player(new StripAd("1", "2", 0, false, 1)).showAd("test");
        // With the flag false, the button still exists but stays GONE.
        assertEquals(View.GONE, activity.findViewById(AdViewIds.adtemplate_adShow_close).getVisibility());
    }

    @Test
    public void proportionsFillTheTenSlotsAndMustAddUpToOne() {
        AdProvider banner = new BannerAd("1", "2", 0, "top", 0.3f);
        AdProvider strip = new StripAd("1", "3", 0, false, 0.7f);
        // The player spreads providers over ten slots by proportion: 0.3 takes 3 slots and 0.7
        // takes 7.
        AdProvider[] slots = player(banner, strip).adSlots;
        assertEquals(3, Arrays.stream(slots).filter(ad -> ad == banner).count());
        assertEquals(7, Arrays.stream(slots).filter(ad -> ad == strip).count());
        // 0.3 plus 0.5 is 0.8, not one, so building the player throws.
        assertThrows(IllegalArgumentException.class, () -> player(banner, new StripAd("1", "3", 0, false, 0.5f)));
    }
}
