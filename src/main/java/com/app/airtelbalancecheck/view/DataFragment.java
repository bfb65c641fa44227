/*
 * Offers data-related shortcuts where one button, for 3G activation, texts its own label to 121
 * and every other button dials its label text. Each click stores the target in mNumber and
 * mMessage before checking permission, so when checkCallPermission or checkSMSPermission returns
 * false, the matching permission callback can replay the action later. A native app-install ad is
 * requested with the view, shown only on success, and destroyed when the view is torn down.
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

public class DataFragment extends BaseFragment implements View.OnClickListener {

    private Button mDataBalanceBtn, mBestInternetOfferBtn, mActivate3GBtn, mDataChargedDetailsBtn;
    /**
     * Written on every click: the SMS path sets both fields, the call path only mNumber, so the
     * callbacks use the latest click's values.
     */
    private String mNumber,mMessage;
    private Utils mUtils;
    private NativeAppInstallAdView dataNativeAdHolder;
    private CardView dataAdCardView;
    /**
     * The loaded ad, kept so onDestroyView can destroy it; null before a load succeeds and after
     * destruction.
     */
    private NativeAppInstallAd nativeAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_data,container,false);

        mUtils = new Utils(getActivity());

        mDataBalanceBtn = (Button) root.findViewById(R.id.btn_data_balance);
        mBestInternetOfferBtn = (Button) root.findViewById(R.id.btn_best_internet_offer);
        mActivate3GBtn = (Button) root.findViewById(R.id.btn_activate_3g);
        mDataChargedDetailsBtn = (Button) root.findViewById(R.id.btn_data_charged_details);

        dataNativeAdHolder = (NativeAppInstallAdView) root.findViewById(R.id.data_native_ad_holder);
        dataAdCardView = (CardView) root.findViewById(R.id.data_ad_card_view);

        mDataBalanceBtn.setOnClickListener(this);
        mBestInternetOfferBtn.setOnClickListener(this);
        mActivate3GBtn.setOnClickListener(this);
        mDataChargedDetailsBtn.setOnClickListener(this);

        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.admob_native_ad_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // The card is revealed only on success; a failed load runs the empty
                        // handler and leaves the card as the layout set it.
                        dataAdCardView.setVisibility(View.VISIBLE);
                        displayAppInstallAd(dataNativeAdHolder, ad);
                        // Saved after display so the view teardown can release it.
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

        // Asynchronous, so the root is returned before any ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());

        return root;
    }

    @Override
    public void onDestroyView() {
        // Null means nothing loaded, so destroy is skipped; clearing the field stops a second
        // destroy.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the ad's icon, headline, body and call-to-action in the holder, registering each view
     * before binding the ad.
     */
    private void displayAppInstallAd(ViewGroup nativeAdHolder, NativeAppInstallAd ad) {
        // Inflate a layout and add it to the parent ViewGroup.
        NativeAppInstallAdView adView;
        LayoutInflater inflater = (LayoutInflater) nativeAdHolder.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a non-null root attaches the layout and returns that root, so adView is
        // the same holder that was passed in.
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

        // Called only after all asset views are registered, so the ad binds to them.
        adView.setNativeAd(ad);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; only the 3G button takes the SMS path.
        if (view.getId() == R.id.btn_activate_3g) {
            mNumber = "121";
            // For this button the label text is the SMS body and 121 is the fixed recipient, so
            // changing the label changes the message sent.
            mMessage = ((Button) view).getText().toString();
            // When permission is missing, the fields already hold the number and message for
            // onSMSPermissionGranted.
            if (checkSMSPermission()) {
                mUtils.sendSMS(mNumber, mMessage);
            }
        }
        else {
            // For the other three buttons, the label text itself is dialed.
            mNumber = ((Button) view).getText().toString();
            if (checkCallPermission()) {
                mUtils.callPhone(mNumber);
            }
        }
    }

    @Override
    public void onCallPermissionGranted() {
        super.onCallPermissionGranted();
        // Dials the number stored by the click that was waiting for permission.
        mUtils.callPhone(mNumber);
    }

    @Override
    public void onSMSPermissionGranted() {
        super.onSMSPermissionGranted();
        // Sends the number and message stored by the 3G click before permission was granted.
        mUtils.sendSMS(mNumber,mMessage);
    }
}
