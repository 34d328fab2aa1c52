package app.activity.callback;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 前后台状态改变回调
 */
public interface ActivityForegroundCallback {

    /**
     * 前后台状态改变回调
     *
     * @param activity   发生变化的当前 Activity
     * @param foreground true 前台，false 后台
     */
    void onActivityForegroundChanged(@NonNull Activity activity, boolean foreground);
}
