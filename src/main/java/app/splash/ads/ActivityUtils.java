/*
 * Reports an activity as unable to host an ad once it is finishing or destroyed.
 */
package app.splash.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

public class ActivityUtils {
    /**
     * Activity 正在结束或已销毁，不能再展示广告
     */
    public static boolean isUnavailable(@NonNull Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
