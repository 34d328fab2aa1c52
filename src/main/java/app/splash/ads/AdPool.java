/*
 * Pairs a show mode with the providers it picks among and an optional attach class name. When that
 * name is null or empty, startAds uses the launch activity instead.
 */
package app.splash.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdPool {
    @NonNull
    public final ShowMode showMode;
    @NonNull
    public final AdProvider[] ads;
    @Nullable
    public String attachClassName;

    public AdPool(@NonNull ShowMode showMode, @NonNull AdProvider[] ads, @Nullable String attachClassName) {
        this.showMode = showMode;
        this.ads = ads;
        this.attachClassName = attachClassName;
    }
}
