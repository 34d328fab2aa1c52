/*
 * Holds the parsed ad settings: the required app id, an optional splash code id, and the ad pools.
 * SplashAdActivity.onCreate builds it and startAds reads it.
 */
package app.splash.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 广告配置
 */
public class AdConfig {
    @NonNull
    public final String appId;
    @Nullable
    public final String splashCodeId;
    @Nullable
    public AdPool[] adPools;

    /**
     * The adPools array may be empty, and then startAds only logs "No ads".
     */
    public AdConfig(
            @NonNull String appId,
            @Nullable String splashCodeId,
            @Nullable final AdPool[] adPools
    ) {
        this.appId = appId;
        this.splashCodeId = splashCodeId;
        this.adPools = adPools;
    }
}
