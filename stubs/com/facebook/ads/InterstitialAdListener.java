/* Stand-in for the Facebook Audience Network SDK (not rebuilt): it never loads an ad and never calls a listener back. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
