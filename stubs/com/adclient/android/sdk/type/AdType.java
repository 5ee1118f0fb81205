// Stand-in for the AdClient SDK's ad types.
package com.adclient.android.sdk.type;

public enum AdType {
    INTERSTITIAL
}
