// Stand-in for the Google Mobile Ads SDK, which no registry here serves: see the README.
package com.google.android.gms.ads;

/** Told of ad events; the stand-in loader never fails, so no call reaches it. */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
