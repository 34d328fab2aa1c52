/*
 * Groups four int constants, named for the ad show close, container and progress views and the
 * banner container.
 */
package app.splash.ads;

public final class AdViewIds {
    public static final int adtemplate_adShow_close = 0x7f080006;
    public static final int adtemplate_adShow_container = 0x7f080007;
    public static final int adtemplate_adShow_progress = 0x7f080008;
    public static final int adtemplate_banner_ad_container = 0x7f080009;
}
