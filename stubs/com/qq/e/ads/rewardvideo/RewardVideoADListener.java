/* 腾讯广告 SDK（优量汇）的替身：只有项目用到的成员。 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onError(AdError error);

    void onADClose();
}
