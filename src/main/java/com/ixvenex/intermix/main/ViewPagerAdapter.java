package com.ixvenex.intermix.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvenex.intermix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager pages in the order they were added.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    /**
     * The page that the R.id.view_pager pager shows at this position: the one its fragment manager
     * already holds, as after the screen is restored, else the given one.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T pageShownAt(int position, T page) {
        Fragment held = fragmentManager.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return held != null ? (T) held : page;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
