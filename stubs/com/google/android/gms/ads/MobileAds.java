/* Stand-in for the Google Mobile Ads SDK (not rebuilt): it never loads an ad and never calls a listener back. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
