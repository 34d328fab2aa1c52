package app.activity.callback;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 可见状态改变回调
 */
public interface ActivityVisibilityCallback {

    /**
     * 可见状态改变回调
     *
     * @param activity   发生变化的当前 Activity
     * @param visibility true 可见，false 不可见
     */
    void onActivityVisibilityChanged(@NonNull Activity activity, boolean visibility);
}
