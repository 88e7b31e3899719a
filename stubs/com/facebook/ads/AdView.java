/* Stand-in for the Facebook Audience Network SDK (not rebuilt): it never loads an ad and never calls a listener back. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void loadAd(AdViewLoadConfig config) {
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void destroy() {
    }

    public static class AdViewLoadConfig {
    }

    public static class AdViewLoadConfigBuilder {
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }

    /** No ad is ever shown, so the view takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
