/*
 * Runs LoginRegistActivity.requestPermissions once both SMS permissions are held. If they are
 * already granted it runs at once; otherwise it runs after the system dialog returns with request
 * code 4 and every result granted. A denial or any other request code does nothing.
 */
package com.gardetec.tc.features.personal;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginRegistActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSIONS = 4;

    private static final String[] PERMISSION_REQUESTPERMISSIONS = new String[] {"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"};

    private LoginRegistActivityPermissionsDispatcher() {
    }

    static void requestPermissionsWithPermissionCheck(@NonNull LoginRegistActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONS)) {
            target.requestPermissions();
        } else {
            // The answer arrives asynchronously in the activity's onRequestPermissionsResult,
            // which passes it to the method below.
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONS, REQUEST_REQUESTPERMISSIONS);
        }
    }

    static void onRequestPermissionsResult(@NonNull LoginRegistActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSIONS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermissions();
                }
                break;
            default:
                break;
        }
    }
}
