/* 腾讯广告 SDK（优量汇）的替身：在容器中放一个占位广告，倒计时结束后关闭，不联网。 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

public class SplashAD {
    /** 开屏倒计时 */
    public static final int COUNTDOWN = 5000;
    private final Activity activity;
    private final String appId;
    private final SplashADListener listener;

    /**
     * This stub ignores skipContainer, posId and fetchDelay; the real SDK uses them for its skip
     * button, ad slot and fetch timeout.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.appId = appId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        GDTADManager manager = GDTADManager.getInstance();
        manager.answer(appId, () -> {
            View view = GDTADManager.placeholder(activity, "开屏广告", 0xFF1565C0, listener::onADDismissed);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADPresent();
            manager.handler.postDelayed(() -> {
                if (view.getParent() != null) {
                    GDTADManager.remove(view);
                    listener.onADDismissed();
                }
            }, COUNTDOWN);
        }, listener::onNoAD);
    }
}
