/*
 * Robolectric tests of MainActivity's home screen. Each test builds the activity with setup() on a
 * new ServiceHost. They check that the bottom menu moves the pager and changes the title and the
 * selected label, and that the website item opens a browser. After a trip through contact, a
 * rotation or a recreation, the listen-live page must name the show on air after the minute's
 * update, and its play button must still toggle the player. Other tests check that closing
 * releases every bound service and that back sends the app home.
 */
package com.ixvenex.intermix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvenex.intermix.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The five bottom-menu labels that assertOnlySelected checks.
     */
    private static final int[] LABELS = {R.id.tv_listen_live, R.id.tv_facebook, R.id.tv_twitter, R.id.tv_website, R.id.tv_contact};

    private ServiceHost host;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        host = new ServiceHost();
        // setup() carries the activity through create, start and resume; the controller is kept
        // for rotation, recreation and teardown.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.view_pager);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every label must be color_unsel except the chosen one, which must be color_sel, so exactly
     * one is highlighted.
     */
    private void assertOnlySelected(int selectedLabel) {
        for (int label : LABELS) {
            int color = activity.getColor(label == selectedLabel ? R.color.color_sel : R.color.color_unsel);
            assertEquals(color, ((TextView) activity.findViewById(label)).getCurrentTextColor());
        }
    }

    private String loadedUrl(int page) {
        // The fragment is found by the tag FragmentPagerAdapter gives its pages,
        // "android:switcher:<pager id>:<position>", the same tag ViewPagerAdapter.pageShownAt
        // reads; the page must already exist.
        View view = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).getView();
        // The shadow records the URL last passed to loadUrl on the page's WebView.
        return shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * After the minute's update the Listen Live page names the show on air, and the playing
     * stream pauses and resumes at taps of the play button.
     */
    private void assertTheMinutesUpdateNamesTheShowOnAirAndThePlayButtonPausesAndResumes() {
        ((TextView) activity.findViewById(R.id.programNameTextView)).setText("");
        // The name is cleared first so only the update can refill it; idling the main looper for a
        // minute runs the update posted a minute ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        LivePlayerTest.assertShowsTheShowOnAirAndTheNextOne(activity);
        ImageView play = activity.findViewById(R.id.btn_play);
        // The stream was started by host.deliverStarts(), so it is already playing; each click on
        // btn_play flips that state.
        assertTrue(host.player.getMediaPlayer().isPlaying());
        play.performClick();
        assertFalse(host.player.getMediaPlayer().isPlaying());
        play.performClick();
        assertTrue(host.player.getMediaPlayer().isPlaying());
    }

    @Test
    public void bottomMenuSwitchesPagesTitlesAndTheSelectedLabel() {
        // Each row holds the button, the pager position, the title string, the label to highlight,
        // and the URL string or 0. Ending on listen live checks the way back from the other pages.
        int[][] items = {
                {R.id.btn_facebook, 1, R.string.facebook, R.id.tv_facebook, R.string.link_facebook},
                {R.id.btn_twitter, 2, R.string.twitter, R.id.tv_twitter, R.string.link_twiter},
                {R.id.btn_contact, 3, R.string.contact, R.id.tv_contact, 0},
                {R.id.btn_listen_live, 0, R.string.about_company_name, R.id.tv_listen_live, 0}};
        for (int[] item : items) {
            activity.findViewById(item[0]).performClick();

            assertEquals(item[1], pager.getCurrentItem());
            assertEquals(View.VISIBLE, pager.getVisibility());
            assertEquals(activity.getString(item[2]), text(R.id.c_tv_title));
            assertOnlySelected(item[3]);
            // 0 marks contact and listen live, whose pages have no URL to check.
            if (item[4] != 0) {
                assertEquals(activity.getString(item[4]), loadedUrl(item[1]));
            }
        }
    }

    @Test
    public void listenLiveAfterContactStillShowsTheShowOnAirAndControlsThePlayer() {
        // Delivers the service starts the activity made, so the player runs before the steps
        // below.
        host.deliverStarts();
        activity.findViewById(R.id.btn_contact).performClick();
        activity.findViewById(R.id.btn_listen_live).performClick();
        assertTheMinutesUpdateNamesTheShowOnAirAndThePlayButtonPausesAndResumes();
    }

    @Test
    public void turningThePhoneOnListenLiveKeepsTheShowOnAirAndThePlayButton() {
        host.deliverStarts();
        // "+land" adds landscape to the current qualifiers; configurationChange then rebuilds the
        // activity, so the new instance is read back.
        RuntimeEnvironment.setQualifiers("+land");
        activity = controller.configurationChange().get();
        assertTheMinutesUpdateNamesTheShowOnAirAndThePlayButtonPausesAndResumes();
    }

    @Test
    public void aRestoredHomeScreenKeepsTheShowOnAirThePlayButtonTheWebPagesAndTheCalls() {
        String[] call = {Manifest.permission.CALL_PHONE};
        host.deliverStarts();
        activity.findViewById(R.id.btn_contact).performClick();
        // recreate() destroys the activity and rebuilds it from saved state; the contact page
        // chosen before must work on the new instance.
        activity = controller.recreate().get();

        activity.findViewById(R.id.tv_phone_studio).performClick();
        shadowOf(activity.getApplication()).grantPermissions(call);
        activity.onRequestPermissionsResult(1, call, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:" + activity.getString(R.string.phone_studio), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btn_twitter).performClick();
        // Position 1 lies next to the shown position 2, so the pager has created it too, and it
        // must have loaded its link.
        assertEquals(activity.getString(R.string.link_facebook), loadedUrl(1));
        assertEquals(activity.getString(R.string.link_twiter), loadedUrl(2));

        activity.findViewById(R.id.btn_listen_live).performClick();
        assertTheMinutesUpdateNamesTheShowOnAirAndThePlayButtonPausesAndResumes();
    }

    @Test
    public void closingTheHomeScreenReleasesItsServices() {
        host.deliverStarts();
        controller.pause().stop().destroy();

        // Destroying the activity must have undone every bound service connection.
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void websiteHidesThePagerAndOpensTheSiteInABrowser() {
        activity.findViewById(R.id.btn_website).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.about_web), intent.getDataString());
        assertEquals(View.INVISIBLE, pager.getVisibility());
        assertEquals(activity.getString(R.string.website), text(R.id.c_tv_title));
        assertOnlySelected(R.id.tv_website);
    }

    @Test
    public void backSendsTheAppToTheHomeScreenWithoutFinishing() {
        // Back must launch the home screen with ACTION_MAIN and CATEGORY_HOME and leave the
        // activity running.
        activity.onBackPressed();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertEquals(true, intent.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }
}
