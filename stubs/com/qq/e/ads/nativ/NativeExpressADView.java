/* 腾讯广告 SDK（优量汇）的替身：render() 放入一个占位广告，点击即关闭，不联网。 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressADView(Context context, String posId, NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        GDTADManager.getInstance().handler.post(() -> {
            addView(GDTADManager.placeholder(getContext(), "模板广告 " + posId, 0xFFAD1457, () -> listener.onADClosed(this)), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            listener.onRenderSuccess(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
