/*
 * Runs the home screen's data refresh end to end against a local HTTPS server process fed from
 * JSON and text files, then checks the import's refusals by calling it directly. Before each test,
 * start_server writes the match, result and big-league files into a temporary folder, starts the
 * server on a free port, waits until it accepts connections and points the JVM's https.proxyPort
 * at it. stop_server restores the old port and ends the process. The tests read the outcome
 * through count and MainHelper, and each query opens and closes its own connection.
 */
package zw.co.sixwares.zibetpro;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The data refresh that the home screen starts, against the web server stand-in
 * (stubs/server/ApiServer.java) reached through the JVM's proxy setting, and the answers and rows
 * that its import turns away.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRefreshTest {

    /**
     * JUnit creates this folder before each test and deletes it after, so the data files last one
     * test only.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application application;
    private Functions functions;
    private Process server;
    /**
     * The https.proxyPort value found before the test, put back by stop_server so later tests see
     * the JVM's own setting.
     */
    private String proxy_port;

    /**
     * Writes the text as UTF-8 into a new file in the temporary folder; newFile fails if the name
     * was already used in this test.
     */
    private File data_file(String name, String text) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Before
    public void start_server() throws Exception {
        application = RuntimeEnvironment.getApplication();
        functions = new Functions(application);
        // Times are in seconds from now: the two matches lie one and two hours ahead and the two
        // results one and two hours back.
        long now = TestData.now();
        File matches = data_file("matches.json", new JSONArray()
                .put(TestData.match("1", now + 3600, "notstarted", "England", "Premier League", "Arsenal", "Chelsea"))
                .put(TestData.match("2", now + 7200, "notstarted", "Spain", "La Liga", "Betis", "Girona")).toString());
        File results = data_file("results.json", new JSONArray()
                .put(TestData.result("3", now - 3600, "finished", "Italy", "Serie A", "Roma", "Lazio", "2", "1"))
                .put(TestData.result("4", now - 7200, "finished", "Spain", "La Liga", "Cadiz", "Elche", "0", "0")).toString());
        File big_leagues = data_file("big_leagues.txt", "Premier League, Serie A");
        int port;
        // Binding to port 0 lets the system choose a free port; the socket is closed before the
        // server binds that port, so another process could take it in between.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // the stand-in shows the certificate that this JVM trusts
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djavax.net.ssl.keyStore=" + System.getProperty("javax.net.ssl.trustStore"),
                "-Djavax.net.ssl.keyStorePassword=" + System.getProperty("javax.net.ssl.trustStorePassword"),
                "stubs/server/ApiServer.java", port + "",
                matches.getPath(), results.getPath(), big_leagues.getPath()).inheritIO().start();
        // Tries a plain TCP connect every 100 ms for up to 30 s; past the deadline it rethrows the
        // last connect failure, so setup fails instead of running tests with no server.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException exception) {
                if (System.currentTimeMillis() > end) {
                    throw exception;
                }
                Thread.sleep(100);
            }
        }
        // Saved before the override so stop_server can restore it.
        proxy_port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", port + "");
    }

    @After
    public void stop_server() {
        System.setProperty("https.proxyPort", proxy_port);
        server.destroy();
    }

    /**
     * Counts a table's rows through a fresh connection, closed before returning so the polling
     * loops leave no handles open.
     */
    private long count(String table) {
        SQLiteDatabase database = new MainHelper(application).getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(database, table);
        database.close();
        return count;
    }

    @Test
    public void home_resume_brings_the_servers_matches_results_and_big_leagues_into_the_database() throws Exception {
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Robolectric.buildActivity(MainActivity.class).setup();

        // the refresh runs on its own thread
        long end = System.currentTimeMillis() + 20000;
        // Loops until both tables hold the server's two rows and big_leagues is filled, or 20 s
        // pass; the assertions below then report what actually arrived.
        while ((count("_matches") < 2 || count("_results") < 2 || functions.read_setting("big_leagues").isEmpty())
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(2, count("_matches"));
        assertEquals(2, count("_results"));
        assertEquals("Premier League, Serie A", functions.read_setting("big_leagues"));
        assertEquals("device-1", functions.read_setting("device_id"));

        SQLiteDatabase database = new MainHelper(application).getReadableDatabase();
        // Match 1's row is expected to hold its public key, home team and the field "25" odd
        // exactly as served.
        Cursor match = database.rawQuery("SELECT _matches_public_key, _matches_home_team_name, _matches_half_time_over_1_5_odd FROM _matches WHERE _matches_id = ?", new String[]{"1"});
        match.moveToFirst();
        assertEquals("K1", match.getString(0));
        assertEquals("Arsenal", match.getString(1));
        assertEquals("25.25", match.getString(2));
        match.close();
        // Result 3 was served as 2 - 1, so its full-time scores come back as "2" and "1".
        Cursor result = database.rawQuery("SELECT _matches_full_time_home_team_score, _matches_full_time_away_team_score FROM _results WHERE _matches_id = ?", new String[]{"3"});
        result.moveToFirst();
        assertEquals("2", result.getString(0));
        assertEquals("1", result.getString(1));
        result.close();
        database.close();
    }

    @Test
    public void unauthenticated_answers_and_incomplete_matches_import_nothing() throws Exception {
        // with no device id the server answers AUTHENTICATED 0
        functions.write_setting("device_id", "");
        // The counts are read straight after this call with no waiting, so update_data is expected
        // to have finished when it returns.
        functions.update_data();
        assertEquals(0, count("_matches"));
        assertEquals(0, count("_results"));
        assertEquals("", functions.read_setting("big_leagues"));

        long now = TestData.now();
        JSONObject match = TestData.match("5", now + 3600, "notstarted", "Spain", "La Liga", "Betis", "Girona");
        // The same complete match is sent once with AUTHENTICATED set to 0 and once with STATUS 2,
        // and a result answer with STATUS 2; none of them may add a row.
        functions.import_matches(new JSONObject(TestData.answer("MATCHES", match)).put("AUTHENTICATED", 0).toString());
        functions.import_matches(new JSONObject(TestData.answer("MATCHES", match)).put("STATUS", 2).toString());
        functions.import_results(new JSONObject(TestData.answer("RESULTS", TestData.result("6", now, "finished", "Spain", "La Liga", "Cadiz", "Elche", "1", "0")))
                .put("STATUS", 2).toString());
        assertEquals(0, count("_matches"));
        assertEquals(0, count("_results"));

        // Three faulty matches come before the complete match 5: one lacks field "htn", one lacks
        // field "25" and one has an empty league. Only match 5 is expected to be stored, so a bad
        // row is skipped without stopping the rest of the answer.
        JSONObject no_team = TestData.match("7", now + 3600, "notstarted", "Spain", "La Liga", "Betis", "Girona");
        no_team.remove("htn");
        JSONObject no_odd = TestData.match("8", now + 3600, "notstarted", "Spain", "La Liga", "Betis", "Girona");
        no_odd.remove("25");
        JSONObject empty_league = TestData.match("9", now + 3600, "notstarted", "Spain", "", "Betis", "Girona");
        functions.import_matches(TestData.answer("MATCHES", no_team, no_odd, empty_league, match));
        SQLiteDatabase database = new MainHelper(application).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(database, "_matches"));
        assertEquals("5", DatabaseUtils.stringForQuery(database, "SELECT _matches_id FROM _matches", null));
        database.close();
    }
}
