/* Stand-in for the Facebook Audience Network SDK (not rebuilt): it never loads an ad and never calls a listener back. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
