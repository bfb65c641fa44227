// Stand-in for the Google Mobile Ads SDK, which no registry here serves: see the README.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Loads native ads. The stand-in reaches no network: each load hands one stand-in app-install ad
 * to the listener on the main thread, as a loaded ad would arrive.
 */
public final class AdLoader {

    private static final int ICON_SIZE_PX = 96;

    private final NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;

    private AdLoader(NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener) {
        mAppInstallListener = appInstallListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAppInstallListener.onAppInstallAdLoaded(standInAd());
            }
        });
    }

    private static NativeAppInstallAd standInAd() {
        GradientDrawable icon = new GradientDrawable();
        icon.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        icon.setSize(ICON_SIZE_PX, ICON_SIZE_PX);
        return new NativeAppInstallAd("Stand-in ad", "A stand-in ad: no ad service is reached.",
                "Install (stand-in)", icon);
    }

    public static final class Builder {

        private NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mAppInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mAppInstallListener);
        }
    }
}
