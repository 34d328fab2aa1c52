package app.splash.ads;

import androidx.annotation.NonNull;

/**
 * 广告展示方式
 */
public interface ShowMode {

    /**
     * 展示方式名
     *
     * @return 展示方式名
     */
    @NonNull
    String getName();

    /**
     * 展示方式监听容器
     *
     * @param parent 展示方式所属容器
     */
    void attach(@NonNull AdPlayer parent);

    /**
     * 广告被关闭时回调
     *
     * @param parent 展示方式所属容器
     * @param event  关闭广告的事件
     */
    void onAdClosed(@NonNull AdPlayer parent, @NonNull String event);

    /**
     * Activity 状态改变回调
     *
     * @param state 状态值
     */
    void onActivityEvent(int state);
}
