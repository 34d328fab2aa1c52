/*
 * A Runnable scheduled for a later time that asks its AdPlayer to show an ad and reports an error
 * if showing fails.
 */
package app.splash.ads;

import androidx.annotation.NonNull;

/**
 * 延迟展示广告的任务
 */
public class DelayedShowTask implements Runnable {
    @NonNull
    public AdPlayer player;
    /** 到期时间 */
    public long timeMillis;

    public DelayedShowTask(@NonNull AdPlayer player, long timeMillis) {
        this.player = player;
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        // Clears the player's pending task only if it is still this one, so a newer task scheduled
        // in the meantime is kept.
        if (player.delayedTask == this) {
            player.delayedTask = null;
        }
        if (!player.showAd("DelayedShow")) {
            player.showAdError("DelayedShow");
        }
    }
}
