/*
 * Shows four service buttons: two send their own label as an SMS to 121, and the other two dial
 * their label as a number, with a native app-install ad below. onClick chooses the branch by view
 * id, stores the target in mNumber and, for SMS, the text in mMessage, then acts only if the
 * matching permission check passes. onCallPermissionGranted and onSMSPermissionGranted repeat the
 * action from those same fields. Ad loading, display and release follow the same order as on the
 * other two screens: load in onCreateView, fill through displayAppInstallAd, destroy in
 * onDestroyView.
 */
package com.app.airtelbalancecheck.view;

import android.content.Context;
import android.os.Bundle;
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

public class VASFragment extends BaseFragment implements View.OnClickListener {

    private Button mStartAnyServiceBtn, mStopAnyServiceBtn, mHelloTunesBtn, mVASChargedDetailsBtn;
    /**
     * These fields are shared by onClick and both permission callbacks. mMessage is set only on
     * the SMS branch, so after a call button it still holds whatever the last SMS button left.
     */
    private String mNumber, mMessage;
    private Utils mUtils;

    //Native ad variables
    private NativeAppInstallAd nativeAd;
    private NativeAppInstallAdView vasNativeAdHolder;
    private CardView vasAdCardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vas, container, false);

        mUtils = new Utils(getActivity());

        mStartAnyServiceBtn = (Button) view.findViewById(R.id.btn_start_any_service);
        mStopAnyServiceBtn = (Button) view.findViewById(R.id.btn_stop_any_service);
        mHelloTunesBtn = (Button) view.findViewById(R.id.btn_hello_tunes);
        mVASChargedDetailsBtn = (Button) view.findViewById(R.id.btn_vas_charged_details);

        //Initialize AdLoaders for native ad.
        vasNativeAdHolder = (NativeAppInstallAdView) view.findViewById(R.id.vas_native_ad_holder);
        vasAdCardView = (CardView) view.findViewById(R.id.vas_ad_card_view);


        mStartAnyServiceBtn.setOnClickListener(this);
        mStopAnyServiceBtn.setOnClickListener(this);
        mHelloTunesBtn.setOnClickListener(this);
        mVASChargedDetailsBtn.setOnClickListener(this);

        // Loads one app-install ad per view creation. Success reveals the card, fills the holder
        // and stores the ad. Failure is ignored, so the card stays as the layout set it.
        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.admob_native_ad_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        vasAdCardView.setVisibility(View.VISIBLE);
                        displayAppInstallAd(vasNativeAdHolder, appInstallAd);
                        nativeAd = appInstallAd;
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Skipped when no ad ever loaded. Nulling the field afterwards stops a second destroy of
        // the same ad.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }

    private void displayAppInstallAd(ViewGroup holder, NativeAppInstallAd nativeAd) {
        // Inflate attaches the shared ad layout to holder and returns holder, so the cast holds
        // because the holder is a NativeAppInstallAdView.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) ((LayoutInflater) holder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_native_ad_layout, holder);
        ImageView ad_icon = (ImageView) adView.findViewById(R.id.ad_image);
        TextView ad_headline = (TextView) adView.findViewById(R.id.ad_title_text);
        TextView ad_body_text = (TextView) adView.findViewById(R.id.ad_body_text);
        Button install_btn = (Button) adView.findViewById(R.id.ad_install_button);

        ad_icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        adView.setIconView(ad_icon);

        ad_headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(ad_headline);

        ad_body_text.setText(nativeAd.getBody());
        adView.setBodyView(ad_body_text);

        install_btn.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(install_btn);

        // The ad is bound only after icon, headline, body and call-to-action views are all
        // registered.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the start button sets mNumber to 121 and mMessage to that button's
        // label, so the label is sent as the SMS body to 121.
        if (v.getId() == R.id.btn_start_any_service || v.getId() == R.id.btn_stop_any_service) {
            mNumber = "121";
            mMessage = ((Button) v).getText().toString();

            if (checkSMSPermission()) {
                mUtils.sendSMS(mNumber, mMessage);
            }

        } else {
            // The two remaining buttons dial their own label text, which overwrites mNumber but
            // leaves mMessage unchanged.
            mNumber = ((Button) v).getText().toString();

            // A failed check dials nothing now, and the number waits in mNumber for
            // onCallPermissionGranted.
            if (checkCallPermission()) {
                mUtils.callPhone(mNumber);
            }
        }
    }

    @Override
    public void onCallPermissionGranted() {
        // Calls the superclass first, then dials the number saved by the latest call-button click.
        super.onCallPermissionGranted();
        mUtils.callPhone(mNumber);
    }

    @Override
    public void onSMSPermissionGranted() {
        // Calls the superclass first, then sends the saved message to the saved number from the
        // latest SMS-button click.
        super.onSMSPermissionGranted();
        mUtils.sendSMS(mNumber, mMessage);
    }
}
