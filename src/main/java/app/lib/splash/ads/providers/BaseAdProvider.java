/*
 * Holds the settings every ad slot shares: the SDK app id, the slot id and a weight. Subclasses
 * create AdInstance objects that read appId and codeId from this outer object when they are shown.
 */
package app.lib.splash.ads.providers;

import androidx.annotation.NonNull;

import app.splash.ads.AdProvider;

/**
 * 广告提供者的公共部分：appId、广告位 id 和比重
 */
public abstract class BaseAdProvider implements AdProvider {
    @NonNull
    public String appId;
    @NonNull
    public String codeId;
    public float proportion;

    public BaseAdProvider(@NonNull String appId, @NonNull String codeId, float proportion) {
        this.appId = appId;
        this.codeId = codeId;
        this.proportion = proportion;
    }

    /**
     * 类型和广告位 id，AdPlayerFactory.description 用它区分配置
     */
    @NonNull
    @Override
    public String getName() {
        // Simple class name plus slot id, for example BannerAd(123) for codeId 123, so two slots
        // of the same type get different names.
        return getClass().getSimpleName() + "(" + codeId + ")";
    }

    @Override
    public float getProportion() {
        return proportion;
    }
}
