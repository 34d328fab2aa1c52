/*
 * Keeps a list of AdPlayer entries for each activity class name and drives them from lifecycle
 * callbacks that the constructor registers on ActivityLifecycleMonitor. SplashAdActivity.startAds
 * fills adPlayers with factories. When an activity of a listed class reports state 1, each of its
 * entries lazily builds an AdPlayer bound to that activity. Other states are forwarded to the
 * player's ShowMode. State 7 tears the player down and clears the reference, so the next state 1
 * builds a fresh one. The callbacks reach the map through the INSTANCE singleton.
 */
package app.splash.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.callback.ActivityStateCallback;
import app.activity.callback.ActivityVisibilityCallback;

import com.github.panpf.activity.monitor.ActivityLifecycleMonitor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 广告管理器
 */
public class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    /**
     * Pairs a factory with the AdPlayer it built. The player is null until the attached activity
     * reports state 1, and is null again after state 7.
     */
    public final static class AdPlayerEntry {
        @Nullable
        public AdPlayer player;
        @NonNull
        public AdPlayer.AdPlayerFactory factory;

        public AdPlayerEntry(@NonNull AdPlayer.AdPlayerFactory factory) {
            this.factory = factory;
        }
    }

    /**
     * Keyed by Activity.getClass().getName(). The value is a list because several pools may attach
     * to the same class, and each pool adds its own entry.
     */
    public Map<String/*Activity Class Name*/, List<AdPlayerEntry>> adPlayers = new HashMap<>();

    public AdManager() {
        // 注册 Activity 状态改变回调
        ActivityStateCallback activityStateCallback = new ActivityStateCallback() {
            @Override
            public void onActivityStateChanged(@NonNull Activity activity, int state) {
                String activityClassName = activity.getClass().getName();
                List<AdPlayerEntry> adPlayerEntries = INSTANCE.adPlayers.get(activityClassName);
                if (adPlayerEntries != null && !adPlayerEntries.isEmpty()) {
                    // 遍历所有广告容器，一个 Activity 可能有多个广告容器
                    for (AdPlayerEntry adPlayerEntry : adPlayerEntries) {
                        AdPlayer player;

                        // Activity 创建，还没有 AdPlayer 时为当前 Activity 创建一个
                        if (state == 1) {
                            // Creation is guarded per entry, so two state 1 callbacks for the same
                            // entry build only one AdPlayer. A player that already exists is
                            // reused as it is.
                            synchronized (adPlayerEntry) {
                                player = adPlayerEntry.player;
                                if (player == null) {
                                    AdPlayer.AdPlayerFactory factory = adPlayerEntry.factory;
                                    player = adPlayerEntry.player =
                                            new AdPlayer(activity, factory.logTag, factory.showMode, factory.ads);
                                }
                            }
                        } else if (state == 7) {
                            // Activity 销毁，清理和清空作为广告容器的 AdPlayer
                            if (adPlayerEntry.player != null) {
                                // The show mode receives state 7 while the player still exists,
                                // before cleanAd and cancelDelayedShow release the current ad and
                                // any pending delayed show.
                                adPlayerEntry.player.showMode.onActivityEvent(state);
                            }

                            AdPlayer adPlayer = adPlayerEntry.player;
                            if (adPlayer != null) {
                                adPlayer.cleanAd("Destroyed");
                                adPlayer.cancelDelayedShow();
                                Log.i(adPlayer.logTag, "Destroyed");
                                // Clearing the reference lets the next state 1 for this class
                                // build a new player bound to the new activity.
                                adPlayerEntry.player = null;
                            }
                            // Skips the shared forward below, so state 7 is delivered only once.
                            continue;
                        } else {
                            // Entries that have no player, because no state 1 has been seen yet or
                            // the player was torn down, ignore every other state.
                            if (adPlayerEntry.player == null) {
                                continue;
                            }
                            player = adPlayerEntry.player;
                        }
                        // For state 1 this runs right after creation, so a new player's mode also
                        // receives the creation event.
                        player.showMode.onActivityEvent(state);
                    }
                }
            }
        };
        // Appends to the monitor's list under its lock, or creates the list when none exists yet,
        // so callbacks registered elsewhere are kept.
        synchronized (ActivityLifecycleMonitor.CALLBACKS_LOCK) {
            LinkedList<ActivityStateCallback> stateCallbacks = ActivityLifecycleMonitor.INSTANCE.stateCallbacks;
            if (stateCallbacks != null) {
                stateCallbacks.add(activityStateCallback);
            } else {
                LinkedList<ActivityStateCallback> list = new LinkedList<>();
                list.add(activityStateCallback);
                ActivityLifecycleMonitor.INSTANCE.stateCallbacks = list;
            }
        }

        ActivityVisibilityCallback activityVisibilityCallback = new ActivityVisibilityCallback() {
            @Override
            public void onActivityVisibilityChanged(@NonNull Activity activity, boolean visibility) {
                if (visibility) {
                    adPlayers.clear(); // 清空所有关联的 AdPlayer
                }
            }
        };
        synchronized (ActivityLifecycleMonitor.CALLBACKS_LOCK) {
            LinkedList<ActivityVisibilityCallback> visibilityCallbacks = ActivityLifecycleMonitor.INSTANCE.visibilityCallbacks;
            if (visibilityCallbacks != null) {
                visibilityCallbacks.add(activityVisibilityCallback);
            } else {
                LinkedList<ActivityVisibilityCallback> list = new LinkedList<>();
                list.add(activityVisibilityCallback);
                ActivityLifecycleMonitor.INSTANCE.visibilityCallbacks = list;
            }
        }
    }
}
