/*
 * Robolectric tests of what the app sets up at start: the home screen's first page and title, the
 * preferences helper's edge cases, how the token is read and kept, schedule events' JSON form and
 * how API addresses are built. Only appStartsOnTheListenLivePage builds ServiceHost, because only
 * it starts an activity.
 */
package com.ixvenex.intermix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvenex.intermix.base.model.RadioScheduleEvent;
import com.ixvenex.intermix.configs.Config;
import com.ixvenex.intermix.main.MainActivity;
import com.ixvenex.intermix.util.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsOnTheListenLivePage() {
        // Built only to reset AppController's static state and make the services bindable before
        // the activity starts.
        new ServiceHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getInstance() must return the running Application object.
        assertSame(app, AppController.getInstance());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The listen-live tab shows the selected color on the first page.
        assertEquals(app.getColor(R.color.color_sel), ((TextView) activity.findViewById(R.id.tv_listen_live)).getCurrentTextColor());
        assertEquals(app.getString(R.string.about_company_name), ((TextView) activity.findViewById(R.id.c_tv_title)).getText().toString());
    }

    @Test
    public void preferencesRefuseAnEmptyKeyAndReadAMissingStringAsNull() {
        // An empty key is refused, and the call reports false.
        assertFalse(SharedPrefsUtils.setStringPreference(app, "", "value"));
        // A key never stored reads as null, not as an empty string.
        assertNull(SharedPrefsUtils.getStringPreference(app, "missing"));
    }

    @Test
    public void tokenIsReadFromTheStoreUntilFoundThenKept() {
        // The store named after the package in private mode is the one getToken reads, as the test
        // shows.
        SharedPreferences store = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        AppController controller = AppController.getInstance();

        // With no token stored the result is null, and a null is not kept, so later calls read the
        // store again.
        assertNull(controller.getToken());
        store.edit().putString("token", "first").commit();
        assertEquals("first", controller.getToken());
        store.edit().putString("token", "second").commit();
        // Once found the token is kept: a new stored value is not read again.
        assertEquals("first", controller.getToken());
    }

    @Test
    public void toJSonIncludesTheSubclassFields() {
        RadioScheduleEvent event = new RadioScheduleEvent();
        event.setShowTitle("Night Mix");

        // The JSON holds fields declared on RadioScheduleEvent itself, under their field names.
        assertTrue(event.toJSon().contains("\"showTitle\":\"Night Mix\""));
    }

    @Test
    public void apiUrlsStartFromTheUrlApiSetting() {
        // Endpoint addresses are URL_API followed by a relative path.
        assertEquals(app.getString(R.string.URL_API) + "api/home/statistics", Config.Api.HOME);
        // URL_API ends in "/", so joining it to a path gives one separator.
        assertTrue(app.getString(R.string.URL_API).endsWith("/"));
    }
}
