/*
 * Drives an attached AdPlayer at fixed delays. After each closed ad, index advances and the delay
 * at that index is used, clamped so the last delay repeats. A pause cancels a pending show and
 * keeps what was left of its wait. A resume reposts with that remainder, or with the current delay
 * when nothing was pending. attach must run first, or activity events are ignored.
 */
package app.splash.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 定时展示广告
 */
public class TimingShowMode implements ShowMode {

    @Nullable
    public AdPlayer player;

    /** 第 i+1 条广告前的等待时间，最后一个重复使用 */
    @NonNull
    public long[] delays;
    /** 下一条广告用的 delays 下标 */
    public int index = 0;
    /** 暂停时剩下的等待时间，没有为 -1 */
    public long remaining = -1;

    public TimingShowMode(@NonNull long[] delays) {
        this.delays = delays;
    }

    @Override
    public void onActivityEvent(int state) {
        AdPlayer player = this.player;
        if (player == null) {
            return;
        }

        if (state == 3) {
            // Only posts when nothing is showing or scheduled, so resuming during an ad does not
            // queue a second show.
            if (player.currentAd == null && player.delayedTask == null) {
                // For example, with delays {3000, 7000}, pausing 1000 ms into the first wait
                // stores 2000, and the resume posts 2000. Resuming with nothing stored and index 4
                // posts delays[1] = 7000. An empty delays array gives index -1 and throws.
                long delay = remaining >= 0 ? remaining : delays[Math.min(index, delays.length - 1)];
                remaining = -1;
                player.postShowAd(delay, "onResume");
            }
        } else if (state == 4) {
            DelayedShowTask task = player.delayedTask;
            if (task != null) {
                remaining = Math.max(0, task.timeMillis - System.currentTimeMillis());
                player.cancelDelayedShow();
            }
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "TimingAdShowMode";
    }

    @Override
    public void attach(@NonNull AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdClosed(@NonNull AdPlayer player, @NonNull String event) {
        // The trace for {3000, 7000} is 3000, then 7000, then min(2, 1) picks 7000 again for every
        // later close.
        index += 1;
        player.postShowAd(delays[Math.min(index, delays.length - 1)], event);
    }
}
