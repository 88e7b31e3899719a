/* Stand-in for the Facebook Audience Network SDK (not rebuilt): it never loads an ad and never calls a listener back. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
