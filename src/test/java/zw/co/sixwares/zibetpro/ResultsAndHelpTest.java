/*
 * Checks the results list built from five imported results, including its league headers, order
 * and search, and the contact dialog on the help screen. Rows are read through TestData.rows and
 * checked by the text of their views.
 */
package zw.co.sixwares.zibetpro;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

/**
 * The results screen and the help screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsAndHelpTest {

    /**
     * Text of the TextView with this id inside a row or a dialog's view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void lists_the_last_days_finished_results_under_league_headers_and_searches_them() throws Exception {
        long now = TestData.now();
        // Result 4 is two days old and result 5 is still in progress, so only results 1, 2 and 3
        // are expected in the list.
        new Functions(RuntimeEnvironment.getApplication()).import_results(TestData.answer("RESULTS",
                TestData.result("1", now - 3600, "finished", "Spain", "La Liga", "Betis", "Girona", "2", "1"),
                TestData.result("2", now - 7200, "finished", "Spain", "La Liga", "Cadiz", "Elche", "0", "0"),
                TestData.result("3", now - 1800, "finished", "Italy", "Serie A", "Roma", "Lazio", "3", "1"),
                TestData.result("4", now - 2 * 86400, "finished", "Spain", "La Liga", "Getafe", "Mallorca", "1", "1"),
                TestData.result("5", now - 600, "inprogress", "Spain", "La Liga", "Osasuna", "Alaves", "0", "1")));

        HostingActivity activity = TestData.start_hosting("results");
        RecyclerView list = activity.findViewById(R.id.results_view);
        View[] rows = TestData.rows(list);

        // Italy Serie A comes first, then Spain La Liga with Cadiz, two hours back, before Betis,
        // one hour back. Betis's row hides the repeated league header.
        assertEquals(3, rows.length);
        assertEquals("Italy Serie A", text(rows[0], R.id.country_league_view));
        assertEquals("Roma", text(rows[0], R.id.home_team_view));
        assertEquals("Lazio", text(rows[0], R.id.away_team_view));
        assertEquals("3 - 1", text(rows[0], R.id.full_time_score_line_view));
        assertEquals(new SimpleDateFormat("HH:mm").format((now - 1800) * 1000), text(rows[0], R.id.time_view));
        assertEquals("Spain La Liga", text(rows[1], R.id.country_league_view));
        assertEquals("Cadiz", text(rows[1], R.id.home_team_view));
        assertEquals(View.GONE, rows[2].findViewById(R.id.country_league_container).getVisibility());
        assertEquals("Betis", text(rows[2], R.id.home_team_view));

        EditText search = activity.findViewById(R.id.search_view);
        // Lower-case "spain" finds both Spain rows, so search ignores case; "Serie" then matches
        // by league name.
        search.setText("spain");
        assertEquals(2, TestData.rows(list).length);
        search.setText("Serie");
        rows = TestData.rows(list);
        assertEquals(1, rows.length);
        assertEquals("Roma", text(rows[0], R.id.home_team_view));
    }

    @Test
    public void the_help_button_shows_how_to_contact_us_with_the_local_number() {
        HostingActivity activity = TestData.start_hosting("help");
        activity.findViewById(R.id.how_to_chat_with_us_button).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("HOW TO CONTACT US", text(dialog.getWindow().getDecorView(), R.id.header_view));
        // The dialog's sentence and the local number are joined by a CRLF.
        assertEquals("You can contact us via WhatsApp on\r\n0700000001", text(dialog.getWindow().getDecorView(), R.id.content_view));
    }
}
