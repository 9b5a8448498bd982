/*
 * Template activity that runs a fixed order of hooks after the superclass setup. It first calls an
 * optional pre-inflation hook, then inflates the subclass layout into contentLayout, then calls
 * initView and onViewCreated.
 */
package com.ixvenex.intermix.base.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseActivity extends AbstractActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBeforeChildView();
        inflateChildView();
        initView();
        onViewCreated();
    }

    private void inflateChildView(){
        // With a non-null root, inflate attaches the new views to contentLayout, so that field
        // must already be set when this runs.
        getLayoutInflater().inflate(getLayoutInflate(), contentLayout);

    }

    protected abstract int getLayoutInflate();

    protected void initBeforeChildView(){

    }

    protected abstract void initView();

    protected abstract void onViewCreated();

}
