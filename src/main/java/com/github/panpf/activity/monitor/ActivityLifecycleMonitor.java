/*
 * A process-wide singleton that, once registered on an Application, turns platform activity
 * lifecycle callbacks into numbered states for ActivityStateCallback listeners. It also turns them
 * into an app-shown or app-gone signal for ActivityVisibilityCallback listeners. Visibility comes
 * from a count of created but not destroyed activities: the creation that lifts the count from 0
 * reports true, and the destruction that brings it back to 0 reports false. Started activities are
 * tracked separately under their own lock. Each dispatch copies its listener list under
 * CALLBACKS_LOCK and notifies outside it.
 */
package com.github.panpf.activity.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.callback.ActivityStateCallback;
import app.activity.callback.ActivityVisibilityCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity 生命周期监听，把状态分发给 {@link ActivityStateCallback}，把应用的可见状态分发给 {@link ActivityVisibilityCallback}
 * 状态：1 创建，2 启动，3 恢复，4 暂停，5 停止，6 保存状态，7 销毁
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    /** 回调列表的锁 */
    public static final Object CALLBACKS_LOCK = new Object();
    /** {@link #startedActivities} 的锁 */
    public static final Object STARTED_LOCK = new Object();
    public static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();

    /** 已启动（未停止）的 Activity */
    @NonNull
    public final LinkedList<Activity> startedActivities = new LinkedList<>();
    /** 已创建（未销毁）的 Activity 个数 */
    public int created = 0;
    @Nullable
    public LinkedList<ActivityVisibilityCallback> visibilityCallbacks;
    @Nullable
    public LinkedList<ActivityStateCallback> stateCallbacks;
    @Nullable
    public Application application;

    /**
     * 注册到 Application，每个 Application 只注册一次
     */
    public static void register(@NonNull Application application) {
        // The check and the reset happen under the lock. Registering the same Application again
        // returns early, so the callbacks are not added twice. A different Application resets the
        // count and the started list before hooking in.
        synchronized (CALLBACKS_LOCK) {
            if (INSTANCE.application == application) {
                return;
            }
            INSTANCE.application = application;
            INSTANCE.created = 0;
            // STARTED_LOCK is taken inside CALLBACKS_LOCK here. Any code nesting the two must use
            // the same order, or the threads can deadlock.
            synchronized (STARTED_LOCK) {
                INSTANCE.startedActivities.clear();
            }
        }
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public void dispatchState(@NonNull Activity activity, int state) {
        List<ActivityStateCallback> callbacks;
        synchronized (CALLBACKS_LOCK) {
            // The snapshot lets a listener add or remove callbacks during dispatch without a
            // ConcurrentModificationException. A null list notifies no one.
            callbacks = stateCallbacks != null ? new ArrayList<>(stateCallbacks) : new ArrayList<>();
        }
        for (ActivityStateCallback callback : callbacks) {
            callback.onActivityStateChanged(activity, state);
        }
    }

    public void dispatchVisibility(@NonNull Activity activity, boolean visibility) {
        List<ActivityVisibilityCallback> callbacks;
        synchronized (CALLBACKS_LOCK) {
            // This is the same snapshot rule as dispatchState, applied to visibility listeners.
            callbacks = visibilityCallbacks != null ? new ArrayList<>(visibilityCallbacks) : new ArrayList<>();
        }
        for (ActivityVisibilityCallback callback : callbacks) {
            callback.onActivityVisibilityChanged(activity, visibility);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // 应用的第一个 Activity 创建，说明应用重新启动
        if (created++ == 0) {
            // The check uses the post-incremented value, so only the 0-to-1 step reports visible.
            // That report goes out before state 1 is dispatched.
            dispatchVisibility(activity, true);
        }
        dispatchState(activity, 1);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        synchronized (STARTED_LOCK) {
            // The activity stays in this list between start and stop, and onActivityStopped
            // removes it.
            startedActivities.add(activity);
        }
        dispatchState(activity, 2);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        dispatchState(activity, 3);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        dispatchState(activity, 4);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        synchronized (STARTED_LOCK) {
            startedActivities.remove(activity);
        }
        dispatchState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        dispatchState(activity, 6);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // State 7 goes out before the visibility check. Moving from A to B creates B before A is
        // destroyed, so the count goes 1, 2, 1 and never reports the app gone.
        dispatchState(activity, 7);
        // 应用的最后一个 Activity 销毁
        if (--created == 0) {
            dispatchVisibility(activity, false);
        }
    }
}
