package app.splash.ads;

import androidx.annotation.NonNull;

/**
 * Proportions in one pool must add up to 1 in steps of 0.1, because AdPlayer maps them onto 10
 * slots.
 */
public interface AdProvider {
    /**
     * 广告名
     *
     * @return 广告名
     */
    @NonNull
    String getName();

    /**
     * 广告比重
     *
     * @return 广告比重
     */
    float getProportion();

    /**
     * 创建广告实例
     *
     * @return 广告实例
     */
    @NonNull
    AdInstance createAd();
}
