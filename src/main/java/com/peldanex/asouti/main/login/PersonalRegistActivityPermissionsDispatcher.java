/*
 * Gates the SMS permission request for the registration screen. If both permissions are already
 * held it calls getPermissions at once; otherwise it asks the system using request code 1. The
 * result handler calls getPermissions only when verifyPermissions accepts the grants.
 */
package com.peldanex.asouti.main.login;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonalRegistActivityPermissionsDispatcher {
  private static final int REQUEST_GETPERMISSIONS = 1;

  /**
   * Both permissions must be granted for hasSelfPermissions to pass.
   */
  private static final String[] PERMISSION_GETPERMISSIONS = new String[] {"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"};

  private PersonalRegistActivityPermissionsDispatcher() {
  }

  static void getPermissionsWithPermissionCheck(@NonNull PersonalRegistActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSIONS)) {
      target.getPermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONS, REQUEST_GETPERMISSIONS);
    }
  }

  static void onRequestPermissionsResult(@NonNull PersonalRegistActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getPermissions();
      }
      break;
      default:
      break;
    }
  }
}
