// Stand-in for the Google Mobile Ads SDK, which no registry here serves: see the README.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A native app-install ad's assets. */
public final class NativeAppInstallAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    /** An image asset of the ad. */
    public static final class Image {

        private final Drawable mDrawable;

        Image(Drawable drawable) {
            mDrawable = drawable;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }

    private CharSequence mHeadline;
    private CharSequence mBody;
    private CharSequence mCallToAction;
    private Image mIcon;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable icon) {
        mHeadline = headline;
        mBody = body;
        mCallToAction = callToAction;
        mIcon = new Image(icon);
    }

    public CharSequence getHeadline() {
        return mHeadline;
    }

    public CharSequence getBody() {
        return mBody;
    }

    public CharSequence getCallToAction() {
        return mCallToAction;
    }

    public Image getIcon() {
        return mIcon;
    }

    /** Releases the ad's assets. The ad is not to be used after. */
    public void destroy() {
        mHeadline = null;
        mBody = null;
        mCallToAction = null;
        mIcon = null;
    }
}
