/* 腾讯广告 SDK（优量汇）的替身：只有项目用到的成员。 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> views);

    void onNoAD(AdError error);

    void onRenderSuccess(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);
}
