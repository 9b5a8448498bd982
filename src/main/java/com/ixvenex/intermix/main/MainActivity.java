/*
 * Runs the home screen: a non-swipeable pager holds four pages (live radio, web views of the
 * Facebook and Twitter links, and contact), chosen from a five-button bottom menu whose website
 * button opens the browser and hides the pager instead. initView wires the menu, builds the pager
 * and opens the live page. The page handlers set the title, call switchMenu to highlight one label
 * and jump to a fixed page index. While resumed, a self-reposting runnable shows an interstitial
 * ad each minute. It also schedules weekly reminder broadcasts and sends the app to the home
 * screen on back press.
 */
package com.ixvenex.intermix.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.view.AbstractActivity;
import com.ixvenex.intermix.base.view.BaseActivity;
import com.ixvenex.intermix.listener.AlarmManagerListener;
import com.ixvenex.intermix.main.contact.ContactFragment;
import com.ixvenex.intermix.main.facebook.WebViewFragment;
import com.ixvenex.intermix.main.listenradio.LiveFragment;
import com.ixvenex.intermix.receivers.ReminderReceiver;
import com.ixvenex.intermix.util.AdsUtil;
import com.ixvenex.intermix.util.BasicUtils;
import com.ixvenex.intermix.util.PermissionUtil;
import com.ixvenex.intermix.widgets.NonSwipeableViewPager;

import java.util.Calendar;

public class MainActivity extends BaseActivity implements AlarmManagerListener {

    private ViewPagerAdapter adapter;
    private TextView tvTitle;
    private NonSwipeableViewPager viewPager;
    private LiveFragment liveFragment;

    private ContactFragment contactFragment;

    private LinearLayout btnLive;
    private LinearLayout btnFaceBook;
    private LinearLayout btnTwitter;
    private LinearLayout btnWebsite;
    private LinearLayout btnContact;
    private ImageView icLive;
    private ImageView icFb;
    private ImageView icTwitter;
    private ImageView icWebsite;
    private ImageView icContact;

    private TextView tvLive;
    private TextView tvFb;
    private TextView tvTwitter;
    private TextView tvWebsite;
    private TextView tvContact;

    /**
     * One value per bottom-menu button; switchMenu uses it to pick which label is drawn in the
     * selected color.
     */
    private enum MENU {MENU_LISTEN_LIVE, MENU_FACEBOOK, MENU_TWITTER, MENU_WEBSITE, MENU_CONTACT}

    @Override
    protected void onPrepareCreateView() {

    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initView() {
        AdsUtil.loadBanner(findViewById(R.id.adView));
        setTitleActivity(R.string.home);

        View btnBack = findViewById(R.id.c_btn_back);
        View btnAction = findViewById(R.id.c_btn_action);
        // Both toolbar buttons are hidden on this screen; back presses go to onBackPressed, which
        // minimizes the app.
        btnBack.setVisibility(View.INVISIBLE);
        btnAction.setVisibility(View.INVISIBLE);
        // initMenuBottom must run before switchMenu, which colors the label fields it sets, and
        // initPager must run before setCurrentItem, which needs the adapter attached.
        initMenuBottom();
        initPager();
        setTitleActivity(R.string.about_company_name);

        switchMenu(MENU.MENU_LISTEN_LIVE);
        showPage();
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Resolves the title view by ID on each call, through a local that hides the tvTitle field,
     * and sets its text from a string resource.
     */
    private void setTitleActivity(int resStrTitle) {
        TextView tvTitle = findViewById(R.id.c_tv_title);
        tvTitle.setText(getString(resStrTitle));
    }

    /**
     * Page order fixes the indices the handlers use: 0 live, 1 Facebook link, 2 Twitter link, 3
     * contact. Reordering here means changing those literals too. The website has no page.
     */
    private void initPager() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.view_pager);

        liveFragment = LiveFragment.newInstance();
        adapter.addFragment(liveFragment);
        adapter.addFragment(WebViewFragment.newInstance(getString(R.string.link_facebook)));
        adapter.addFragment(WebViewFragment.newInstance(getString(R.string.link_twiter)));
        // The contact fragment is kept in a field so the permission result can call it later.
        contactFragment = adapter.pageShownAt(3, ContactFragment.newInstance());
        adapter.addFragment(contactFragment);
        viewPager.setAdapter(adapter);

    }

