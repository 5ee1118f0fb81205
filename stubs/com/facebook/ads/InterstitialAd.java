// Stand-in for the Facebook Audience Network interstitial: only the type of an unused field.
package com.facebook.ads;

public class InterstitialAd {
}
