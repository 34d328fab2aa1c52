package app.splash.ads;

import androidx.annotation.NonNull;

/**
 * 广告实例
 */
public interface AdInstance {

    /**
     * 广告名
     *
     * @return 广告名
     */
    @NonNull
    String getName();

    /**
     * 显示广告
     *
     * @param parent 显示广告所在的容器
     * @return true 广告展示成功，false 广告展示失败
     */
    boolean show(@NonNull AdPlayer parent);

    /**
     * 容器销毁广告时调用
     */
    void destroy();
}
