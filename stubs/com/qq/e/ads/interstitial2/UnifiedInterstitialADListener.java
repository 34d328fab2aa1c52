/* 腾讯广告 SDK（优量汇）的替身：只有项目用到的成员。 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADClosed();
}
