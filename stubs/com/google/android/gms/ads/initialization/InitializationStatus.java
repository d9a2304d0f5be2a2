// Stand-in for Google Mobile Ads' InitializationStatus (the ads SDK is not served here): it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
