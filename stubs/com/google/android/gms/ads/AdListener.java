/* Stand-in for the Google Mobile Ads SDK (not rebuilt): it never loads an ad and never calls a listener back. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
