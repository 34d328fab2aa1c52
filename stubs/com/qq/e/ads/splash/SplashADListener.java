/* 腾讯广告 SDK（优量汇）的替身：只有项目用到的成员。 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError error);
}
