/* 腾讯广告 SDK（优量汇）的替身：只有项目用到的成员。 */
package com.qq.e.ads.nativ;

/**
 * 模板广告尺寸，单位 dp
 */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * Width and height are dropped; the SDK keeps them.
     */
    public ADSize(int width, int height) {
    }
}
