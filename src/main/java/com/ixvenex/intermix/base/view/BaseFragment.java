package com.ixvenex.intermix.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Template fragment with a fixed call order. onCreate stores the host activity in self and calls
 * init. onCreateView inflates the subclass layout, and onViewCreated calls initView and then
 * getData, so data loading always finds the views ready.
 */
public abstract class BaseFragment extends Fragment {
    protected Context self;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored once here, so self stays null until onCreate has run.
        self = getActivity();
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, and passing true would add it twice.
        return inflater.inflate(getLayoutInflate(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        // Runs after initView, so subclasses may fill views they bound there.
        getData();
    }

    protected abstract int getLayoutInflate();

    protected abstract void init();

    protected abstract void initView(View view);

    protected abstract void getData();




}
