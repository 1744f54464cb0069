/*
 * Checks that starting the hosting screen runs upkeep on what Functions stores: each test seeds
 * the tables or the maximum_time and minimum_time settings through Functions, starts the screen,
 * then reads them back.
 */
package zw.co.sixwares.zibetpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The upkeep that each resume runs: week-old rows dropped, the clock mark moved forward, and the
 * subscription revoked when the clock went back.
 */
@RunWith(RobolectricTestRunner.class)
public class UpkeepTest {

    private Application application;
    private Functions functions;

    @Before
    public void set_up() {
        application = RuntimeEnvironment.getApplication();
        functions = new Functions(application);
    }

    @Test
    public void a_resume_drops_rows_older_than_a_week_and_moves_the_clock_mark_forward() throws Exception {
        long now = TestData.now();
        // Row timestamps are in seconds: 8 days back is 691200 seconds, past a week, so rows 1 and
        // 3 should go while the 6-day-old rows 2 and 4 stay.
        functions.import_matches(TestData.answer("MATCHES",
                TestData.match("1", now - 8 * 86400, "finished", "Spain", "La Liga", "Betis", "Girona"),
                TestData.match("2", now - 6 * 86400, "finished", "Spain", "La Liga", "Cadiz", "Elche")));
        functions.import_results(TestData.answer("RESULTS",
                TestData.result("3", now - 8 * 86400, "finished", "Spain", "La Liga", "Betis", "Girona", "1", "0"),
                TestData.result("4", now - 6 * 86400, "finished", "Spain", "La Liga", "Cadiz", "Elche", "2", "2")));
        // Unlike the row timestamps, the clock marks are in milliseconds.
        long started = System.currentTimeMillis();
        functions.write_setting("maximum_time", started + "");

        TestData.start_hosting("help");

        SQLiteDatabase database = new MainHelper(application).getReadableDatabase();
        assertEquals("2", DatabaseUtils.stringForQuery(database, "SELECT group_concat(_matches_id) FROM _matches", null));
        assertEquals("4", DatabaseUtils.stringForQuery(database, "SELECT group_concat(_matches_id) FROM _results", null));
        database.close();
        // Any value at or after the seeded mark shows minimum_time was moved to the resume time.
        assertTrue(Long.parseLong(functions.read_setting("minimum_time")) >= started);
        assertEquals(started + "", functions.read_setting("maximum_time"));
    }

    @Test
    public void a_clock_set_back_revokes_the_subscription() {
        long now = System.currentTimeMillis();
        functions.write_setting("maximum_time", now + "");
        // Putting minimum_time an hour (3600000 ms) after maximum_time makes the clock look set
        // back.
        functions.write_setting("minimum_time", (now + 3600000) + "");

        TestData.start_hosting("help");

        // An emptied maximum_time is how the revoked subscription shows.
        assertEquals("", functions.read_setting("maximum_time"));
    }
}
