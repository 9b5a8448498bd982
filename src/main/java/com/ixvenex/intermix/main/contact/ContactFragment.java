/*
 * Shows the studio's contact details and turns taps into actions: the email row opens a mail app
 * addressed with the email string from resources, and the two studio numbers and the marketing row
 * place a call with the matching number's text. Each click handler stores its view in viewOnclick
 * before acting, because call() chooses the number by comparing that reference. Calls pass through
 * a CALL_PHONE permission check first.
 */
package com.ixvenex.intermix.main.contact;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.view.BaseFragment;
import com.ixvenex.intermix.util.AppUtil;
import com.ixvenex.intermix.util.PermissionUtil;

public class ContactFragment extends BaseFragment {
    private TextView    tvEmail, tvPhoneStudio,tvPhoneStudio1, tvPhoneMarketing;
    /**
     * viewOnclick holds whichever view was clicked last. It is the only state shared between the
     * click handlers and call(), and it stays null until the first click.
     */
    private View btnEmail, btnStudio, btnMarketing, viewOnclick;
    public static ContactFragment newInstance(){
        return new ContactFragment();
    }

    @Override
    protected int getLayoutInflate() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(View view) {
        tvEmail         = view.findViewById(R.id.tv_email);
        btnEmail        = view.findViewById(R.id.item_email);
        btnStudio       = view.findViewById(R.id.item_studio);
        btnMarketing    = view.findViewById(R.id.item_marketing);
        tvPhoneStudio   = view.findViewById(R.id.tv_phone_studio);
        tvPhoneStudio1  = view.findViewById(R.id.tv_phone_studio1);
        tvPhoneMarketing= view.findViewById(R.id.tv_phone_marketing);

        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOnclick = btnEmail;
                sendEmail();
            }
        });
        tvPhoneStudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOnclick = tvPhoneStudio;
                checkPermission();
            }
        });
        tvPhoneStudio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOnclick = tvPhoneStudio1;
                checkPermission();
            }
        });
        btnMarketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOnclick = btnMarketing;
                checkPermission();
            }
        });
    }

    @Override
    protected void getData() {

    }

    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI matches only apps that handle that scheme, so when none
        // is installed startActivity throws ActivityNotFoundException and the toast is shown
        // instead.
        emailIntent.setData(Uri.parse("mailto:" + self.getResources().getString(R.string.about_email)));
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            AppUtil.showToast(self, getString(R.string.cannot_open_app_email));
        }
    }

    private void checkPermission() {
        // Dialing happens here only when isGranted reports CALL_PHONE as held; otherwise this
        // method returns without calling.
        if (PermissionUtil.isGranted(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, PermissionUtil.RC_PERMISSIONS, "")) {
            call();
        }
    }

    public void call() {
        // The stored view is compared by reference. A marketing click dials the number shown in
        // tvPhoneMarketing, and a stored email view matches no branch, so nothing is dialed.
        if (viewOnclick == btnMarketing) {
            AppUtil.call(self, tvPhoneMarketing.getText().toString());
        } else if(viewOnclick == tvPhoneStudio) {
            AppUtil.call(self, tvPhoneStudio.getText().toString());
        } else if(viewOnclick == tvPhoneStudio1) {
            AppUtil.call(self, tvPhoneStudio1.getText().toString());
        }
    }
}
