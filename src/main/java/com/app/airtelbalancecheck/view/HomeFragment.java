/*
 * Shows the main menu of quick-dial buttons; every button dials the text on its own label. A click
 * stores that text in mNumber and dials at once if checkCallPermission returns true; otherwise
 * onCallPermissionGranted later dials the same stored value. A native app-install ad is requested
 * when the view is built, revealed only when it loads, and destroyed when the view is torn down.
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

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * All seven share the single onClick below, which reads only the label text and never the id.
     */
    private Button mMainMenuBtn, mMainBalanceBtn, mMyOwnNoBtn, mDataBalanceBtn, mOffer1Btn, mOffer2Btn, mCurrentPlanBtn;
    private Utils mUtils;
    /**
     * The label from the last click, kept so the permission callback can dial it after onClick has
     * returned.
     */
    private String mNumber;
    private NativeAppInstallAdView homeNativeAdHolder;
    private CardView homeAdCardView;
    /**
     * The loaded ad, kept so onDestroyView can destroy it; null until a load succeeds and after
     * destruction.
     */
    private NativeAppInstallAd nativeAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home,container,false);

        mMainMenuBtn = (Button) root.findViewById(R.id.btn_main_menu);
        mMainBalanceBtn = (Button) root.findViewById(R.id.btn_main_balance);
        mMyOwnNoBtn = (Button) root.findViewById(R.id.btn_own_no);
        mDataBalanceBtn = (Button) root.findViewById(R.id.btn_data_balance);
        mOffer1Btn = (Button) root.findViewById(R.id.btn_offer1);
        mOffer2Btn = (Button) root.findViewById(R.id.btn_offer2);
        mCurrentPlanBtn = (Button) root.findViewById(R.id.btn_current_plan);

        homeNativeAdHolder = (NativeAppInstallAdView) root.findViewById(R.id.home_native_ad_holder);
        homeAdCardView = (CardView) root.findViewById(R.id.home_ad_card_view);

        mMainMenuBtn.setOnClickListener(this);
        mMainBalanceBtn.setOnClickListener(this);
        mMyOwnNoBtn.setOnClickListener(this);
        mDataBalanceBtn.setOnClickListener(this);
        mOffer1Btn.setOnClickListener(this);
        mOffer2Btn.setOnClickListener(this);
        mCurrentPlanBtn.setOnClickListener(this);

        // Created after the listeners are set, which still works because clicks are delivered only
        // once onCreateView has returned.
        mUtils = new Utils(getActivity());

        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.admob_native_ad_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Only a successful load shows the card; the empty failure handler leaves
                        // it as the layout set it.
                        homeAdCardView.setVisibility(View.VISIBLE);
                        displayAppInstallAd(homeNativeAdHolder, ad);
                        // Stored so onDestroyView can release the ad.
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

        // Loading is asynchronous, so the root is returned before any ad is shown.
        adLoader.loadAd(new AdRequest.Builder().build());
        return root;
    }
    @Override
    public void onDestroyView() {
        // Skips destroy when no ad loaded, then clears the field so it cannot be destroyed twice.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }
    /**
     * Fills the holder with the ad's icon, headline, body and call-to-action, registering each
     * asset view before the ad is bound.
     */
    private void displayAppInstallAd(ViewGroup nativeAdHolder, NativeAppInstallAd ad) {
        // Inflate a layout and add it to the parent ViewGroup.
        NativeAppInstallAdView adView;
        LayoutInflater inflater = (LayoutInflater) nativeAdHolder.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, this inflate attaches to nativeAdHolder and returns it, so adView
        // is the holder itself.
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

        // Called after every asset view is registered, so the ad binds to all of them.
        adView.setNativeAd(ad);
    }

    @Override
    public void onClick(View view) {
        // The label text is dialed exactly as shown, so each button's text in the layout must be a
        // dialable number or code.
        mNumber = ((Button) view).getText().toString();
        if (checkCallPermission()) {
            mUtils.callPhone(mNumber);
        }
    }

    @Override
    public void onCallPermissionGranted() {
        super.onCallPermissionGranted();
        // Dials the number stored by the click that was waiting for permission.
        mUtils.callPhone(mNumber);
    }
}
