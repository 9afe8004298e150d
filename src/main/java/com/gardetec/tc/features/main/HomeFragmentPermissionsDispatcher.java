/*
 * Gates three HomeFragment actions, camera, microphone and storage, behind runtime permissions.
 * Each WithPermissionCheck method runs the action at once when the permission is held, and
 * otherwise asks the fragment to request it under its own request code. The fragment must forward
 * onRequestPermissionsResult here, where the code picks either the action or its Fail handler.
 */
package com.gardetec.tc.features.main;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
  /**
   * Request codes 0 to 2 only need to be distinct; they map each result back to its action.
   */
  private static final int REQUEST_REQUESTCAMERAPERMISSION = 0;

  private static final int REQUEST_REQUESTMICROPHONE = 1;

  private static final int REQUEST_REQUESTSTORAGEPERMISSION = 2;

  private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = new String[]{"android.permission.CAMERA"};

  private static final String[] PERMISSION_REQUESTMICROPHONE = new String[]{"android.permission.RECORD_AUDIO"};

  private static final String[] PERMISSION_REQUESTSTORAGEPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private HomeFragmentPermissionsDispatcher() {
  }

  /**
   * Checks against the host activity; requireActivity throws if the fragment isn't attached.
   */
  static void requestMicrophoneWithPermissionCheck(@NonNull HomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_REQUESTMICROPHONE)) {
      target.requestMicrophone();
    } else {
      // Asynchronous: if the permission is granted, the action runs later, from
      // onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_REQUESTMICROPHONE, REQUEST_REQUESTMICROPHONE);
    }
  }

  static void requestStoragePermissionWithPermissionCheck(@NonNull HomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_REQUESTSTORAGEPERMISSION)) {
      target.requestStoragePermission();
    } else {
      target.requestPermissions(PERMISSION_REQUESTSTORAGEPERMISSION, REQUEST_REQUESTSTORAGEPERMISSION);
    }
  }

  static void requestCameraPermissionWithPermissionCheck(@NonNull HomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_REQUESTCAMERAPERMISSION)) {
      target.requestCameraPermission();
    } else {
      target.requestPermissions(PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
    }
  }

  /**
   * Takes only the grant results. For example, code 1 with every result granted calls
   * requestMicrophone, while any denial calls requestMicrophoneFail. Unknown codes are ignored.
   */
  static void onRequestPermissionsResult(@NonNull HomeFragment target, int requestCode,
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
      default:
        break;
    }
  }
}
