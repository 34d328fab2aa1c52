package app.activity.callback;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 活动的状态保存回调
 */
public interface ActivitySaveStateCallback {

    /**
     * 保存状态时回调
     *
     * @param activity 保存状态的 Activity
     * @param bundle   用于保存状态的 Bundle 对象
     */
    void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle);
}
