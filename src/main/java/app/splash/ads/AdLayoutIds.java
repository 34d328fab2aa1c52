/*
 * Holds one int constant, adtemplate_ad_show, that code refers to by name.
 */
package app.splash.ads;

public final class AdLayoutIds {

    public static final int adtemplate_ad_show = 0x7f0a0000;
}
