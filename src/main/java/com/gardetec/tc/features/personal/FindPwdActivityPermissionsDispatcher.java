/*
 * Requests READ_SMS and RECEIVE_SMS for `FindPwdActivity` and calls its `requestPermissions` once
 * both are held, either immediately or after the user grants them.
 */
package com.gardetec.tc.features.personal;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FindPwdActivityPermissionsDispatcher {
  /**
   * Request code sent with the prompt; results carrying any other code are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSIONS = 0;

  private static final String[] PERMISSION_REQUESTPERMISSIONS = new String[] {"android.permission.READ_SMS","android.permission.RECEIVE_SMS"};

  private FindPwdActivityPermissionsDispatcher() {
  }

  static void requestPermissionsWithPermissionCheck(@NonNull FindPwdActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONS)) {
      target.requestPermissions();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONS, REQUEST_REQUESTPERMISSIONS);
    }
  }

  static void onRequestPermissionsResult(@NonNull FindPwdActivity target, int requestCode, int[] grantResults) {
    if (requestCode == REQUEST_REQUESTPERMISSIONS) {
      // Acts only when the grant results report granted; on denial nothing is called.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermissions();
      }
    }
  }
}
