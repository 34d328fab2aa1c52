/*
 * Configures a rewarded video slot and, for each createAd call, an Instance that loads the video
 * and plays it once loading finishes. show starts the request, and the listener plays the video or
 * passes errors and close to the AdPlayer. destroy releases the SDK object and nulls it, so a
 * repeated call is harmless.
 */
package app.lib.splash.ads.providers.reward;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lib.splash.ads.providers.BaseAdProvider;
import app.splash.ads.AdInstance;
import app.splash.ads.AdPlayer;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 激励视频广告（rewardVideo）
 */
public class RewardVideoAd extends BaseAdProvider {
    public RewardVideoAd(@NonNull String appId, @NonNull String codeId, float proportion) {
        super(appId, codeId, proportion);
    }

    @NonNull
    @Override
    public AdInstance createAd() {
        return new Instance();
    }

    public class Instance implements AdInstance {
        @Nullable
        public RewardVideoAD ad;

        @NonNull
        @Override
        public String getName() {
            return RewardVideoAd.this.getName();
        }

        @Override
        public boolean show(@NonNull final AdPlayer parent) {
            // The callbacks refer to the ad field rather than a local, so they see whatever
            // destroy has left in it.
            ad = new RewardVideoAD(parent.activity, appId, codeId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    Log.i(parent.logTag, "Reward video ad loaded. " + getName());
                    // If destroy ran while the video was still loading, the field is null and
                    // nothing is played.
                    if (ad != null) {
                        ad.showAD();
                    }
                }

                @Override
                public void onError(AdError error) {
                    parent.showAdError("onError. " + error.getErrorMsg());
                }

                @Override
                public void onADClose() {
                    parent.closeAd("onADClose");
                }
            });
            ad.loadAD();
            // Returns true as soon as loading is requested. A load error arrives later through
            // onError.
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
