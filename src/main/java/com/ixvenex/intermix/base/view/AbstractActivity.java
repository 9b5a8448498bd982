/*
 * Builds each activity's screen on create: stores the activity in self, runs the subclass's
 * onPrepareCreateView hook, then installs an empty FrameLayout as the whole content view and keeps
 * it in contentLayout.
 */
package com.ixvenex.intermix.base.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Root of the app's activities: sets self and the contentLayout that BaseActivity fills.
 */
public abstract class AbstractActivity extends FragmentActivity {

    public enum ToolbarType {NONE}

    protected AbstractActivity self;
    protected ViewGroup contentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hook so the hook can use it; contentLayout is still null there.
        self = this;
        onPrepareCreateView();
        contentLayout = new FrameLayout(this);
        setContentView(contentLayout);
    }

    protected abstract ToolbarType getToolbarType();

    protected abstract void onPrepareCreateView();

    public abstract void minimizeApp();
}
