/*
 * A manual walkthrough rather than a check; nothing is asserted. It starts YLHSplashAdShowActivity
 * directly with a MAIN intent, not Host.Launcher, so the shipped assets config is read. It then
 * moves on to the marked Host and prints what is on screen after 15 seconds and after each of two
 * leave-and-return cycles. Log output is sent to stdout so the ad flow can be followed alongside.
 */
package app.splash.ads;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.github.rcnkdi.adtemplate.youlianghui.YLHSplashAdShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * 在宿主 Robolectric 中像用户那样启动模板（不在普通测试中运行）：
 * mvn -q test -Dtest=LaunchExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        // 宿主应用：Host 带 wrapper_launch，桌面启动 YLHSplashAdShowActivity
        Host.mark();
        Intent main = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), YLHSplashAdShowActivity.class));
        ActivityController<YLHSplashAdShowActivity> splash = Robolectric.buildActivity(YLHSplashAdShowActivity.class, main).setup();
        // This is the same 5000 ms splash wait as Host.launch.
        Host.advance(5000);
        Intent started = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("== Started " + started.getComponent().getClassName());
        // This is the same hand-over order as Host.launch, so at least one activity is always
        // alive.
        splash.pause();
        ActivityController<Host> host = Robolectric.buildActivity(Host.class, started).setup();
        splash.stop().destroy();

        Host.advance(15000);
        print(host, "after 15 s");
        // Each pass leaves the app and comes back, as AdManagerTest.leaveAndReturn does.
        for (int i = 1; i <= 2; i++) {
            host.pause().stop();
            host.restart().resume();
            Host.advance(0);
            print(host, "back to app " + i);
        }
    }

    /**
     * Only direct children of the content view are listed, by simple class name, so nested ad
     * views show up as their container.
     */
    static void print(ActivityController<Host> host, String when) {
        ViewGroup content = host.get().findViewById(android.R.id.content);
        StringBuilder views = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            views.append(' ').append(content.getChildAt(i).getClass().getSimpleName());
        }
        System.out.println("== On screen " + when + ":" + views);
    }
}
