/*
 * Starts HostingActivity for each content type through TestData.start_hosting and checks which
 * fragment fills hosting_view and whether the header shows the search box or the brand. The second
 * test types a search on the results screen, then moves through help and matches with the options
 * menu. It expects the matches list to be filtered by that same text.
 */
package zw.co.sixwares.zibetpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hosting screen: the fragment and header that each content type shows, and the options menu
 * that switches screens with the typed search applied again.
 */
@RunWith(RobolectricTestRunner.class)
public class HostingActivityTest {

    /**
     * The fragment in the hosting_view container, or null when none was added.
     */
    private static Fragment shown(HostingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.hosting_view);
    }

    /**
     * The search and brand containers show one at a time: true expects search visible and brand
     * gone, false the reverse.
     */
    private static void assert_header(HostingActivity activity, boolean search) {
        assertEquals(search ? View.VISIBLE : View.GONE, activity.findViewById(R.id.search_container).getVisibility());
        assertEquals(search ? View.GONE : View.VISIBLE, activity.findViewById(R.id.brand_container).getVisibility());
    }

    @Test
    public void each_content_type_shows_its_fragment_and_header() {
        HostingActivity activity = TestData.start_hosting("matches");
        assertTrue(shown(activity) instanceof MatchesFragment);
        assert_header(activity, true);

        // A capitalised "Results" still opens the results screen, so the content type is expected
        // to match whatever its case.
        activity = TestData.start_hosting("Results");
        assertTrue(shown(activity) instanceof ResultsFragment);
        assert_header(activity, true);

        activity = TestData.start_hosting("help");
        assertTrue(shown(activity) instanceof HelpFragment);
        assert_header(activity, false);

        // with no content type no screen shows, and the button and the menu still open one
        activity = TestData.start_hosting(null);
        assertNull(shown(activity));
        activity.findViewById(R.id.fab).performClick();
        assertTrue(shown(activity) instanceof MatchesFragment);
        activity = TestData.start_hosting(null);
        shadowOf(activity).clickMenuItem(R.id.action_results);
        assertTrue(shown(activity) instanceof ResultsFragment);
    }

    @Test
    public void the_menu_switches_screens_and_applies_the_typed_search_again() throws Exception {
        Functions functions = new Functions(RuntimeEnvironment.getApplication());
        // A maximum_time of now lets the matches screen list its rows, as in MatchesTest's setup.
        functions.write_setting("maximum_time", System.currentTimeMillis() + "");
        long now = TestData.now();
        functions.import_matches(TestData.answer("MATCHES",
                TestData.match("1", now + 3600, "notstarted", "Spain", "La Liga", "Sevilla", "Valencia"),
                TestData.match("2", now + 3600, "notstarted", "Italy", "Serie A", "Roma", "Lazio")));

        HostingActivity activity = TestData.start_hosting("results");
        ((EditText) activity.findViewById(R.id.search_view)).setText("Roma");

        // Each menu switch is followed by idling the main looper so the fragment transaction has
        // run before the check.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HelpFragment);
        assert_header(activity, false);

        shadowOf(activity).clickMenuItem(R.id.action_matches);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MatchesFragment);
        assert_header(activity, true);
        // Of Sevilla and Roma, only Roma matches the "Roma" typed on the results screen, so one
        // row shows.
        View[] rows = TestData.rows((RecyclerView) activity.findViewById(R.id.matches_view));
        assertEquals(1, rows.length);
        assertEquals("Roma", ((TextView) rows[0].findViewById(R.id.home_team_view)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_results);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ResultsFragment);
    }
}
