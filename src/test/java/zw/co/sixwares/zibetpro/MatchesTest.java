/*
 * Checks the matches screen inside HostingActivity over six matches imported before each test.
 * set_up stores a current maximum_time, Premier League as the big league and the matches. Each
 * test then reads the rows through TestData.rows and inspects their texts, visibility, backgrounds
 * and icons through Robolectric shadows. Together the tests cover list order and headers,
 * expanding more odds, picking odds, search filtering, copying selections to the clipboard and
 * WhatsApp, and how big leagues are stored.
 */
package zw.co.sixwares.zibetpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The matches screen: its list, picks and search, and the copy-selections button.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchesTest {

    private Functions functions;
    private long now;

    @Before
    public void set_up() throws Exception {
        functions = new Functions(RuntimeEnvironment.getApplication());
        // begins behind the expiry check: a subscription as new as the test
        functions.write_setting("maximum_time", System.currentTimeMillis() + "");
        // Making Premier League a big league puts Arsenal v Chelsea at the top, although it starts
        // last of the three listed matches.
        functions.update_big_leagues("Premier League");
        now = TestData.now();
        // Only matches 1, 2 and 3 are expected on screen: match 4 is finished, match 5 kicked off
        // a minute ago and match 6 is twelve days ahead. Match 3 alone gets field "13" set to "0".
        functions.import_matches(TestData.answer("MATCHES",
                TestData.match("1", now + 7200, "notstarted", "Spain", "La Liga", "Sevilla", "Valencia"),
                TestData.match("2", now + 3600, "notstarted", "Spain", "La Liga", "Betis", "Girona"),
                TestData.match("3", now + 86400, "notstarted", "England", "Premier League", "Arsenal", "Chelsea").put("13", "0"),
                TestData.match("4", now + 3600, "finished", "Spain", "La Liga", "Cadiz", "Elche"),
                TestData.match("5", now - 60, "notstarted", "Spain", "La Liga", "Osasuna", "Alaves"),
                TestData.match("6", now + 12 * 86400, "notstarted", "Spain", "La Liga", "Getafe", "Mallorca")));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * Gives the drawable resource a view's background was made from, which tells a picked odd from
     * an unpicked one.
     */
    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * The same for the more icon: vs when the row is collapsed, less when it is expanded.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.more_view)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The picks held by the fragment in hosting_view.
     */
    private static List<Match> picks(HostingActivity activity) {
        return ((MatchesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.hosting_view)).get_selected_matches();
    }

    @Test
    public void lists_upcoming_matches_big_leagues_first_under_league_headers_and_expands_more_odds() {
        HostingActivity activity = TestData.start_hosting("matches");
        RecyclerView list = activity.findViewById(R.id.matches_view);
        ViewGroup[] rows = TestData.rows(list);

        // Arsenal leads as the big league, with its upper-case header wrapped in asterisks. Betis,
        // one hour ahead, comes before Sevilla at two hours, and Sevilla shares Betis's league, so
        // its header is hidden.
        assertEquals(3, rows.length);
        assertEquals("** ENGLAND PREMIER LEAGUE **", text(rows[0], R.id.country_league_view));
        assertEquals("Arsenal", text(rows[0], R.id.home_team_view));
        assertEquals("SPAIN LA LIGA", text(rows[1], R.id.country_league_view));
        assertEquals("Betis", text(rows[1], R.id.home_team_view));
        assertEquals(View.GONE, shown(rows[2], R.id.country_league_container));
        assertEquals("Sevilla", text(rows[2], R.id.home_team_view));
        // The start is in seconds, so it is multiplied by 1000 to get milliseconds, then shown as
        // local HH:mm and dd/MM.
        assertEquals(new SimpleDateFormat("HH:mm").format((now + 7200) * 1000), text(rows[2], R.id.time_view));
        assertEquals(new SimpleDateFormat("dd/MM").format((now + 7200) * 1000), text(rows[2], R.id.date_view));
        assertEquals("Arsenal", text(rows[0], R.id.home_win_title_view));
        assertEquals("1.25", text(rows[0], R.id.home_win_odd_view));
        assertEquals("2.25", text(rows[0], R.id.draw_odd_view));
        assertEquals("3.25", text(rows[0], R.id.away_win_odd_view));

        assertEquals(View.GONE, shown(rows[0], R.id.more_odds_container));
        rows[0].findViewById(R.id.more_container).performClick();
        assertEquals(View.VISIBLE, shown(rows[0], R.id.more_odds_container));
        assertEquals(R.drawable.less, icon(rows[0]));
        assertEquals("6.25", text(rows[0], R.id.under_0_5_odd_view));
        assertEquals("", text(rows[0], R.id.over_5_5_odd_view));
        assertEquals("Chelsea", text(rows[0], R.id.half_time_away_win_title_view));
        assertEquals("23.25", text(rows[0], R.id.half_time_away_win_odd_view));

        // a recycled row takes the expanded state of the match it is bound to
        RecyclerView.ViewHolder holder = list.getChildViewHolder(rows[2]);
        // Binding the third row's holder to position 0 shows Arsenal's expanded odds, and binding
        // it back to position 2 hides them, so the expanded state follows the match and not the
        // view.
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, shown(rows[2], R.id.more_odds_container));
        list.getAdapter().bindViewHolder(holder, 2);
        assertEquals(View.GONE, shown(rows[2], R.id.more_odds_container));
        assertEquals(R.drawable.vs, icon(rows[2]));

        rows[0].findViewById(R.id.more_container).performClick();
        assertEquals(View.GONE, shown(rows[0], R.id.more_odds_container));
        assertEquals(R.drawable.vs, icon(rows[0]));
    }

    @Test
    public void a_tap_picks_moves_or_clears_one_odd_per_match_and_the_search_keeps_the_picks() {
        HostingActivity activity = TestData.start_hosting("matches");
        RecyclerView list = activity.findViewById(R.id.matches_view);
        ViewGroup[] rows = TestData.rows(list);

        // A first tap picks the home win (option 1); a tap on draw moves the one pick to option 2;
        // a second tap on draw clears it.
        rows[0].findViewById(R.id.home_win_container).performClick();
        assertEquals(R.drawable.clicked_odd_background, background(rows[0], R.id.home_win_container));
        assertEquals(1, picks(activity).size());
        assertEquals(1, picks(activity).get(0).get_selected_option());

        rows[0].findViewById(R.id.draw_container).performClick();
        assertEquals(R.drawable.default_odd_background, background(rows[0], R.id.home_win_container));
        assertEquals(R.drawable.clicked_odd_background, background(rows[0], R.id.draw_container));
        assertEquals(1, picks(activity).size());
        assertEquals(2, picks(activity).get(0).get_selected_option());

        rows[0].findViewById(R.id.draw_container).performClick();
        assertEquals(R.drawable.default_odd_background, background(rows[0], R.id.draw_container));
        assertEquals(0, picks(activity).size());

        rows[0].findViewById(R.id.away_win_container).performClick();
        rows[1].findViewById(R.id.half_time_over_1_5_container).performClick();
        assertEquals(2, picks(activity).size());

        EditText search = activity.findViewById(R.id.search_view);
        // Searching keeps the picks: Betis's half-time over 1.5 stays highlighted when only Betis
        // shows.
        search.setText("Betis");
        rows = TestData.rows(list);
        assertEquals(1, rows.length);
        assertEquals("Betis", text(rows[0], R.id.home_team_view));
        assertEquals(R.drawable.clicked_odd_background, background(rows[0], R.id.half_time_over_1_5_container));

        // Lower-case "england" finds Arsenal's row through its country, so search ignores case and
        // also covers countries.
        search.setText("england");
        rows = TestData.rows(list);
        assertEquals(1, rows.length);
        assertEquals(R.drawable.clicked_odd_background, background(rows[0], R.id.away_win_container));

        // "Liga" shows Betis and Sevilla only, yet Arsenal's hidden pick still counts, giving two
        // picks.
        search.setText("Liga");
        assertEquals(2, TestData.rows(list).length);
        assertEquals(2, picks(activity).size());
    }

    @Test
    public void copy_selections_puts_the_picks_on_the_clipboard_and_opens_whatsapp() {
        HostingActivity activity = TestData.start_hosting("matches");
        ViewGroup[] rows = TestData.rows((RecyclerView) activity.findViewById(R.id.matches_view));

        // With no picks the button only shows a toast and starts no activity.
        activity.findViewById(R.id.fab).performClick();
        assertEquals("SELECT MATCHES FIRST", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        rows[0].findViewById(R.id.home_win_container).performClick();
        rows[1].findViewById(R.id.away_win_container).performClick();
        activity.findViewById(R.id.fab).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text follows row order, Arsenal's home win before Betis's away win, and
        // the WhatsApp link carries the same text URL-encoded.
        assertEquals("hK3, aK2, $", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("SELECTIONS COPIED", ShadowToast.getTextOfLatestToast());
        assertEquals("http://api.whatsapp.com/send?phone=263700000002&text=hK3%2C%20aK2%2C%20%24",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // on another screen the button goes back to the matches
        HostingActivity results = TestData.start_hosting("results");
        results.findViewById(R.id.fab).performClick();
        shadowOf(results.getMainLooper()).idle();
        assertTrue(results.getSupportFragmentManager().findFragmentById(R.id.hosting_view) instanceof MatchesFragment);
    }

    @Test
    public void big_leagues_are_stored_trimmed_without_quotes_and_quoted_for_the_query() {
        // Stored with surrounding spaces and single quotes dropped; get_big_leagues then puts each
        // name in quotes, separated by commas.
        functions.update_big_leagues(" Premier League , 'La Liga' ");
        assertEquals("Premier League, La Liga", functions.read_setting("big_leagues"));
        assertEquals("'Premier League', 'La Liga'", functions.get_big_leagues());

        // An empty update leaves the stored list as it was.
        functions.update_big_leagues("");
        assertEquals("Premier League, La Liga", functions.read_setting("big_leagues"));

        // An empty stored setting makes get_big_leagues return '0'.
        functions.write_setting("big_leagues", "");
        assertEquals("'0'", functions.get_big_leagues());
    }
}
