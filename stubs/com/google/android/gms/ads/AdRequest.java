// Stand-in for the Google Mobile Ads SDK, which no registry here serves: see the README.
package com.google.android.gms.ads;

/** An ad request; the stand-in carries nothing in it. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
