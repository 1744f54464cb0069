// Stand-in for the ad service's OnInitializationCompleteListener (the real library is not served).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
