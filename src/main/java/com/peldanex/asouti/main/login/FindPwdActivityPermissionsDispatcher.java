/*
 * Runtime permission helper for FindPwdActivity's SMS permissions.
 * getPermissionsWithPermissionCheck calls getPermissions at once when READ_SMS and RECEIVE_SMS are
 * both held, and otherwise asks the system using REQUEST_GETPERMISSIONS.
 * onRequestPermissionsResult must be given the activity's permission callback; it calls
 * getPermissions only when the request code matches and every result is a grant.
 */
package com.peldanex.asouti.main.login;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FindPwdActivityPermissionsDispatcher {
    private static final int REQUEST_GETPERMISSIONS = 0;

    private static final String[] PERMISSION_GETPERMISSIONS = new String[]{"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"};

    private FindPwdActivityPermissionsDispatcher() {
    }

    static void getPermissionsWithPermissionCheck(FindPwdActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSIONS)) {
            target.getPermissions();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONS, REQUEST_GETPERMISSIONS);
        }
    }

    static void onRequestPermissionsResult(FindPwdActivity target, int requestCode, int[] grantResults) {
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
