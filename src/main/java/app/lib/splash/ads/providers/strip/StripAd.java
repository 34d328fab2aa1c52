/*
 * Configures a native express template slot with an optional dp width and close button, and
 * creates one Instance per createAd call. Instance.show inflates a template with container,
 * progress and close views and adds it to the activity's content frame, then requests one ad. When
 * the ad loads, its first view goes into the container and is rendered, and a successful render
 * hides the progress view. Close clicks, SDK close and load failure all go to the AdPlayer.
 * destroy detaches the template and releases the ad view.
 */
package app.lib.splash.ads.providers.strip;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lib.splash.ads.providers.BaseAdProvider;
import app.splash.ads.AdInstance;
import app.splash.ads.AdLayoutIds;
import app.splash.ads.AdPlayer;
import app.splash.ads.AdViewIds;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 条状模板广告，用于横幅（hengFu）和信息流（infoFlow）
 */
public class StripAd extends BaseAdProvider {
    /** 宽度，单位 dp，0 为铺满 */
    public float width;
    /**
     * Controls whether the template's own close view is visible or gone.
     */
    public boolean showCloseButton;

    public StripAd(@NonNull String appId, @NonNull String codeId, float width, boolean showCloseButton, float proportion) {
        super(appId, codeId, proportion);
        this.width = width;
        this.showCloseButton = showCloseButton;
    }

    @NonNull
    @Override
    public AdInstance createAd() {
        return new Instance();
    }

    public class Instance implements AdInstance {
        @Nullable
        public View root;
        @Nullable
        public NativeExpressADView adView;

        @NonNull
        @Override
        public String getName() {
            return StripAd.this.getName();
        }

        @Override
        public boolean show(@NonNull final AdPlayer parent) {
            Activity activity = parent.activity;
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return false;
            }
            // Inflating with the content frame as parent, without attaching, gives root the layout
            // params from the template, which the width step below then edits.
            final View root = this.root = LayoutInflater.from(activity).inflate(AdLayoutIds.adtemplate_ad_show, content, false);
            if (width > 0) {
                // For example, a width of 300 at density 3.0 gives 900 px. Otherwise the
                // template's own width stays.
                root.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, activity.getResources().getDisplayMetrics());
            }
            final ViewGroup container = root.findViewById(AdViewIds.adtemplate_adShow_container);
            final View progress = root.findViewById(AdViewIds.adtemplate_adShow_progress);
            View close = root.findViewById(AdViewIds.adtemplate_adShow_close);
            close.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            // Close clicks are handed to the player in the same way as the SDK's close callback.
            close.setOnClickListener(v -> parent.closeAd("onCloseClick"));
            content.addView(root);

            // Here width goes in unconverted and only truncated, so 300.7 becomes 300. A width of
            // 0 asks for full width, and the height follows the ad.
            ADSize size = new ADSize(width > 0 ? (int) width : ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            // The loadAD(1) call at the end of this chain asks for a single ad, which matches the
            // use of views.get(0) only.
            new NativeExpressAD(activity, size, appId, codeId, new NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> views) {
                    // An empty list, or a root already cleared by destroy, means there is nothing
                    // or nowhere to attach, so the result is dropped.
                    if (views.isEmpty() || Instance.this.root == null) {
                        return;
                    }
                    adView = views.get(0);
                    container.addView(adView);
                    adView.render();
                }

                @Override
                public void onNoAD(AdError error) {
                    parent.showAdError("onNoAD. " + error.getErrorMsg());
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    // The progress view stays visible until rendering succeeds.
                    progress.setVisibility(View.GONE);
                    Log.i(parent.logTag, "Strip ad rendered. " + getName());
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    parent.closeAd("onADClosed");
                }
            }).loadAD(1);
            return true;
        }

        @Override
        public void destroy() {
            if (root != null && root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            // root is cleared even when it is already detached, so a late onADLoaded sees null and
            // skips attaching.
            root = null;
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }
    }
}
