/*
 * Robolectric tests of the contact page. Each test creates a ServiceHost, launches MainActivity
 * and opens the page with btn_contact. They check the email item's mailto intent and the toast
 * shown when no mail app exists. They also check the phone items' CALL_PHONE flow: a request with
 * code 1, dialling with ACTION_CALL once granted, and the reminder dialog after a denial.
 */
package com.ixvenex.intermix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ixvenex.intermix.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};

    private MainActivity activity;

    @Before
    public void setUp() {
        // Created before the activity is built, as in the other classes here; the object is not
        // kept because no test reads it.
        new ServiceHost();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_contact).performClick();
    }

    /**
     * Consumes the next started activity, so use it once per expected call; number is a string
     * resource whose text must follow "tel:".
     */
    private void assertDialled(int number) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:" + activity.getString(number), intent.getDataString());
    }

    /**
     * Only the request code 1 and the first requested permission are checked.
     */
    private void assertCallPermissionRequested() {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
    }

    @Test
    public void emailItemOpensAMailApp() {
        activity.findViewById(R.id.item_email).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:" + activity.getString(R.string.about_email), intent.getDataString());
    }

    @Test
    public void emailItemWithoutAMailAppShowsAToast() {
        // checkActivities(true) makes Robolectric refuse activities that no app can handle, as on
        // a phone without a mail app, so the click falls back to the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.item_email).performClick();

        assertEquals(activity.getString(R.string.cannot_open_app_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studioNumberIsDialledOnceCallPermissionIsGranted() {
        // Without the permission the click only asks for it; nothing is dialled until the result
        // arrives.
        activity.findViewById(R.id.tv_phone_studio1).performClick();
        assertCallPermissionRequested();

        // Granted in the shadow first, so a permission check made while handling the result
        // passes.
        shadowOf(activity.getApplication()).grantPermissions(CALL);
        activity.onRequestPermissionsResult(1, CALL, new int[]{PackageManager.PERMISSION_GRANTED});
        assertDialled(R.string.phone_studio1);
    }

    @Test
    public void marketingItemDialsAtOnceWhenAlreadyGranted() {
        // The permission is held before the click, so the number is dialled at once with no result
        // to deliver.
        shadowOf(activity.getApplication()).grantPermissions(CALL);
        activity.findViewById(R.id.item_marketing).performClick();

        assertDialled(R.string.phone_marketing);
    }

    @Test
    public void aDenialShowsTheReminderWhoseAllowAsksAgainAndNoThanksCloses() {
        activity.findViewById(R.id.tv_phone_studio).performClick();
        activity.onRequestPermissionsResult(1, CALL, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_remind_user_grants_permissions), ((TextView) dialog.findViewById(R.id.lbl_msg)).getText().toString());

        // Kept so that assertNotSame proves Allow made a new request rather than the old one being
        // read again.
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        dialog.findViewById(R.id.lbl_positive).performClick();
        assertFalse(dialog.isShowing());
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertCallPermissionRequested();

        // A second denial shows the dialog again; No thanks only closes it and leaves the activity
        // running.
        activity.onRequestPermissionsResult(1, CALL, new int[]{PackageManager.PERMISSION_DENIED});
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lbl_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
