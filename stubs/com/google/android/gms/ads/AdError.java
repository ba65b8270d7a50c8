// Stand-in for the Google Mobile Ads SDK (AdMob).
package com.google.android.gms.ads;

public class AdError {
}
