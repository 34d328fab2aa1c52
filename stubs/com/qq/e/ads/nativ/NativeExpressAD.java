/* 腾讯广告 SDK（优量汇）的替身：加载得到标着广告位 id 的模板广告 View，不联网。 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    /**
     * size is ignored in this stub; the SDK sizes the template ads by it.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        GDTADManager.getInstance().answer(appId, () -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, posId, listener));
            }
            listener.onADLoaded(views);
        }, listener::onNoAD);
    }
}
