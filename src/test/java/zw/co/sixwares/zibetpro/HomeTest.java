/*
 * Checks the home screen under Robolectric: that the launcher intent opens it, that its tiles,
 * options menu, drawer item and footer link start the expected screens, and that back closes an
 * open drawer before it finishes the activity. The resume test registers a contacts provider under
 * the contacts authority. That provider records each insert and update in call order, so the test
 * can compare the resume's contact writes and stored settings with fixed values.
 */
package zw.co.sixwares.zibetpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen: its launcher start, tiles, menu, drawer and link, and what its resume writes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The phone's contacts, holding "Pro 1" alone; it records each change made to it. */
    public static class Contacts extends ContentProvider {
        /**
         * Each insert adds "insert " and its data1 value; each update adds "update ", its first
         * selection argument and data1.
         */
        final List<String> changes = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] arguments, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // Only a lookup whose first selection argument is "Pro 1" finds a row, so any other
            // name counts as missing.
            if (arguments[0].equals("Pro 1")) {
                cursor.addRow(new Object[]{1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            changes.add("insert " + values.getAsString("data1"));
            // Returns the given URI with the current change count appended, so each insert gets a
            // distinct id.
            return Uri.withAppendedPath(uri, changes.size() + "");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
            changes.add("update " + arguments[0] + " " + values.getAsString("data1"));
            // Reports one row changed for any update.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] arguments) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Takes the next started activity and checks that it is HostingActivity with the given
     * content_type extra; calling it after each click consumes the intents in order.
     */
    private static void assert_opens(ShadowActivity activity, String content_type) {
        Intent intent = activity.getNextStartedActivity();
        assertEquals(HostingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(content_type, intent.getStringExtra("content_type"));
    }

    @Test
    public void launcher_starts_the_home_screen_whose_tiles_menu_and_drawer_open_each_screen() {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.matches_view).performClick();
        assert_opens(shadow, "matches");
        activity.findViewById(R.id.results_view).performClick();
        assert_opens(shadow, "results");
        activity.findViewById(R.id.help_view).performClick();
        assert_opens(shadow, "help");

        shadow.clickMenuItem(R.id.action_matches);
        assert_opens(shadow, "matches");
        shadow.clickMenuItem(R.id.action_results);
        assert_opens(shadow, "results");
        shadow.clickMenuItem(R.id.action_help);
        assert_opens(shadow, "help");

        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Runs the drawer's help item as if it were tapped, which reaches the navigation listener.
        navigation.getMenu().performIdentifierAction(R.id.nav_help, 0);
        assert_opens(shadow, "help");

        activity.findViewById(R.id.brought_to_you_by_container).performClick();
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://www.maker.example"), browser.getData());

        // back closes an open drawer and leaves the home screen open
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so that the first back press meets an open drawer.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // Robolectric draws no frames: the drawer's closing slide is stepped by hand
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, this second back press falls through and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resume_writes_the_settings_and_updates_or_creates_the_two_contacts() {
        Application application = RuntimeEnvironment.getApplication();
        Functions functions = new Functions(application);
        // Seeded with other numbers so the assertions below show that the resume overwrote them.
        functions.write_setting("local_number", "0799999999");
        functions.write_setting("international_number", "263799999999");
        functions.write_setting("clipboard_number", "263799999999");
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Registered before the activity starts so the resume's contact writes reach this
        // provider.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals("device-1", functions.read_setting("device_id"));
        assertEquals("0700000001", functions.get_local_number());
        assertEquals("263700000001", functions.get_international_number());
        assertEquals("263700000002", functions.get_clipboard_number());
        // "Pro 1" is there and gets its number; "SUPPORT TEAM" is created: a raw contact, its name, its number
        assertEquals(Arrays.asList("update Pro 1 +263700000001", "insert null", "insert SUPPORT TEAM", "insert +263700000003"),
                contacts.changes);
    }
}
