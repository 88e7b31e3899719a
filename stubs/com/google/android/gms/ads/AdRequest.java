/* Stand-in for the Google Mobile Ads SDK (not rebuilt): it never loads an ad and never calls a listener back. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
