/*
 * Shows two buttons whose labels are dialed as phone numbers, with a native app-install ad below
 * them. onCreateView inflates the layout, sends both button clicks to onClick and starts one ad
 * request. When an ad arrives, the loader callback reveals the card, fills the holder through
 * displayAppInstallAd and keeps the ad in nativeAd so that onDestroyView can release it. onClick
 * and onCallPermissionGranted share mNumber, so the number picked before a permission check is the
 * one dialed after it.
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

public class OtherFragment extends BaseFragment implements View.OnClickListener {

    private Button mTransferBalanceBtn, mVoiceCallDetailsBtn;
    /**
     * Label text of the last tapped button, kept in a field so onCallPermissionGranted can still
     * dial it after the check in onClick has returned false.
     */
    private String mNumber;
    private Utils mUtils;

    //Native ad variables
    private NativeAppInstallAd nativeAd;
    private NativeAppInstallAdView otherNativeAdHolder;
    private CardView otherAdCardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other, container, false);

        mUtils = new Utils(getActivity());

        mTransferBalanceBtn = (Button) view.findViewById(R.id.btn_transfer_balance);
        mVoiceCallDetailsBtn = (Button) view.findViewById(R.id.btn_voice_call);

        //Set click events and listeners
        mTransferBalanceBtn.setOnClickListener(this);
        mVoiceCallDetailsBtn.setOnClickListener(this);

        //Initialize AdLoaders for native ad.
        otherNativeAdHolder = (NativeAppInstallAdView) view.findViewById(R.id.other_native_ad_holder);
        otherAdCardView = (CardView) view.findViewById(R.id.other_ad_card_view);


        // The loader asks only for app-install ads, using the unit id from resources. The card
        // keeps its layout visibility until a load succeeds. The failure callback is empty, so on
        // a failed load the screen simply has no ad.
        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.admob_native_ad_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        otherAdCardView.setVisibility(View.VISIBLE);
                        displayAppInstallAd(otherNativeAdHolder, appInstallAd);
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
        // The null check covers views torn down before any ad arrived. Clearing the field stops a
        // destroyed ad from being destroyed a second time.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }

    private void displayAppInstallAd(ViewGroup holder, NativeAppInstallAd nativeAd) {
        // Inflating with holder as root attaches the layout and returns holder itself, so the cast
        // to NativeAppInstallAdView holds because the holder is that type. The child views are
        // then found inside it.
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

        // The ad is set on the view only after every asset view has been filled and registered, so
        // it is bound with its full set of views.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onClick(View v) {
        // The dialed number is the button's visible text, so changing a label in the layout
        // changes what is called.
        mNumber = ((Button) v).getText().toString();

        // If permission is not yet held, nothing is dialed here, and mNumber is already stored for
        // onCallPermissionGranted.
        if (checkCallPermission()) {
            mUtils.callPhone(mNumber);

        }
    }

    @Override
    public void onCallPermissionGranted() {
        // Runs the superclass handling first, then dials the number saved by the latest onClick.
        super.onCallPermissionGranted();
        mUtils.callPhone(mNumber);
    }
}
