package com.ixvenex.intermix.main;

import android.view.View;
import android.widget.TextView;

import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.view.BaseActivity;

/**
 * An activity with the custom top bar: its back button goes back and its action button is hidden.
 */
public abstract class BaseActivityCustomToolbar extends BaseActivity {

    protected void initToolbarCustom() {
        findViewById(R.id.c_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.c_btn_action).setVisibility(View.INVISIBLE);
    }

    protected void setTitleToolbar(String title) {
        ((TextView) findViewById(R.id.c_tv_title)).setText(title);
    }
}
