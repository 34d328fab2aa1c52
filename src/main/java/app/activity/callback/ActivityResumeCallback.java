package app.activity.callback;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 恢复状态改变回调
 */
public interface ActivityResumeCallback {

    /**
     * 恢复状态改变回调
     *
     * @param activity 发生变化的当前 Activity
     * @param resumed  true 表示处于恢复状态，false 表示处于暂停状态
     */
    void onActivityResumed(@NonNull Activity activity, boolean resumed);
}
