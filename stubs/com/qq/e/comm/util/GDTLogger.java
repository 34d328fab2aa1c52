/* 腾讯广告 SDK（优量汇）的替身：只有项目用到的成员。 */
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void e(String msg) {
        Log.e("gdt_ad_mob", msg);
    }
}
