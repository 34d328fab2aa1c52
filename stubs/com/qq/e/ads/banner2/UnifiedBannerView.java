/* 腾讯广告 SDK（优量汇）的替身：加载后放入一个占位广告，点击即关闭，不联网。 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedBannerView extends FrameLayout {
    private final String appId;
    private final UnifiedBannerADListener listener;

    /**
     * posId is ignored here; the SDK loads the ad for that position.
     */
    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.getInstance().answer(appId, () -> {
            addView(GDTADManager.placeholder(getContext(), "Banner 广告", 0xFF2E7D32, listener::onADClosed), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            listener.onADReceive();
        }, listener::onNoAD);
    }

    public void destroy() {
        removeAllViews();
    }
}
