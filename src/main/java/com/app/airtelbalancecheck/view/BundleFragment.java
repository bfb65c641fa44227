/*
 * Shows two buttons whose own label text is the number to dial, plus a slot for a native
 * app-install ad. A click stores the label in mNumber and dials at once if checkCallPermission
 * returns true; otherwise dialing waits for onCallPermissionGranted, which reads the same field.
 * The ad is requested when the view is built, shown only after it loads, and destroyed along with
 * the view.
 */
package com.app.airtelbalancecheck.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.airtelbalancecheck.R;
import com.app.airtelbalancecheck.adapter.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class BundleFragment extends BaseFragment implements View.OnClickListener {

    private Button mRoamingPacksBtn, mPacksBtn;
    /**
     * Last label clicked, kept in a field so the permission callback can dial it after the click
     * handler has returned.
     */
    private String mNumber;
    private Utils mUtils;
    private NativeAppInstallAdView bundleNativeAdHolder;
    private CardView bundleAdCardView;
    /**
     * The loaded ad, held so onDestroyView can destroy it; null until an ad arrives and again
     * after it is destroyed.
     */
    private NativeAppInstallAd nativeAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bundle,container,false);

        mUtils = new Utils(getActivity());

        mRoamingPacksBtn = (Button) root.findViewById(R.id.btn_roaming_packs);
        mPacksBtn = (Button) root.findViewById(R.id.btn_packs);
        mRoamingPacksBtn.setOnClickListener(this);
        mPacksBtn.setOnClickListener(this);

        bundleNativeAdHolder = (NativeAppInstallAdView) root.findViewById(R.id.bundle_native_ad_holder);
        bundleAdCardView = (CardView) root.findViewById(R.id.bundle_ad_card_view);


        // The ad unit id comes from string resources, and only app-install ads are requested, so
        // the loaded listener below is the only success path.
        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.admob_native_ad_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // The card becomes visible only here, before the ad is filled in; a failed
                        // load leaves the card as the layout set it.
                        bundleAdCardView.setVisibility(View.VISIBLE);
                        displayAppInstallAd(bundleNativeAdHolder, ad);
                        // Stored so onDestroyView can release it.
                        nativeAd = ad;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        // Loading is asynchronous, so the view is returned before any ad arrives and the callback
        // may run later.
        adLoader.loadAd(new AdRequest.Builder().build());

        return root;
    }
    @Override
    public void onDestroyView() {
        // The field is null when no ad loaded, so destroy is skipped; clearing it afterwards stops
        // a second destroy.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }
    /**
     * Fills the holder with the ad's icon, headline, body and call-to-action text, registering
     * each asset view before setNativeAd binds the ad.
     */
    private void displayAppInstallAd(ViewGroup nativeAdHolder, NativeAppInstallAd ad) {
        // Inflate a layout and add it to the parent ViewGroup.
        NativeAppInstallAdView adView;
        LayoutInflater inflater = (LayoutInflater) nativeAdHolder.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root and no attach flag, inflate attaches the layout to nativeAdHolder
        // and returns nativeAdHolder itself, so adView is the holder that was passed in.
        adView = (NativeAppInstallAdView) inflater.inflate(R.layout.home_native_ad_layout,
                nativeAdHolder);

        ImageView adIconImageView = (ImageView) adView.findViewById(R.id.ad_image);
        TextView adTitle = (TextView) adView.findViewById(R.id.ad_title_text);
        TextView adBody = (TextView) adView.findViewById(R.id.ad_body_text);
        Button adInstallButton = (Button) adView.findViewById(R.id.ad_install_button);

        adIconImageView.setImageDrawable(ad.getIcon().getDrawable());
        adView.setIconView(adIconImageView);

        adTitle.setText(ad.getHeadline());
        adView.setHeadlineView(adTitle);

        adBody.setText(ad.getBody());
        adView.setBodyView(adBody);

        adInstallButton.setText(ad.getCallToAction());
        adView.setCallToActionView(adInstallButton);

        // Called last, after every asset view is registered, so the ad is bound to the registered
        // views.
        adView.setNativeAd(ad);
    }
    @Override
    public void onClick(View view) {
        // The button's visible text is dialed as is, so each label in the layout must be a
        // dialable number or code.
        mNumber = ((Button) view).getText().toString();
        if (checkCallPermission()) {
            mUtils.callPhone(mNumber);
        }
    }

    @Override
    public void onCallPermissionGranted() {
        super.onCallPermissionGranted();
        // Dials the number saved by the click that was waiting for permission.
        mUtils.callPhone(mNumber);
    }
}
