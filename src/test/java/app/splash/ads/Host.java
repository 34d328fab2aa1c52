/*
 * Test harness for the splash flow. Launcher is the real splash activity, with getAssets replaced
 * so it reads the static config string as its ad config file. mark registers Host with
 * wrapper_launch metadata, giving the splash a target to start. launch runs the splash, waits out
 * its countdown and sets up Host from the intent the splash issued. advance, player and ad let
 * tests move the clock, reach the first AdPlayer registered for Host, and find the placeholder ad
 * view.
 */
package app.splash.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.rcnkdi.adtemplate.youlianghui.YLHSplashAdShowActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * 测试中的宿主应用：被 wrapper_launch 标记的 Activity，和读取给定配置的启动页
 */
public class Host extends Activity {
    /** 启动页读取的配置，null 时读 assets 中的配置 */
    public static String config;

    public static class Launcher extends YLHSplashAdShowActivity {
        AssetManager assets;

        @Override
        public AssetManager getAssets() {
            if (config == null) {
                return super.getAssets();
            }
            // The AssetManager is built once per Launcher and cached, so changing config later
            // does not reach a launcher that already read it.
            if (assets == null) {
                try {
                    // The config is packed into a temporary zip under assets/, the layout an APK
                    // path has for addAssetPath. Asset lookups by that name then find the test
                    // config.
                    File apk = File.createTempFile("config", ".zip");
                    apk.deleteOnExit();
                    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                        zip.putNextEntry(new ZipEntry("assets/adtemplate_ylh_ad_config.properties"));
                        zip.write(config.getBytes(StandardCharsets.UTF_8));
                    }
                    assets = new AssetManager();
                    assets.addAssetPath(apk.getPath());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            return assets;
        }
    }

    /** 把 Host 标记为 wrapper_launch，如同宿主应用的清单 */
    public static void mark() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        // The package and class name describe Host in this app, so a package manager lookup for
        // marked activities finds this entry.
        info.packageName = app.getPackageName();
        info.name = Host.class.getName();
        info.metaData = new Bundle();
        info.metaData.putString("wrapper_launch", "yes");
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    /** 像桌面那样用给定配置启动启动页，等开屏广告结束，返回它启动的 Activity（已 resume），没有则为 null */
    public static ActivityController<Host> launch(String config) {
        Host.config = config;
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        advance(5000); // 开屏广告倒计时
        // A null result means the splash started nothing, which launch passes on as null.
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Pause the launcher, set up Host, then stop and destroy the launcher. This is the order
        // used when one activity starts another, so lifecycle counts never drop to zero
        // activities.
        launcher.pause();
        ActivityController<Host> host = Robolectric.buildActivity(Host.class, intent).setup();
        launcher.stop().destroy();
        return host;
    }

    /** 时间前进 millis 毫秒，执行到期的任务 */
    public static void advance(long millis) {
        // Runs the main looper across that span of simulated time; advance(0) only runs tasks
        // already due.
        idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** 第一个 AdPool 在 Host 上的 AdPlayer */
    public static AdPlayer player() {
        // Throws if nothing is registered for Host, so callers launch first.
        return AdManager.INSTANCE.adPlayers.get(Host.class.getName()).get(0).player;
    }

    /** Activity 中的占位广告，没有为 null */
    public static View ad(Activity activity) {
        return find(activity.findViewById(android.R.id.content));
    }

    private static View find(View view) {
        // Only a view whose class is exactly TextView matches; subclasses such as Button do not.
        if (view.getClass() == TextView.class) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
