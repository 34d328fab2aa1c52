/*
 * Manages ad display for one activity. It keeps a ten-slot table filled from provider proportions,
 * the ad currently shown, and at most one pending delayed show posted on a main-thread Handler.
 * The ShowMode attached in the constructor calls showAd or postShowAd. showAd destroys any current
 * ad, picks a random slot and asks that slot's provider for a new AdInstance. The error and close
 * paths both clean the current ad: showAdError retries after 20 seconds, and closeAd hands control
 * back to the ShowMode. AdPlayerFactory keeps the constructor arguments so AdManager can build a
 * player for each activity.
 */
package app.splash.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

/**
 * 广告播放器
 * 广告展示器
 * 广告容器
 */
public class AdPlayer {

    @Nullable
    public AdInstance currentAd;

    @Nullable
    public DelayedShowTask delayedTask;

    @NonNull
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each slot holds one provider, so the share of slots a provider fills is the chance that
     * showAd picks it.
     */
    @NonNull
    public AdProvider[] adSlots = new AdProvider[10];
    @NonNull
    public Random random = new Random();

    @NonNull
    public Activity activity;
    @NonNull
    public String logTag;
    @NonNull
    public ShowMode showMode;

    /**
     * Destroys and forgets the current ad, logging the name captured before it is cleared. Does
     * nothing when no ad is shown.
     */
    public void cleanAd(@NonNull final String event) {
        if (currentAd != null) {
            AdInstance ad = currentAd;
            currentAd.destroy();
            currentAd = null;
            Log.w(logTag, String.format("Clean ad. %s. %s", ad.getName(), event));
        }
    }

    /**
     * The name is logged before cleanAd nulls currentAd. The ShowMode is told last, so it sees
     * currentAd as null.
     */
    public void closeAd(@NonNull final String event) {
        Log.w(this.logTag, String.format("Close ad. %s. %s", getCurrentAdName(), event));
        cleanAd("closeAd");
        showMode.onAdClosed(this, event);
    }

    /**
     * 展示广告，展示前会先清理之前的广告，清理时会调用 {@link AdInstance#destroy()} 方法告知广告实例销毁
     *
     * @param event 展示广告的事件，用于打印的时候知道是由哪个事件触发的展示操作
     * @return true 展示广告成功，false 展示广告失败
     */
    public boolean showAd(@NonNull final String event) {
        // When ActivityUtils reports the activity unavailable, nothing is cleaned or shown and
        // false is returned.
        if (ActivityUtils.isUnavailable(activity)) {
            return false;
        }

        cleanAd("showAd");

        // random.nextInt(10) picks an index from 0 to 9, so the pick is weighted by how many slots
        // each provider filled.
        AdInstance ad = adSlots[random.nextInt(adSlots.length)].createAd();
        // currentAd is set before show is called and stays set even when show returns false.
        currentAd = ad;
        boolean result = ad.show(this);
        if (result) {
            Log.i(logTag, String.format("Show ad. %s. %s", ad.getName(), event));
        } else {
            Log.e(logTag, String.format("Show ad failed. %s. %s", ad.getName(), event));
        }
        return result;
    }

    public void showAdError(@NonNull final String event) {
        if (ActivityUtils.isUnavailable(activity)) {
            return;
        }

        Log.e(this.logTag, String.format("Show ad error. %s. %s", getCurrentAdName(), event));
        cleanAd("showAdError");
        // Retries 20000 ms later through postShowAd, which also replaces any delayed show already
        // pending.
        postShowAd(20000, event);
    }

    /**
     * 广告容器
     *
     * @param activity 广告依赖的 Activity
     * @param logTag   打印日志用的
     * @param showMode 广告展示模式
     * @param ads      广告提供者数组
     */
    public AdPlayer(@NonNull Activity activity, @NonNull String logTag, @NonNull ShowMode showMode, @NonNull AdProvider[] ads) {
        this.activity = activity;
        this.logTag = logTag;
        this.showMode = showMode;
        showMode.attach(this);

        // Sums proportion × 10, and += narrows the sum to int after each step. Providers at 0.5
        // and 0.5 give 5 + 5 = 10 and pass. Any other total throws.
        int proportionSum = 0;
        for (AdProvider ad : ads) {
            proportionSum += ad.getProportion() * adSlots.length;
        }
        if (proportionSum != adSlots.length) {
            throw new IllegalArgumentException("Ads proportion error. The proportion of all advertisements must add up to exactly 1");
        }

        // 按比重把广告提供者填入 10 个槽位，展示时随机选一个槽位
        int index = 0;
        // With those two providers, slots 0–4 get the first and slots 5–9 the second, so showAd
        // picks each half the time.
        for (AdProvider ad : ads) {
            int proportion = (int) (ad.getProportion() * adSlots.length);
            for (int i = 0; i < proportion; i++) {
                adSlots[index] = ad;
                index += 1;
            }
        }
    }

    /**
     * 取消当前延迟展示广告的任务
     */
    public void cancelDelayedShow() {
        // Removes the pending task from the handler queue and forgets it. Does nothing when no
        // task is pending.
        DelayedShowTask task = this.delayedTask;
        if (task != null) {
            this.handler.removeCallbacks(task);
            this.delayedTask = null;
        }
    }

    @NonNull
    public String getCurrentAdName() {
        AdInstance currentAd = this.currentAd;
        return currentAd != null ? currentAd.getName() : "null";
    }

    /**
     * 延迟展示广告
     *
     * @param delay 延迟时间
     * @param event 延迟展示事件，用于打印的时候知道是由哪个事件触发的延迟展示操作
     */
    public void postShowAd(long delay, @NonNull String event) {
        // Only one delayed show is kept: an earlier pending task is removed before the new one is
        // posted.
        cancelDelayedShow();

        // The absolute due time, for example now + 20000 for a showAdError retry, is given to the
        // task along with the Handler delay.
        long timeMillis = System.currentTimeMillis() + delay;
        delayedTask = new DelayedShowTask(this, timeMillis);
        handler.postDelayed(delayedTask, delay);

        if (delay > 0) {
            Log.i(logTag, "Post show ad. Delay " + delay + " ms. " + event);
        } else {
            Log.i(logTag, "Post show ad. " + event);
        }
    }

    /**
     * Holds every constructor argument except the activity, which AdManager supplies when it
     * creates the player. With logTag AdPlayer1, a BackToAppShowMode and providers named a and b,
     * description reads AdPlayer(logTag='AdPlayer1',showMode='BackToAppAdShowMode',ads='a,b'}.
     */
    public static class AdPlayerFactory {
        @NonNull
        public ShowMode showMode;
        @NonNull
        public AdProvider[] ads;
        @NonNull
        public String logTag;
        @NonNull
        public String description;

        public AdPlayerFactory(
                @NonNull String logTag,
                @NonNull ShowMode showMode,
                @NonNull AdProvider[] ads
        ) {
            this.showMode = showMode;
            this.ads = ads;
            this.logTag = logTag;

            // 该属性用于日志打印，也用于判断注册时是否替换已有的同样配置的 AdPlayer
            this.description = "AdPlayer(logTag='" + logTag
                    + "',showMode='" + showMode.getName()
                    + "',ads='" + concat(ads, ",") + "'}";
        }

        /**
         * Puts the separator only between names, so a and b give "a,b" and an empty array gives an
         * empty builder.
         */
        private static StringBuilder concat(@NonNull AdProvider[] ads, String separator) {
            StringBuilder sb = new StringBuilder();
            for (AdProvider ad : ads) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(ad.getName());
            }
            return sb;
        }
    }
}
