/*
 * Takes a coupon code typed by the user, checks its length, and dials a star-and-hash service
 * string built from it, with a native app-install ad on the same screen. The recharge button's
 * listener does the validation, builds the string into mNumber and dials it only if
 * checkCallPermission passes. onCallPermissionGranted later dials that same stored string. The ad
 * follows one path: it is loaded once per view creation, shown by displayAppInstallAd when it
 * arrives, kept in nativeAd, and destroyed in onDestroyView.
 */
package com.app.airtelbalancecheck.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.airtelbalancecheck.R;
import com.app.airtelbalancecheck.adapter.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class TopupFragment extends BaseFragment {

    private Button mRechargeBtn;
    private EditText mCouponEdt;
    private Utils mUtils;
    /**
     * Holds the full dial string built from the coupon, not the coupon alone, and
     * onCallPermissionGranted reads it again.
     */
    private String mNumber;

    //Native ad variables
    private NativeAppInstallAd nativeAd;
    private NativeAppInstallAdView topupNativeAdHolder;
    private CardView topupAdCardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topup, container, false);

        mUtils = new Utils(getActivity());

        mCouponEdt = (EditText) view.findViewById(R.id.edt_coupon_code);
        mRechargeBtn = (Button) view.findViewById(R.id.btn_recharge);

        //Native ad views
        topupNativeAdHolder = (NativeAppInstallAdView) view.findViewById(R.id.topup_native_ad_holder);
        topupAdCardView = (CardView) view.findViewById(R.id.topup_ad_card_view);


        mRechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input gets the generic prompt. Any other text not exactly 15 characters
                // long gets the length prompt. Only the length is tested, not which characters
                // were typed.
                if (TextUtils.isEmpty(mCouponEdt.getText())) {
                    Toast.makeText(getActivity(), "Enter coupon code", Toast.LENGTH_SHORT).show();
                } else if (mCouponEdt.getText().toString().length() != 15) {
                    Toast.makeText(getActivity(), "Enter 15 digit coupon code", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: the coupon 123456789012345 gives *121*3*123456789012345#, which is
                    // 7 prefix characters, 15 coupon characters and the closing # for 23 in all.
                    mNumber = "*121*3*" + mCouponEdt.getText().toString() + "#";
                    // Without permission nothing is dialed now, and the built string waits in
                    // mNumber for onCallPermissionGranted.
                    if (checkCallPermission()) {
                        mUtils.callPhone(mNumber);
                    }
                }
            }
        });


        // Requests only app-install ads with the unit id from resources. The card becomes visible
        // only inside the success callback, and the failure callback does nothing, so a failed
        // load leaves the card as the layout set it.
        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.admob_native_ad_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        topupAdCardView.setVisibility(View.VISIBLE);
                        displayAppInstallAd(topupNativeAdHolder, appInstallAd);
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
        // The ad exists only if a load succeeded, so views torn down earlier skip this. The field
        // is cleared so the ad is not destroyed twice.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }

    private void displayAppInstallAd(ViewGroup holder, NativeAppInstallAd nativeAd) {
        // With holder as the root, inflate attaches the shared ad layout and returns holder, which
        // is why the result can be cast to NativeAppInstallAdView.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) ((LayoutInflater) holder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_native_ad_layout, holder);
        ImageView ad_icon = (ImageView) adView.findViewById(R.id.ad_image);
        TextView ad_headline = (TextView) adView.findViewById(R.id.ad_title_text);
        TextView ad_body_text = (TextView) adView.findViewById(R.id.ad_body_text);
        Button install_btn = (Button) adView.findViewById(R.id.ad_install_button);

        // Each asset is copied into its child view and then registered with adView. The icon is
        // taken from the ad's image as a drawable.
        ad_icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        adView.setIconView(ad_icon);

        ad_headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(ad_headline);

        ad_body_text.setText(nativeAd.getBody());
        adView.setBodyView(ad_body_text);

        install_btn.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(install_btn);

        // The ad is bound last, after all four asset views are filled and registered.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onCallPermissionGranted() {
        // Calls the superclass first, then dials the coupon string saved by the recharge click.
        super.onCallPermissionGranted();
        mUtils.callPhone(mNumber);
    }
}
