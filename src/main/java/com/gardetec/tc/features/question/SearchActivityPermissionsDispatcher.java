/*
 * Runs three SearchActivity actions (microphone, storage, camera) only once their runtime
 * permission is held. Each ...WithPermissionCheck method calls the action at once if the
 * permission is already granted, and otherwise asks the system with its own request code. The
 * activity has to pass its permission result on to onRequestPermissionsResult. That method maps
 * the code back to the action, calling it on success or its ...Fail callback on refusal.
 */
package com.gardetec.tc.features.question;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SearchActivityPermissionsDispatcher {

  /**
   * Codes 6, 7 and 8 are the only link between a request and its result, so they must stay
   * distinct from each other and from any other request code the activity uses.
   */
  private static final int REQUEST_REQUESTCAMERAPERMISSION = 6;

  private static final int REQUEST_REQUESTMICROPHONE = 7;

  private static final int REQUEST_REQUESTSTORAGEPERMISSION = 8;

  private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = new String[]{"android.permission.CAMERA"};

  private static final String[] PERMISSION_REQUESTMICROPHONE = new String[]{"android.permission.RECORD_AUDIO"};

  private static final String[] PERMISSION_REQUESTSTORAGEPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private SearchActivityPermissionsDispatcher() {
  }

  static void requestMicrophoneWithPermissionCheck(@NonNull SearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICROPHONE)) {
      target.requestMicrophone();
    } else {
      // The action is not run here; it runs later from onRequestPermissionsResult, and only if the
      // user grants the permission.
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICROPHONE, REQUEST_REQUESTMICROPHONE);
    }
  }

  static void requestStoragePermissionWithPermissionCheck(@NonNull SearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSION)) {
      target.requestStoragePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSION, REQUEST_REQUESTSTORAGEPERMISSION);
    }
  }

  static void requestCameraPermissionWithPermissionCheck(@NonNull SearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
      target.requestCameraPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
    }
  }

  /**
   * verifyPermissions succeeds only when every entry in grantResults is granted; a refusal goes to
   * the matching ...Fail method.
   */
  static void onRequestPermissionsResult(@NonNull SearchActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTCAMERAPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestCameraPermission();
        } else {
          target.requestCameraPermissionFail();
        }
        break;
      case REQUEST_REQUESTMICROPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestMicrophone();
        } else {
          target.requestMicrophoneFail();
        }
        break;
      case REQUEST_REQUESTSTORAGEPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestStoragePermission();
        } else {
          target.requestStoragePermissionFail();
        }
        break;
      // Request codes this class did not issue fall through and are ignored.
      default:
        break;
    }
  }
}
