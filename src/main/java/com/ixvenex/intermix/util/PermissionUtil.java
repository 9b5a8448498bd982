/*
 * Checks and requests Android runtime permissions and prompts the user again when a request is
 * refused. An activity calls isGranted, which on API 23 and up asks the system for the whole array
 * if any entry is missing. The activity's permission-result callback then hands the results to one
 * of the onRequestPermissionsResult overloads. Those either fire the caller's IPermissonAllow or
 * show a non-cancelable reminder built with showConfirmationDialog. Accepting the reminder loops
 * back into isGranted, and declining it may finish the activity.
 */
package com.ixvenex.intermix.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvenex.intermix.AppController;
import com.ixvenex.intermix.R;

public class PermissionUtil {

    /**
     * Request code a caller can pass to isGranted and then match in its permission-result
     * callback; the code here only passes it through.
     */
    public static final int RC_PERMISSIONS = 1;

    /**
     * Permissions a caller can request together by passing them to isGranted; the array is public
     * and not final, so its reference can be reassigned at runtime.
     */
    public static String[] permission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS

    };

    /**
     * Shows a title-less dialog from the dialog_confirmation layout with the given message and
     * button labels. Each label dismisses the dialog before calling its IConfirmation method, so
     * the callback runs with the dialog already closed.
     */
    public static void showConfirmationDialog(final Context ctx, String msg,
                                              String positive, String negative,
                                              boolean isReturn,
                                              final IConfirmation confirmation) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background means only the layout's own drawing is visible, not
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_confirmation);
        // The layout must contain lbl_msg, lbl_negative and lbl_positive; a missing id makes
        // findViewById return null, and the setText calls below then throw.
        TextView lblMsg = dialog.findViewById(R.id.lbl_msg);
        TextView lblNegative = dialog.findViewById(R.id.lbl_negative);
        TextView lblPositive = dialog.findViewById(R.id.lbl_positive);
        lblMsg.setText(msg);
        lblNegative.setText(negative);
        lblPositive.setText(positive);
        lblNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                confirmation.onNegative();
            }
        });
        lblPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmation.onPositive();
            }
        });
        // isReturn decides whether a back press can close the dialog; closing it that way calls
        // neither onPositive nor onNegative, because no cancel listener is set.
        dialog.setCancelable(isReturn);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Returns true only when every permission in ps is already granted, and always below API 23,
     * where permissions are granted at install. On the first missing permission it shows err as a
     * toast (skipped when err is null or empty), stops checking, and requests the whole ps array
     * under reqCode. The user's answer arrives later through the activity's callback, not through
     * this return value. Example: ps {CAMERA, READ_SMS} with only CAMERA granted stops at index 1,
     * toasts once and asks for both. An empty ps returns true.
     */
    public static boolean isGranted(final Activity act, String[] ps,
                                    int reqCode, String err) {
        boolean isAllow = true;
        if (isMarshmallow()) {
            for (int i = 0; i < ps.length; ++i) {
                isAllow = (ContextCompat.checkSelfPermission(act, ps[i]) == PackageManager.PERMISSION_GRANTED);
                if (!isAllow) {
                    if (err != null && err.length() > 0) {
                        Toast.makeText(act, err, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
            if (!isAllow) {
                ActivityCompat.requestPermissions(act, ps, reqCode);
            }
        }
        return isAllow;
    }

    /**
     * Runtime permission checks apply from API 23 (M) onward; on older releases isGranted treats
     * every permission as granted.
     */
    public static boolean isMarshmallow() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Callback that onRequestPermissionsResult runs once every checked result is granted.
     */
    public interface IPermissonAllow {
        public void onPermissionAllow();
    }

    /**
     * Receives which button of showConfirmationDialog was tapped; the dialog is already dismissed
     * when either method runs.
     */
    public interface IConfirmation {
        public void onPositive();

        public void onNegative();
    }

    /**
     * Forward the activity's permission results here, with the same ps and reqCode. Only result
     * arrays of length one or two are checked: any DENIED entry shows the reminder with finishing
     * enabled, otherwise allow runs. Other lengths, including the empty array of an interrupted
     * request, call nothing. Example: {GRANTED, DENIED} shows the reminder.
     */
    public static void onRequestPermissionsResult(final Activity act, int reqCode,
                                                  final String[] ps,
                                                  int[] grantResults,
                                                  IPermissonAllow allow) {
        if (grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showPermissionsReminder(act, ps, reqCode, true);
            } else {
                allow.onPermissionAllow();
            }
        } else if (grantResults.length == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED
                    || grantResults[1] == PackageManager.PERMISSION_DENIED) {
                showPermissionsReminder(act, ps, reqCode, true);
            } else {
                allow.onPermissionAllow();
            }
        }
    }

    /**
     * Same as the overload above, except that isFinish decides whether declining the reminder may
     * finish the activity; false keeps the activity open.
     */
    public static void onRequestPermissionsResult(final Activity act, final boolean isFinish, int reqCode,
                                                  final String[] ps,
                                                  int[] grantResults,
                                                  IPermissonAllow allow) {
        if (grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showPermissionsReminder(act,isFinish, ps, reqCode, true);
            } else {
                allow.onPermissionAllow();
            }
        } else if (grantResults.length == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED
                    || grantResults[1] == PackageManager.PERMISSION_DENIED) {
                showPermissionsReminder(act, isFinish, ps, reqCode, true);
            } else {
                allow.onPermissionAllow();
            }
        }
    }

    /**
     * Shows a reminder the user cannot cancel. Allow calls isGranted again with no toast text,
     * which re-requests ps under the same reqCode and so can lead back here. Declining finishes
     * act when shouldFinish is true.
     */
    private static void showPermissionsReminder(final Activity act,
                                                final String[] ps,
                                                final int reqCode,
                                                final boolean shouldFinish) {
        // The texts are read through AppController's instance rather than through act, so they
        // resolve against that object's resources.
        showConfirmationDialog(act, AppController.getInstance().getString(R.string.msg_remind_user_grants_permissions),
                AppController.getInstance().getString(R.string.allow),
                AppController.getInstance().getString(R.string.no_thank), false, new IConfirmation() {
                    @Override
                    public void onPositive() {
                        isGranted(act, ps, reqCode, null);
                    }

                    @Override
                    public void onNegative() {
                        if (shouldFinish) {
                            act.finish();
                        }
                    }
                });
    }

    /**
     * Variant whose decline button finishes act only when both shouldFinish and isFinish are true;
     * the Allow path is unchanged.
     */
    private static void showPermissionsReminder(final Activity act,
                                                final boolean isFinish,
                                                final String[] ps,
                                                final int reqCode,
                                                final boolean shouldFinish) {
        showConfirmationDialog(act, AppController.getInstance().getString(R.string.msg_remind_user_grants_permissions),
                AppController.getInstance().getString(R.string.allow),
                AppController.getInstance().getString(R.string.no_thank), false, new IConfirmation() {
                    @Override
                    public void onPositive() {
                        isGranted(act, ps, reqCode, null);
                    }

                    @Override
                    public void onNegative() {
                        if (shouldFinish && isFinish) {
                            act.finish();
                        }
                    }
                });
    }
}
