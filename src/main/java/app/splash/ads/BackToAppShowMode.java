/*
 * Shows an ad when the user comes back to the app after leaving it, but only on every
 * intervalCount-th return and only while no ad is showing. AdManager forwards activity states
 * through onActivityEvent. State 5 records whether any started activities remain, and the next
 * state 3 counts as a return.
 */
package app.splash.ads;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.panpf.activity.monitor.ActivityLifecycleMonitor;

/**
 * 回到应用展示广告
 */
public class BackToAppShowMode implements ShowMode {

    @Nullable
    public AdPlayer player;

    /**
     * Set by state 5 when the started list is empty and cleared by the next state 3, so each
     * return is counted once.
     */
    public boolean appLeft = false;
    public int backCount = 0;

    public int intervalCount;

    @Override
    public void onActivityEvent(int state) {
        AdPlayer player = this.player;
        if (player == null) {
            return;
        }

        if (state == 3) {
            if (appLeft) {
                // 回到应用
                appLeft = false;
                backCount += 1;
                // backCount has already grown at this point, even when an ad is still showing.
                if (player.currentAd == null) {
                    // With intervalCount 2, the first return leaves backCount at 1 and only logs.
                    // The second resets it to 0 and calls showAd. The default of 0 shows an ad on
                    // every return.
                    if (backCount >= intervalCount) {
                        backCount = 0;
                        boolean result = player.showAd("onBackToApp");
                        if (!result) {
                            Log.e(player.logTag, "showAd failed. onBackToApp. " + player.getCurrentAdName());
                        }
                    } else {
                        Log.i(player.logTag, "Back to app count. " + backCount + " < " + intervalCount);
                    }
                } else {
                    Log.w(player.logTag, String.format("Ad showing. %s. onBackToApp", player.getCurrentAdName()));
                }
            }
        } else if (state == 5) {
            int size;
            // Reads the size of the monitor's started-activity list under its lock.
            synchronized (ActivityLifecycleMonitor.STARTED_LOCK) {
                size = ActivityLifecycleMonitor.INSTANCE.startedActivities.size();
            }
            // 当栈中的 Activity 个数为 0 的时候说明离开了应用
            appLeft = size == 0;
            if (appLeft) {
                Log.w(player.logTag, "You have left the app. ActivityStopped");
            }
        }
    }


    public BackToAppShowMode(int intervalCount) {
        this.intervalCount = intervalCount;
    }

    @NonNull
    @Override
    public String getName() {
        return "BackToAppAdShowMode";
    }

    @Override
    public void attach(@NonNull AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdClosed(@NonNull AdPlayer player, @NonNull String event) {

    }
}
