/*
 * Creates the app's local SQLite database the first time it is opened. It builds three tables:
 * upcoming matches with one column per betting odd, finished results with full-time scores, and a
 * key/value settings table. The settings table is filled with default rows. Other code reaches the
 * database through this helper's getReadableDatabase or getWritableDatabase, and the framework
 * calls onCreate only when the database file does not exist yet.
 */
package zw.co.sixwares.zibetpro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MainHelper extends SQLiteOpenHelper {
    /**
     * The file name under the app's database directory; changing it makes a new, empty database
     * and leaves the old file in place.
     */
    public static final String DATABASE_NAME = "zibet_pro.db";
    /**
     * The framework compares this number with the version stored in the file, and calls onUpgrade
     * when this one is higher.
     */
    public static final int VERSION = 1;

    public MainHelper(Context context) {
        // A null cursor factory makes queries return the framework's default cursor type.
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns have no declared type, so SQLite gives them no affinity and keeps each value
        // in the storage class it was bound with. A primary key on an untyped column is not a
        // rowid alias. Both it and the UNIQUE public key reject a second row with the same value,
        // so a plain INSERT of a duplicate fails.
        db.execSQL("CREATE TABLE _matches (_matches_id PRIMARY KEY, _matches_public_key UNIQUE, _matches_timestamp, _matches_status, " +
                "_matches_country_name, _matches_league_name, _matches_home_team_name, _matches_away_team_name, " +
                "_matches_home_win_odd, _matches_draw_odd, _matches_away_win_odd, _matches_both_teams_to_score_odd, " +
                "_matches_both_teams_to_score_no_odd, _matches_under_0_5_odd, _matches_under_1_5_odd, _matches_over_1_5_odd, " +
                "_matches_under_2_5_odd, _matches_over_2_5_odd, _matches_under_3_5_odd, _matches_over_3_5_odd, " +
                "_matches_over_5_5_odd, _matches_home_to_score_odd, _matches_home_to_score_over_1_5_odd, " +
                "_matches_away_to_score_odd, _matches_away_to_score_over_1_5_odd, _matches_home_win_or_draw_odd, " +
                "_matches_away_win_or_draw_odd, _matches_home_win_or_away_win_odd, _matches_half_time_home_win_odd, " +
                "_matches_half_time_draw_odd, _matches_half_time_away_win_odd, _matches_half_time_both_teams_to_score_odd, " +
                "_matches_half_time_over_1_5_odd)");

        // Results use the same _matches_ column prefix as the matches table, but keep only
        // identity, names and the two full-time scores in place of odds.
        db.execSQL("CREATE TABLE _results (_matches_id PRIMARY KEY, _matches_public_key UNIQUE, _matches_timestamp, _matches_status, " +
                "_matches_country_name, _matches_league_name, _matches_home_team_name, _matches_away_team_name, " +
                "_matches_full_time_home_team_score, _matches_full_time_away_team_score)");

        // Each setting key can appear only once, so later changes must UPDATE or replace a row,
        // not insert it again.
        db.execSQL("CREATE TABLE _settings (_settings_key PRIMARY KEY, _settings_value)");
        // Every key is seeded here, so an UPDATE by key always finds a row to change; a key
        // missing from this list would make such updates affect nothing.
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('refreshing_interval', '10800000')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('device_id', '')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('local_number', '0700000001')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('international_number', '263700000001')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('clipboard_number', '263700000002')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('big_leagues', '')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('minimum_time', '1578095225641')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('maximum_time', '1578095225641')");

        // These rows start as empty strings and are only placeholders until other code writes
        // values into them.
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('public_key', '')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('private_key', '')");
        db.execSQL("INSERT INTO _settings (_settings_key, _settings_value) VALUES ('symmetric_key', '')");
    }

    /**
     * Empty, so raising VERSION changes no tables or rows in an installed database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int old_version, int new_version) {

    }
}
