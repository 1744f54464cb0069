// Stand-in for the ad service's InitializationStatus (the real library is not served).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
