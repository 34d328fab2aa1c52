package app.activity.callback;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity 创建后的回调
 */
public interface ActivityCreateCallback {

    /**
     * Activity 创建后触发
     *
     * @param activity 当前创建的 Activity
     * @param bundle   创建时拿到的 Bundle 对象，有可能为 null
     * @param isCreate 创建标志
     */
    void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle, boolean isCreate);
}
