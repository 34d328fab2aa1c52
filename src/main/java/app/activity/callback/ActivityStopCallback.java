package app.activity.callback;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 停止状态改变回调
 */
public interface ActivityStopCallback {

    /**
     * 停止状态改变回调
     *
     * @param activity 发生变化的当前 Activity
     * @param stopped  true 表示处于停止状态，false 表示处于运行状态
     */
    void onActivityStopped(@NonNull Activity activity, boolean stopped);
}
