/* 腾讯广告 SDK（优量汇）的替身：SDK 不在公开仓库中，这里只做项目调用到的部分，不联网，在主线程回应。 */
package com.qq.e.comm.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * SDK 初始化入口
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    /** 主线程 */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** 初始化时的 appId，未初始化为 null */
    public String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * The real SDK initializes itself with the context here and can report failure; this stub
     * ignores the context, only stores appId and always returns true.
     */
    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    /**
     * 在主线程回应一次加载：SDK 未用该 appId 初始化时回 onNoAD，否则回 onLoad
     */
    public void answer(String appId, Runnable onLoad, Consumer<AdError> onNoAD) {
        handler.post(() -> {
            if (appId == null || !appId.equals(this.appId)) {
                onNoAD.accept(new AdError(4001, "SDK not initialized with appId " + appId));
            } else {
                onLoad.run();
            }
        });
    }

    /**
     * 占位广告：标着广告名的色块，按下时变暗，点击即关闭
     */
    public static View placeholder(Context context, String name, int color, Runnable onClose) {
        TextView view = new TextView(context);
        view.setText(name + " · 点击关闭");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        StateListDrawable background = new StateListDrawable();
        // 按下时各颜色通道减半
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF000000 | (color >> 1) & 0x7F7F7F));
        background.addState(new int[0], new ColorDrawable(color));
        view.setBackground(background);
        view.setMinimumHeight(100);
        view.setOnClickListener(v -> {
            remove(v);
            onClose.run();
        });
        return view;
    }

    /**
     * 盖在 Activity 内容之上的占位广告，用于插屏和激励视频
     */
    public static View overlay(Activity activity, String name, int color, Runnable onClose) {
        View view = placeholder(activity, name, color, onClose);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
