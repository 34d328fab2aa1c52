/* 腾讯广告 SDK（优量汇）的替身：show() 在 Activity 上盖一个占位广告，点击即关闭，不联网。 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String appId;
    private final UnifiedInterstitialADListener listener;
    private View view;

    /**
     * posId is ignored here; the SDK loads the ad for that position.
     */
    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.getInstance().answer(appId, listener::onADReceive, listener::onNoAD);
    }

    public void show() {
        view = GDTADManager.overlay(activity, "插屏广告", 0xFF6A1B9A, listener::onADClosed);
    }

    public void destroy() {
        GDTADManager.remove(view);
    }
}
