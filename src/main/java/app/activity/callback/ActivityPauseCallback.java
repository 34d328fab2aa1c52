package app.activity.callback;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 暂停状态改变回调
 */
public interface ActivityPauseCallback {

    /**
     * 暂停状态改变回调
     *
     * @param activity 发生变化的当前 Activity
     * @param paused   true 表示处于暂停状态，false 表示处于恢复状态
     */
    void onActivityPaused(@NonNull Activity activity, boolean paused);
}
