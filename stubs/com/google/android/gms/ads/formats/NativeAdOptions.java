// Stand-in for the Google Mobile Ads SDK, which no registry here serves: see the README.
package com.google.android.gms.ads.formats;

/** Options for native ads; the stand-in has none. */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
