package com.github.rcnkdi.adtemplate.youlianghui;

import app.splash.ads.SplashAdActivity;

/**
 * 优量汇开屏广告页，应用的启动入口
 */
public class YLHSplashAdShowActivity extends SplashAdActivity {
}
