/*
 * Configures a banner slot with a dp width and a gravity word, and hands out a new Instance for
 * each createAd call. Instance.show wraps the SDK banner view in a FrameLayout placed over the
 * activity's content frame, then starts loading. The SDK callbacks report a failure or a close
 * back to the AdPlayer. destroy detaches the wrapper and releases the banner view.
 */
package app.lib.splash.ads.providers.banner;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lib.splash.ads.providers.BaseAdProvider;
import app.splash.ads.AdInstance;
import app.splash.ads.AdPlayer;
import app.splash.ads.AdViewIds;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 横幅广告（banner）
 */
public class BannerAd extends BaseAdProvider {
    /** 宽度，单位 dp，0 为铺满 */
    public float width;
    /** 位置：top、bottom、center */
    @NonNull
    public String gravity;

    public BannerAd(@NonNull String appId, @NonNull String codeId, float width, @NonNull String gravity, float proportion) {
        super(appId, codeId, proportion);
        this.width = width;
        this.gravity = gravity;
    }

    @NonNull
    @Override
    public AdInstance createAd() {
        return new Instance();
    }

    /**
     * Each Instance keeps its own views, so one provider can be shown again through a fresh
     * Instance. Both fields stay null until show runs.
     */
    public class Instance implements AdInstance {
        @Nullable
        public FrameLayout container;
        @Nullable
        public UnifiedBannerView bannerView;

        @NonNull
        @Override
        public String getName() {
            return BannerAd.this.getName();
        }

        @Override
        public boolean show(@NonNull final AdPlayer parent) {
            Activity activity = parent.activity;
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Without the content frame there is nowhere to attach the banner, so show returns
            // false before any SDK object is created.
            if (content == null) {
                return false;
            }
            // The listener forwards a load failure and a user close to the player. A received ad
            // is only logged, because the view is already attached by then.
            bannerView = new UnifiedBannerView(activity, appId, codeId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    parent.showAdError("onNoAD. " + error.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    Log.i(parent.logTag, "Banner ad received. " + getName());
                }

                @Override
                public void onADClosed() {
                    parent.closeAd("onADClosed");
                }
            });
            container = new FrameLayout(activity);
            container.setId(AdViewIds.adtemplate_banner_ad_container);
            container.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A positive width is converted from dp to pixels, for example 320 dp at density 2.0
            // gives 640 px. A width of 0 or less fills the parent width.
            int widthPx = width > 0
                    ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, activity.getResources().getDisplayMetrics())
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            // The match ignores case: "TOP" gives top-centre and "bottom" gives bottom-centre. Any
            // other word, including "center", centres the banner both ways.
            int gravityValue = "top".equalsIgnoreCase(gravity) ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                    : "bottom".equalsIgnoreCase(gravity) ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
            content.addView(container, new FrameLayout.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT, gravityValue));
            // Loading starts only after the view is in the hierarchy. The result arrives through
            // the listener, so true here means the request was started, not that an ad is visible.
            bannerView.loadAD();
            return true;
        }

        @Override
        public void destroy() {
            // The null and parent checks let destroy run before show without failing.
            if (container != null && container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            if (bannerView != null) {
                bannerView.destroy();
            }
        }
    }
}
