/*
 * Configures an interstitial slot and creates an Instance per createAd call that requests the ad
 * and shows it as soon as it is received. show only starts the load. The listener later displays
 * the ad, or reports a failure or a close to the AdPlayer. destroy releases the SDK object and
 * clears the field, so a second call does nothing.
 */
package app.lib.splash.ads.providers.interstitial;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lib.splash.ads.providers.BaseAdProvider;
import app.splash.ads.AdInstance;
import app.splash.ads.AdPlayer;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 插屏广告（interstitial）
 */
public class InterstitialAd extends BaseAdProvider {
    public InterstitialAd(@NonNull String appId, @NonNull String codeId, float proportion) {
        super(appId, codeId, proportion);
    }

    @NonNull
    @Override
    public AdInstance createAd() {
        return new Instance();
    }

    public class Instance implements AdInstance {
        @Nullable
        public UnifiedInterstitialAD ad;

        @NonNull
        @Override
        public String getName() {
            return InterstitialAd.this.getName();
        }

        @Override
        public boolean show(@NonNull final AdPlayer parent) {
            // The listener is created before ad is assigned, and it reads the field only when a
            // callback fires, by which time the assignment has happened.
            ad = new UnifiedInterstitialAD(parent.activity, appId, codeId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    Log.i(parent.logTag, "Interstitial ad received. " + getName());
                    // This check skips showing the ad if destroy has already run and cleared the
                    // field.
                    if (ad != null) {
                        ad.show();
                    }
                }

                @Override
                public void onNoAD(AdError error) {
                    parent.showAdError("onNoAD. " + error.getErrorMsg());
                }

                @Override
                public void onADClosed() {
                    parent.closeAd("onADClosed");
                }
            });
            ad.loadAD();
            // True means the request began. A failure is reported later through showAdError, not
            // through this return value.
            return true;
        }

        @Override
        public void destroy() {
            if (ad != null) {
                ad.destroy();
                ad = null;
            }
        }
    }
}