    private Handler handler = new Handler();
    /**
     * Delay between ad attempts in milliseconds; 60000 ms is one minute.
     */
    private int TIME_DELAY = 60000;
    /**
     * Shows an interstitial and then reposts itself, so each run schedules the next one a minute
     * later until onPause removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AdsUtil.showInterstitialAdmob();
            handler.postDelayed(runnable, TIME_DELAY);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Called directly rather than posted, so an ad attempt happens at once on every resume and
        // then every minute.
        runnable.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending repost, ending the loop; without it ads would keep firing in the
        // background, and each resume would start a further chain.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected int getLayoutInflate() {
        return R.layout.activity_main;
    }

    @Override
    protected ToolbarType getToolbarType() {
        return AbstractActivity.ToolbarType.NONE;
    }

    private void initMenuBottom() {
        btnLive = findViewById(R.id.btn_listen_live);
        btnFaceBook = findViewById(R.id.btn_facebook);
        btnTwitter = findViewById(R.id.btn_twitter);
        btnWebsite = findViewById(R.id.btn_website);
        btnContact = findViewById(R.id.btn_contact);

        icLive = findViewById(R.id.img_listen_live);
        icFb = findViewById(R.id.img_facebook);
        icTwitter = findViewById(R.id.img_twitter);
        icWebsite = findViewById(R.id.img_website);
        icContact = findViewById(R.id.img_contact);

        tvLive = findViewById(R.id.tv_listen_live);
        tvFb = findViewById(R.id.tv_facebook);
        tvTwitter = findViewById(R.id.tv_twitter);
        tvWebsite = findViewById(R.id.tv_website);
        tvContact = findViewById(R.id.tv_contact);
    }

    public void onListenLive(View v) {
        setTitleActivity(R.string.about_company_name);

        switchMenu(MENU.MENU_LISTEN_LIVE);
        showPage();
        viewPager.setCurrentItem(0, false);
    }

    /**
     * showPage comes first because onWebsite may have hidden the pager.
     */
    public void onFacebook(View v) {
        setTitleActivity(R.string.facebook);
        showPage();
        viewPager.setCurrentItem(1, false);
        switchMenu(MENU.MENU_FACEBOOK);
    }

    public void onTwitter(View v) {
        setTitleActivity(R.string.twitter);
        showPage();
        viewPager.setCurrentItem(2, false);
        switchMenu(MENU.MENU_TWITTER);
    }

    public void onContact(View v) {
        setTitleActivity(R.string.contact);
        showPage();
        viewPager.setCurrentItem(3, false);
        switchMenu(MENU.MENU_CONTACT);
    }

