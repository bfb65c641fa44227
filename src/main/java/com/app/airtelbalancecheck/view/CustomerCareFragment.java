/*
 * Offers customer-care shortcuts: two buttons dial the number shown as their label, and the
 * relationship-center button collects a six-character pincode and texts it to 121. Calls go
 * through checkCallPermission and SMS through checkSMSPermission; when either returns false, the
 * matching permission callback later replays the action from the stored mNumber and mMessage. A
 * native app-install ad is loaded with the view, shown only on success, and destroyed with the
 * view.
 */
package com.app.airtelbalancecheck.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class CustomerCareFragment extends BaseFragment implements View.OnClickListener {

    private Button mCustomerCareBtn, mComplaintHelplineBtn, mAirtelRelationshipBtn;
    /**
     * Shared by both paths: the call path sets only mNumber, while the SMS path sets both, so the
     * permission callbacks act on whatever the latest click stored.
     */
    private String mNumber, mMessage;
    private Utils mUtils;
    private NativeAppInstallAdView cuscareNativeAdHolder;
    private CardView cuscareAdCardView;
    /**
     * The loaded ad, kept only so onDestroyView can destroy it; null before loading and after
     * destruction.
     */
    private NativeAppInstallAd nativeAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_care,container,false);

        mUtils = new Utils(getActivity());

        mCustomerCareBtn = (Button) root.findViewById(R.id.btn_customer_care);
        mComplaintHelplineBtn = (Button) root.findViewById(R.id.btn_complain_helpline);
        mAirtelRelationshipBtn = (Button) root.findViewById(R.id.btn_relationship_center);

        cuscareNativeAdHolder = (NativeAppInstallAdView) root.findViewById(R.id.cuscare_native_ad_holder);
        cuscareAdCardView = (CardView) root.findViewById(R.id.cuscare_ad_card_view);

        mCustomerCareBtn.setOnClickListener(this);
        mComplaintHelplineBtn.setOnClickListener(this);
        mAirtelRelationshipBtn.setOnClickListener(this);


        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.admob_native_ad_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Only a successful load makes the card visible; the empty failure handler
                        // leaves it as the layout set it.
                        cuscareAdCardView.setVisibility(View.VISIBLE);
                        displayAppInstallAd(cuscareNativeAdHolder, ad);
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

        // Asynchronous; the view is returned before the ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());

        return root;
    }

    @Override
    public void onDestroyView() {
        // Skips destroy when no ad loaded, and nulls the field so it is never destroyed twice.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }

    /**
     * Binds the ad's icon, headline, body and call-to-action into the holder, registering each
     * asset view before setNativeAd.
     */
    private void displayAppInstallAd(ViewGroup nativeAdHolder, NativeAppInstallAd ad) {
        // Inflate a layout and add it to the parent ViewGroup.
        NativeAppInstallAdView adView;
        LayoutInflater inflater = (LayoutInflater) nativeAdHolder.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two-argument inflate attaches to nativeAdHolder and returns it, so adView is the
        // holder itself.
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

        adView.setNativeAd(ad);
    }

    @Override
    public void onClick(View view) {
        // Only this button sends an SMS; the other two fall through to dialing their label text.
        if (view.getId() == R.id.btn_relationship_center) {

            // A new dialog is built on each click, so the field is empty every time it opens.
            final Dialog pincodeDialog = new Dialog(getActivity());
            pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pincodeDialog.setContentView(R.layout.dialog_pin_code);
            pincodeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            pincodeDialog.setCancelable(true);

            // Final so the OK handler can read the field when it runs.
            final EditText pincodeEdt = (EditText) pincodeDialog.findViewById(R.id.edt_pincode);
            Button okBtn = (Button) pincodeDialog.findViewById(R.id.btnOk);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input keeps the dialog open and only shows a toast.
                    if (TextUtils.isEmpty(pincodeEdt.getText())) {
                        Toast.makeText(getActivity(), "Enter pincode", Toast.LENGTH_SHORT).show();
                    } else if (pincodeEdt.getText().toString().length() != 6) {
                        Toast.makeText(getActivity(), "Enter 6 digit pincode", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog closes before permission is checked, so a denied permission
                        // does not keep it open.
                        pincodeDialog.dismiss();
                        mNumber = "121";
                        // Wraps the pincode in angle brackets after the prefix; e.g. input 110001
                        // gives the message "ARC<110001>" sent to 121.
                        mMessage = "ARC<" + pincodeEdt.getText().toString() + ">";
                        // If permission is not yet granted, the number and message stay in the
                        // fields for onSMSPermissionGranted to send.
                        if (checkSMSPermission()) {
                            mUtils.sendSMS(mNumber, mMessage);
                        }
                    }
                }
            });
            // Cancelable, so back or an outside tap closes it without sending anything.
            pincodeDialog.show();
        }
        else {
            // The label text is the number dialed, so each label in the layout must be dialable.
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
        // Sends the number and message stored before the permission check returned false.
        mUtils.sendSMS(mNumber,mMessage);
    }
}
