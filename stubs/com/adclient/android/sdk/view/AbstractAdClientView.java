// Stand-in for the AdClient SDK's base ad view, the type its listener callbacks receive.
package com.adclient.android.sdk.view;

public abstract class AbstractAdClientView {
}