    /**
     * Highlights the website label and hides the pager, then opens the site URL in another app
     * with ACTION_VIEW. The pager stays hidden until another handler calls showPage.
     */
    public void onWebsite(View v) {
        setTitleActivity(R.string.website);
        switchMenu(MENU.MENU_WEBSITE);
        hidePage();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_web)));
        startActivity(browserIntent);
    }

    /**
     * Exactly one label gets color_sel and the other four get color_unsel; for example,
     * MENU_TWITTER colors tvTwitter as selected and the rest as unselected. Icons are left
     * unchanged.
     */
    private void switchMenu(MENU menu) {
        switch (menu) {
            case MENU_LISTEN_LIVE:
                setColorSel(tvLive);
                setColorUnSel(tvFb);
                setColorUnSel(tvTwitter);
                setColorUnSel(tvWebsite);
                setColorUnSel(tvContact);
                break;
            case MENU_FACEBOOK:
                setColorUnSel(tvLive);
                setColorSel(tvFb);
                setColorUnSel(tvTwitter);
                setColorUnSel(tvWebsite);
                setColorUnSel(tvContact);
                break;
            case MENU_TWITTER:
                setColorUnSel(tvLive);
                setColorUnSel(tvFb);
                setColorSel(tvTwitter);
                setColorUnSel(tvWebsite);
                setColorUnSel(tvContact);
                break;
            case MENU_WEBSITE:
                setColorUnSel(tvLive);
                setColorUnSel(tvFb);
                setColorUnSel(tvTwitter);

                setColorSel(tvWebsite);
                setColorUnSel(tvContact);
                break;
            case MENU_CONTACT:
                setColorUnSel(tvLive);
                setColorUnSel(tvFb);
                setColorUnSel(tvTwitter);

                setColorUnSel(tvWebsite);
                setColorSel(tvContact);
                break;
        }
    }

    private void setColorUnSel(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.color_unsel));
    }

    private void setColorSel(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.color_sel));
    }

    private void hidePage() {
        viewPager.setVisibility(View.INVISIBLE);
    }

    private void showPage() {
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only PermissionUtil.RC_PERMISSIONS is handled; once allowed, the contact fragment's call() runs.
        if (requestCode == PermissionUtil.RC_PERMISSIONS) {
            PermissionUtil.onRequestPermissionsResult(this, false, requestCode, permissions, grantResults, new PermissionUtil.IPermissonAllow() {
                @Override
                public void onPermissionAllow() {
                    if (contactFragment != null) {
                        contactFragment.call();
                    }
                }
            });
        }
    }

    /**
     * Does not call super, so the activity is not finished; minimizeApp brings the home screen
     * forward instead.
     */
    @Override
    public void onBackPressed() {
        Log.e("onBackPressed", "mini app");
        minimizeApp();
    }

    public void minimizeApp() {
        // ACTION_MAIN with CATEGORY_HOME targets the launcher, and FLAG_ACTIVITY_NEW_TASK starts
        // it in its own task, leaving this task in the background.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * Schedules a weekly repeating broadcast to ReminderReceiver for the given day and hour:minute
     * time, carrying the show name as the showName extra. A time without a colon throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    @Override
    public void setAlarm(int alarmID, String time, String day, String showName) {
        final Intent intent = new Intent(self, ReminderReceiver.class);
        intent.putExtra("showName", showName);
        String[] t = time.split(":");

        int hour = Integer.parseInt(t[0]);
        int min = Integer.parseInt(t[1]);
        int sec = 0;
        int dayOfWeeKNum = BasicUtils.getDay(day);

        Calendar calendar = Calendar.getInstance();
        Calendar calNow = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        // Moves to that weekday within the current week, as the calendar's locale defines the
        // week, then sets the time of day. Seconds and milliseconds are zeroed so the alarm fires
        // on the minute.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeeKNum);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, sec);
        calendar.set(Calendar.MILLISECOND, 0);

        // if this week's slot has already passed, start from next week
        if (calendar.getTimeInMillis() <= calNow.getTimeInMillis()) {
            // Adds 7 × 86,400,000 = 604,800,000 ms. For example, if it is now Wednesday 10:00, a
            // slot of Monday 08:30 this week has passed, so it moves to next Monday 08:30; a slot
            // equal to now also moves.
            calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7);
        }

        // The alarm ID is the request code, so calling again with the same ID yields the same
        // PendingIntent, updates its extras and replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(self, alarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) self.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP uses wall-clock time and wakes the device; the alarm then repeats every seven
        // days.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
    }

    @Override
    public void cancelAlarm(int alarmID) {
        // Rebuilds an intent for the same receiver with the same request code, so getBroadcast
        // finds the PendingIntent from setAlarm. Extras are not compared, so showName can be
        // omitted.
        Intent intent = new Intent(self, ReminderReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(self, alarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) self.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

}
