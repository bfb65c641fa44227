package com.app.airtelbalancecheck.view;

import android.app.Fragment;
import android.content.pm.PackageManager;

/**
 * Screen base class. Before a screen dials or sends an SMS it checks the permission here; when it
 * is missing the fragment asks for it, and a grant calls the screen back to finish what waited.
 */
public class BaseFragment extends Fragment {

    private static final int CALL_PERMISSION_REQUEST = 1;
    private static final int SMS_PERMISSION_REQUEST = 2;

    /** True when CALL_PHONE is granted; otherwise asks for it and returns false. */
    public boolean checkCallPermission() {
        return checkPermission(android.Manifest.permission.CALL_PHONE, CALL_PERMISSION_REQUEST);
    }

    /** True when SEND_SMS is granted; otherwise asks for it and returns false. */
    public boolean checkSMSPermission() {
        return checkPermission(android.Manifest.permission.SEND_SMS, SMS_PERMISSION_REQUEST);
    }

    private boolean checkPermission(String permission, int requestCode) {
        if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == CALL_PERMISSION_REQUEST) {
            onCallPermissionGranted();
        } else if (requestCode == SMS_PERMISSION_REQUEST) {
            onSMSPermissionGranted();
        }
    }

    /** Called once CALL_PHONE has been granted at the fragment's request. */
    public void onCallPermissionGranted() {
    }

    /** Called once SEND_SMS has been granted at the fragment's request. */
    public void onSMSPermissionGranted() {
    }
}
