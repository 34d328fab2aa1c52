/*
 * Reads the ad configuration from an asset properties file and optionally shows a splash ad. It
 * then registers one AdPlayer factory per configured pool with AdManager and launches the activity
 * that the manifest marks with wrapper_launch meta-data. onCreate parses up to nine adPoolN
 * entries into AdPool objects and initialises the ad SDK. With a splash code id it shows a
 * SplashAD in the content view, with a listener that is handed this activity; otherwise it calls
 * startAds. startAds works only while the activity is resumed: an earlier call sets pendingStart,
 * and onResume replays it. After launching the target it clears the content views and finishes
 * itself.
 */
package app.splash.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.lib.splash.ads.providers.SplashAdEventListener;
import app.lib.splash.ads.providers.banner.BannerAd;
import app.lib.splash.ads.providers.interstitial.InterstitialAd;
import app.lib.splash.ads.providers.reward.RewardVideoAd;
import app.lib.splash.ads.providers.strip.StripAd;

import com.github.panpf.activity.monitor.ActivityLifecycleMonitor;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTADManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 开屏广告页，读取广告配置并展示开屏广告，之后启动被 "wrapper_launch" 标记的 Activity
 */
public abstract class SplashAdActivity extends Activity {
    /**
     * Replaced with YLHSplashAdShowActivity in onCreate.
     */
    public String logTag = "SplashActivity";
    @Nullable
    public AdConfig adConfig;
    /**
     * Set only when a splash ad is requested. It stays null when startAds runs without one, and
     * startAds then skips removeAllViews.
     */
    @Nullable
    /** 根布局 */
    public ViewGroup container;
    /**
     * Records a startAds call made while the activity was not resumed, so onResume can replay it
     * once.
     */
    public boolean pendingStart;
    public boolean resumed;
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Cleared before the call so the replay happens only once. resumed is already true, so
        // startAds proceeds.
        if (pendingStart) {
            pendingStart = false;
            startAds();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public void startAds() {
        if (resumed) {
            // 寻找被 "wrapper_launch" 标志的 Activity
            PackageInfo packageInfo = null;
            try {
                // A missing package falls back to an empty activity list below, which ends in the
                // "Unable to start" toast.
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ActivityInfo[] activityInfos = packageInfo != null ? packageInfo.activities : new ActivityInfo[0];
            ActivityInfo launchActivity = null;
            // Takes the first activity, in the order PackageManager returns them, whose
            // wrapper_launch meta-data is the string yes. Reading each activity's meta-data needs
            // a second lookup with GET_META_DATA.
            for (ActivityInfo activityInfo : activityInfos) {
                ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                ActivityInfo resolveActivityInfo = null;
                try {
                    resolveActivityInfo = getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (resolveActivityInfo != null && resolveActivityInfo.metaData != null) {
                    String wrapperLaunch = resolveActivityInfo.metaData.getString("wrapper_launch");
                    if ("yes".equals(wrapperLaunch)) {
                        launchActivity = activityInfo;
                        break;
                    }
                }
            }
            if (launchActivity != null) {
                // With no pools the target is still launched, and only "No ads" is logged.
                if (adConfig != null && adConfig.adPools != null && adConfig.adPools.length > 0) {
                    int index = 0;
                    for (AdPool adPool : adConfig.adPools) {
                        // Tags count the configured pools, not the property indices: with adPool1
                        // and adPool3 set, the players log as AdPlayer1 and AdPlayer2.
                        AdPlayer.AdPlayerFactory factory = new AdPlayer.AdPlayerFactory(
                                "AdPlayer" + (++index),
                                adPool.showMode,
                                adPool.ads
                        );
                        String attachClassName = adPool.attachClassName;
                        Log.i(logTag, "attachActivityClassNameFromProperties:" + attachClassName);
                        Class<?> attachClass;
                        // A null or empty attach name attaches the pool to the launch activity
                        // itself. A class name that cannot be loaded throws a RuntimeException out
                        // of startAds.
                        if (attachClassName == null || "".equals(attachClassName)) {
                            Log.i(logTag, "attachActivityClass from launchActivity: " + launchActivity.name);
                            try {
                                attachClass = Class.forName(launchActivity.name);
                            } catch (ClassNotFoundException e) {
                                throw new RuntimeException("Find attach activity class by launchActivity error", e);
                            }
                        } else {
                            Log.i(logTag, "attachActivityClass from properties: " + attachClassName);
                            try {
                                attachClass = Class.forName(attachClassName);
                            } catch (ClassNotFoundException e) {
                                throw new RuntimeException("Find attach activity class by properties error", e);
                            }
                        }

                        // 注册用于显示广告的 AdPlayer 到 AdManager
                        Map<String, List<AdManager.AdPlayerEntry>> adPlayers = AdManager.INSTANCE.adPlayers;
                        // Entries are keyed by the class name that AdManager later reads from
                        // activity.getClass().getName().
                        List<AdManager.AdPlayerEntry> adPlayerEntries = adPlayers.get(attachClass.getName());
                        if (adPlayerEntries == null) {
                            LinkedList<AdManager.AdPlayerEntry> newEntries = new LinkedList<>();
                            newEntries.add(new AdManager.AdPlayerEntry(factory));
                            adPlayers.put(attachClass.getName(), newEntries);
                        } else {
                            // Any entry whose description equals the new one is removed and its
                            // player destroyed, so running startAds again replaces a pool instead
                            // of adding a duplicate. The new entry is appended afterwards.
                            Iterator<AdManager.AdPlayerEntry> iterator = adPlayerEntries.iterator();
                            while (iterator.hasNext()) {
                                AdManager.AdPlayerEntry item = iterator.next();
                                if (item.factory.description.equals(factory.description)) {
                                    if (item.player != null) {
                                        AdPlayer player = item.player;
                                        player.cleanAd("Destroyed");
                                        player.cancelDelayedShow();
                                        Log.i(player.logTag, "Destroyed");
                                        item.player = null;
                                    }
                                    iterator.remove();
                                    Log.w("AdManager", "AdPlayer.Factory replaced by logInfo. old='" + item.factory.description + "', new='" + factory.description + "'");
                                }
                            }
                            adPlayerEntries.add(new AdManager.AdPlayerEntry(factory));
                        }

                        // 知晓该广告跟随哪些 Activity
                        Log.i(logTag, String.format("Start ad. %s. %s", factory.description, attachClass.getName()));
                    }
                } else {
                    Log.e(logTag, "No ads");
                }

                // 启动被标记的 Activity
                Intent mainIntent = Intent.makeMainActivity(new ComponentName(launchActivity.packageName, launchActivity.name));
                // Intent.makeMainActivity targets the component with the MAIN action and the
                // LAUNCHER category.
                startActivity(mainIntent);

                if (container != null) {
                    container.removeAllViews();
                }

                // Finishing after starting the target removes this activity from the back stack.
                finish();
            } else {
                // Without a marked activity nothing is launched and this activity stays open.
                Toast.makeText(this, "Unable to start", Toast.LENGTH_SHORT).show();
            }
        } else {
            pendingStart = true;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityLifecycleMonitor.register(getApplication());
        super.onCreate(savedInstanceState);
        logTag = "YLHSplashAdShowActivity";

        // 读取 assets 中的广告配置
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            // A missing or unreadable asset aborts with a RuntimeException. The stream is closed
            // in finally either way.
            inputStream = getAssets().open("adtemplate_ylh_ad_config.properties");
            properties.load(inputStream);
        } catch (IOException e) {
            throw new RuntimeException("Asset file 'adtemplate_ylh_ad_config.properties' error", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String appId = properties.getProperty("adAppId");
        // adAppId is the only key that is always required; a missing or empty value throws.
        if (appId == null || "".equals(appId)) {
            throw new IllegalArgumentException("Not found 'adAppId' property from asset file 'adtemplate_ylh_ad_config.properties'");
        }
        String splashCodeId = properties.getProperty("adSplashCodeId");
        String defaultAttachClassName = properties.getProperty("attachActivityClassName");
        LinkedList<AdPool> adPools = new LinkedList<>();
        // Pools are read from adPool1 to adPool9, and an absent or empty key is skipped. Every
        // per-pool key below uses the same numeric suffix.
        for (int poolIndex = 1; poolIndex <= 9; poolIndex++) {
            String adPoolValue = properties.getProperty("adPool" + poolIndex);
            if (adPoolValue != null && !"".equalsIgnoreCase(adPoolValue)) {
                // 每条广告信息格式为 type:codeId:proportion，多条之间用逗号分隔
                LinkedList<AdProvider> ads = new LinkedList<>();
                // For example, adPool1=interstitial:codeA:0.5,rewardVideo:codeB:0.5 yields two
                // providers at 0.5 each. split drops trailing empty strings, so a value made only
                // of commas yields no providers and the pool is skipped. An empty item in the
                // middle fails the three-part check.
                for (String adInfo : adPoolValue.split(",")) {
                    String[] parts = adInfo.split(":");
                    if (parts.length != 3) {
                        throw new IllegalArgumentException("ad info error: " + adInfo);
                    }
                    String type = parts[0];
                    if (type == null || "".equals(type)) {
                        throw new IllegalArgumentException("ad info type is empty: " + adInfo);
                    }
                    String codeId = parts[1];
                    if (codeId == null || "".equals(codeId)) {
                        throw new IllegalArgumentException("ad info codeId is empty: " + adInfo);
                    }
                    String proportionValue = parts[2];
                    if (proportionValue == null || "".equals(proportionValue)) {
                        throw new IllegalArgumentException("ad info proportion is empty: " + adInfo);
                    }
                    float proportion;
                    try {
                        // The proportion is not range-checked here. AdPlayer later requires a
                        // pool's proportions, times ten, to add up to exactly 10 slots.
                        proportion = Float.parseFloat(proportionValue);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("ad info proportion format error: " + adInfo);
                    }
                    AdProvider ad;
                    if ("banner".equalsIgnoreCase(type)) {
                        // Width keys default to 0 and close-button keys to false. A malformed
                        // width throws NumberFormatException without wrapping.
                        float width = Float.parseFloat(properties.getProperty("bannerWidth" + poolIndex, "0"));
                        String gravity = properties.getProperty("bannerShowGravity" + poolIndex, "center");
                        ad = new BannerAd(appId, codeId, width, gravity, proportion);
                    } else if ("interstitial".equalsIgnoreCase(type)) {
                        ad = new InterstitialAd(appId, codeId, proportion);
                    } else if ("rewardVideo".equalsIgnoreCase(type)) {
                        ad = new RewardVideoAd(appId, codeId, proportion);
                    } else if ("hengFu".equalsIgnoreCase(type)) {
                        float width = Float.parseFloat(properties.getProperty("hengFuWidth" + poolIndex, "0"));
                        boolean showCloseButton = Boolean.parseBoolean(properties.getProperty("hengFuShowCloseButton" + poolIndex, "false"));
                        ad = new StripAd(appId, codeId, width, showCloseButton, proportion);
                    } else {
                        if (!"infoFlow".equalsIgnoreCase(type)) {
                            throw new IllegalArgumentException("Unsupported ad type '" + type + "'");
                        }
                        float width = Float.parseFloat(properties.getProperty("infoFlowWidth" + poolIndex, "0"));
                        boolean showCloseButton = Boolean.parseBoolean(properties.getProperty("infoFlowShowCloseButton" + poolIndex, "false"));
                        ad = new StripAd(appId, codeId, width, showCloseButton, proportion);
                    }
                    ads.add(ad);
                }
                // adShowModeN is required only for pools that yielded providers.
                if (!ads.isEmpty()) {
                    String showModeValue = properties.getProperty("adShowMode" + poolIndex);
                    if (showModeValue == null || "".equalsIgnoreCase(showModeValue)) {
                        throw new IllegalArgumentException(String.format("Not found param 'adShowMode%d'", poolIndex));
                    }
                    ShowMode showMode;
                    if ("timing".equalsIgnoreCase(showModeValue)) {
                        // timing reads a comma-separated list of delays that defaults to
                        // 5000,90000, and each value must parse as a long.
                        String[] delayValues = properties.getProperty("timingShowModeShowDelayTimes" + poolIndex, "5000,90000").split(",");
                        long[] delays = new long[delayValues.length];
                        for (int i = 0; i < delayValues.length; i++) {
                            delays[i] = Long.parseLong(delayValues[i]);
                        }
                        showMode = new TimingShowMode(delays);
                    } else {
                        if (!"backToApp".equalsIgnoreCase(showModeValue)) {
                            throw new IllegalArgumentException(String.format("Invalid param value 'adShowMode%d=%s'", poolIndex, showModeValue));
                        }
                        // backToApp reads the interval count, which defaults to 0 and so shows an
                        // ad on every return.
                        int intervalCount = Integer.parseInt(properties.getProperty("backToAppShowModeNumberOfIntervals" + poolIndex, "0"));
                        showMode = new BackToAppShowMode(intervalCount);
                    }
                    // A blank per-pool attach name falls back to attachActivityClassName, which
                    // may itself be null.
                    String attachClassName = properties.getProperty("attachActivityClassName" + poolIndex);
                    if (attachClassName == null || "".equals(attachClassName.trim())) {
                        attachClassName = defaultAttachClassName;
                    }
                    adPools.add(new AdPool(showMode, ads.toArray(new AdProvider[0]), attachClassName));
                }
            }
        }
        AdConfig config = new AdConfig(appId, splashCodeId, adPools.toArray(new AdPool[0]));
        adConfig = config;
        // The SDK is initialised with the app id before any splash ad is requested.
        GDTADManager.getInstance().initWith(getApplicationContext(), config.appId);
        String splashId = config.splashCodeId;
        // With a non-empty adSplashCodeId, the splash ad is fetched into the content view and
        // startAds is not called here; the listener is handed this activity.
        if (splashId != null && !"".equalsIgnoreCase(splashId)) {
            container = findViewById(android.R.id.content);
            new SplashAD(this, null, config.appId, splashId, new SplashAdEventListener(this, "YLHSplashAdShowActivity"), 0)
                    .fetchAndShowIn(container);
        } else {
            Log.e(logTag, "No AdConfig");
            // This runs inside onCreate, where resumed is still false, so startAds only sets
            // pendingStart and onResume does the work.
            startAds();
        }
    }
}
