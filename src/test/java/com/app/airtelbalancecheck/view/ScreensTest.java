/*
 * Drives every screen through MainActivity's menu and checks each button's effect. A call shows up
 * as an ACTION_CALL intent among the started activities, an SMS as the last message SmsManager
 * recorded, and bad input as a toast. Both permissions are granted before each start, except where
 * a test revokes one to follow BaseFragment's request, answer and callback path.
 */
package com.app.airtelbalancecheck.view;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.SEND_SMS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.airtelbalancecheck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Each screen's buttons, reached through the launcher activity's menu, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity activity;

    @Before
    public void grantAndStart() {
        // Granting before the activity is built lets BaseFragment's check pass at once, so calls
        // and SMS go out without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE, SEND_SMS);
        // SmsManager.getDefault() outlives a test: forget the SMS that an earlier test sent.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The menu click queues a fragment commit; idling the main looper runs it so the container
     * holds the new screen.
     */
    private View open(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Clicks the button and returns its label. */
    private static String click(View screen, int button) {
        TextView view = screen.findViewById(button);
        view.performClick();
        return view.getText().toString();
    }

    /**
     * getNextStartedActivity pops the oldest started intent, so each check consumes one call.
     * getSchemeSpecificPart decodes what Utils encoded, so "*123#" compares against the raw code.
     */
    private void assertDialled(String number) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(number, call.getData().getSchemeSpecificPart());
    }

    private void assertNothingDialled() {
        // Null means the queue is empty, so right after assertDialled it proves that no further
        // activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertSmsTo121(String text) {
        // Only the last message is kept, so each check must follow its own send.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("121", sms.getDestinationAddress());
        assertEquals(text, sms.getText());
    }

    @Test
    public void homeDialsItsLabelWithTheHash() {
        assertEquals("*123#", click(open(R.id.menu_home), R.id.btn_main_balance));
        assertDialled("*123#");
    }

    @Test
    public void dataDialsCodesAndSendsActivate3GBySms() {
        View data = open(R.id.menu_data);
        // Activate 3G goes out as an SMS of its label and starts no call.
        assertSmsTo121(click(data, R.id.btn_activate_3g));
        assertNothingDialled();
        assertDialled(click(data, R.id.btn_data_charged_details));
    }

    @Test
    public void bundleDialsPacks() {
        assertDialled(click(open(R.id.menu_bundle), R.id.btn_packs));
    }

    @Test
    public void topupDialsOnlyA15DigitCoupon() {
        View topup = open(R.id.menu_topup);
        EditText coupon = topup.findViewById(R.id.edt_coupon_code);
        // With an empty field the toast asks for a code, and 14 digits get the length toast. Only
        // 15 digits dial, wrapped in *121*3* and #.
        click(topup, R.id.btn_recharge);
        assertEquals("Enter coupon code", ShadowToast.getTextOfLatestToast());
        coupon.setText("12345678901234");
        click(topup, R.id.btn_recharge);
        assertEquals("Enter 15 digit coupon code", ShadowToast.getTextOfLatestToast());
        assertNothingDialled();
        coupon.setText("123456789012345");
        click(topup, R.id.btn_recharge);
        assertDialled("*121*3*123456789012345#");
    }

    @Test
    public void vasSendsStartAndStopBySmsAndDialsTheOthers() {
        View vas = open(R.id.menu_vas);
        // Each SMS is checked right after its click because the second send replaces the first as
        // the last message.
        assertSmsTo121(click(vas, R.id.btn_start_any_service));
        assertSmsTo121(click(vas, R.id.btn_stop_any_service));
        assertNothingDialled();
        assertDialled(click(vas, R.id.btn_hello_tunes));
    }

    @Test
    public void otherDialsTransferBalance() {
        assertDialled(click(open(R.id.menu_other), R.id.btn_transfer_balance));
    }

    @Test
    public void customerCareDialsAndSendsAValidPincode() {
        View care = open(R.id.menu_customer_care);
        assertDialled(click(care, R.id.btn_complain_helpline));

        // The relationship center button opens a dialog whose OK button checks the pincode, tried
        // here empty, then with 5 digits, then with 6.
        click(care, R.id.btn_relationship_center);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pincode = dialog.findViewById(R.id.edt_pincode);
        View ok = dialog.findViewById(R.id.btnOk);
        ok.performClick();
        assertEquals("Enter pincode", ShadowToast.getTextOfLatestToast());
        pincode.setText("11000");
        ok.performClick();
        assertEquals("Enter 6 digit pincode", ShadowToast.getTextOfLatestToast());
        // Null holds because @Before cleared the last message, so this shows that the 5-digit
        // pincode sent nothing.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        pincode.setText("110001");
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertSmsTo121("ARC<110001>");
    }

    /** Answers the screen's pending permission request, checking that it asked for permission. */
    private void answer(String permission, int result) {
        // Robolectric records requestPermissions as an intent started for result, so finding it
        // proves that the screen asked instead of acting. The plain copy popped next keeps
        // assertNothingDialled from taking the request for a call.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity(); // the request stands among started activities too
        // The request must name this one permission and no other.
        assertArrayEquals(new String[]{permission},
                request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The result carries the same names and results extras as a real answer, so it ends in
        // BaseFragment.onRequestPermissionsResult, which acts only when the first result is
        // granted.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void callWaitsForPermissionAndGoesOutOnlyWhenGranted() {
        // Revoked after @Before's grant, so clicking Home's main menu button asks for permission
        // instead of dialling, and the denial leaves nothing dialled.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CALL_PHONE);
        View home = open(R.id.menu_home);
        click(home, R.id.btn_main_menu);
        answer(CALL_PHONE, PackageManager.PERMISSION_DENIED);
        assertNothingDialled();

        // The permission is still not granted, so the second click asks again; this time the grant
        // lets the waiting call to the label go out.
        String label = click(home, R.id.btn_main_menu);
        answer(CALL_PHONE, PackageManager.PERMISSION_GRANTED);
        assertDialled(label);
    }

    @Test
    public void smsWaitsForPermissionAndGoesOutWhenGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SEND_SMS);
        View vas = open(R.id.menu_vas);
        String label = click(vas, R.id.btn_start_any_service);
        // Nothing is sent before the answer; the grant then sends the waiting SMS.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        answer(SEND_SMS, PackageManager.PERMISSION_GRANTED);
        assertSmsTo121(label);
    }
}
