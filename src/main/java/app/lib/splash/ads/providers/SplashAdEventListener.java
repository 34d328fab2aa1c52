/*
 * Relays splash ad SDK callbacks to one SplashAdActivity. Presence is only logged. A dismissal or
 * a no-ad result logs and then calls activity.startAds(), so the launch moves on whether or not a
 * splash ad was seen.
 */
package app.lib.splash.ads.providers;

import android.util.Log;

import androidx.annotation.NonNull;

import app.splash.ads.SplashAdActivity;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告监听，广告关闭或没有广告时开始展示后续广告
 */
public class SplashAdEventListener implements SplashADListener {
    @NonNull
    public SplashAdActivity activity;
    @NonNull
    public String logTag;

    public SplashAdEventListener(@NonNull SplashAdActivity activity, @NonNull String logTag) {
        this.activity = activity;
        this.logTag = logTag;
    }

    @Override
    public void onADPresent() {
        Log.i(logTag, "Splash ad present");
    }

    @Override
    public void onADDismissed() {
        Log.i(logTag, "Splash ad dismissed");
        activity.startAds();
    }

    @Override
    public void onNoAD(AdError error) {
        // The error must be non-null, since its code and message are read before startAds runs.
        Log.e(logTag, String.format("Splash ad no ad. %d. %s", error.getErrorCode(), error.getErrorMsg()));
        activity.startAds();
    }
}
