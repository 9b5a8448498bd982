/*
 * Builds a one-page pager holding the playing page and binds UpdateProgramNamesService so that its
 * updates reach that page. initView builds the pager first, then starts and binds the service. The
 * connection callback registers this fragment as the playlist listener; updatePlayList then
 * forwards each list, and onComplete refreshes the playing page's title. onResume and
 * onDestroyView keep the listener and the binding in step with the fragment's view.
 */
package com.ixvenex.intermix.main.listenradio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixvenex.intermix.AppController;
import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.view.BaseFragment;
import com.ixvenex.intermix.listener.App_pause;
import com.ixvenex.intermix.listener.UpdatePlayListListener;
import com.ixvenex.intermix.main.ViewPagerAdapter;
import com.ixvenex.intermix.main.listenradio.playing.PlayingFragment;
import com.ixvenex.intermix.model.RadioUpcomingModel;
import com.ixvenex.intermix.services.UpdateProgramNamesService;
import com.ixvenex.intermix.util.NetworkUtility;

import java.io.IOException;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class LiveFragment extends BaseFragment implements App_pause , UpdatePlayListListener, ViewPagerScheduleTab.IListenerLoadSchedule {
    private CircleIndicator indicator;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private PlayingFragment playingFragment;

    //UpdateProgramNames
    private UpdateProgramNamesService updateProgramNamesService;
    /**
     * Set by onServiceConnected and cleared on disconnect or in onDestroyView. onResume
     * re-registers and onDestroyView unbinds only while it is true.
     */
    private boolean backgroundServiceBound = false;
    private ServiceConnection backgroundServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UpdateProgramNamesService.LocalBinder binder = (UpdateProgramNamesService.LocalBinder) service;
            updateProgramNamesService = binder.getService();
            backgroundServiceBound = true;
            // The service reference exists only from here on, which is why onResume checks the
            // flag before using it.
            updateProgramNamesService.setUpdatePlayListListener(LiveFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            backgroundServiceBound = false;
        }
    };

    @Override
    protected int getLayoutInflate() {
        return R.layout.fragment_live;
    }

    @Override
    protected void init() {

    }

    public static LiveFragment newInstance(){
        return new LiveFragment();
    }

    @Override
    protected void initView(View view) {
        initViewPager(view);
        initService();
    }

    @Override
    protected void getData() {

    }

    /**
     * Back in front, for example when a program-on-air screen above it closes, this page takes the
     * service's updates back from that screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (backgroundServiceBound) {
            updateProgramNamesService.setUpdatePlayListListener(this);
        }
    }

    /**
     * Paired with the binding in initView, so each view holds exactly one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backgroundServiceBound) {
            self.unbindService(backgroundServiceConnection);
            backgroundServiceBound = false;
        }
    }

    private void initViewPager(View view) {
        indicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.view_pager);

        // The child fragment manager is used because the pager lives inside this fragment, so its
        // pages follow this fragment's lifecycle.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // When the view comes back or the screen is restored, the pager shows the page it already
        // holds, so that one is kept.
        playingFragment = adapter.pageShownAt(0, PlayingFragment.newInstance());
        adapter.addFragment(playingFragment);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void pause_method(String time) {
        // Pauses only when time equals "0:0:0", ignoring case, while AppController.isPlay and
        // isStarted are true and a media service exists. isPlay is then set to false, so a
        // repeated call does nothing.
        if (time.equalsIgnoreCase("0:0:0")) {
            if (AppController.isPlay) {
                if (AppController.isStarted) {
                    if (AppController.mediaPlayerService != null) {
                        AppController.mediaPlayerService.pauseMedia();
                        AppController.isPlay = false;
                    }
                }

            }
        }
    }

    @Override
    public void updatePlayList(List<RadioUpcomingModel> radioUpcomingModel) {
        // initView runs initViewPager before initService binds, so playingFragment is already set
        // when the service delivers a list.
        playingFragment.updatePlayList(radioUpcomingModel);
    }

    @Override
    public void onComplete() {
        // Completion only refreshes the playing page's title.
        playingFragment.setTitleRadio();
    }

    private void initService() {
        // Without a network nothing is bound. The URL branch binds only when the endpoint is set
        // and no connection exists. The other branch binds only if schedule.json opens and
        // otherwise logs the IOException. Both branches start the service before binding, so it
        // keeps running after the unbind in onDestroyView.
        if (NetworkUtility.isNetworkAvailable()) {
            // Both upcoming-programs service URLs are empty strings, so the bundled schedule asset is used
            if (!AppController.GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL.equals("")) {
                if (!AppController.GET_UPCOMING_PROGRAMS_SERVICE_ENDPOINT.equals("") && !backgroundServiceBound) {
                    // self supplies the context here, so the binding belongs to it and is released
                    // through it in onDestroyView.
                    Intent backgroundServiceIntent = new Intent(self, UpdateProgramNamesService.class);
                    self.startService(backgroundServiceIntent);
                    self.bindService(backgroundServiceIntent, backgroundServiceConnection, Context.BIND_AUTO_CREATE);
                }
            }else {
                try {
                    self.getAssets().open("schedule.json").close();
                    Intent backgroundServiceIntent = new Intent(self, UpdateProgramNamesService.class);
                    self.startService(backgroundServiceIntent);
                    self.bindService(backgroundServiceIntent, backgroundServiceConnection, Context.BIND_AUTO_CREATE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
