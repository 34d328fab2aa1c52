/* 腾讯广告 SDK（优量汇）的替身：showAD() 在 Activity 上盖一个占位广告，点击即关闭，不联网。 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;

public class RewardVideoAD {
    private final Context context;
    private final String appId;
    private final RewardVideoADListener listener;
    private View view;

    /**
     * posId is ignored here; the SDK loads the video for that position.
     */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.getInstance().answer(appId, listener::onADLoad, listener::onError);
    }

    public void showAD() {
        view = GDTADManager.overlay((Activity) context, "激励视频广告", 0xFFBF360C, listener::onADClose);
    }

    public void destroy() {
        GDTADManager.remove(view);
    }
}
