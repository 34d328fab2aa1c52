package app.activity.callback;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 状态改变回调
 */
public interface ActivityStateCallback {

    /**
     * 状态改变回调
     *
     * @param activity 发生变化的当前 Activity
     * @param state    状态值
     */
    void onActivityStateChanged(@NonNull Activity activity, int state);
}
