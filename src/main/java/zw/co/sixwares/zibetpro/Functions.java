/*
 * Keeps a local SQLite copy of upcoming matches with their odds and of finished results, fetched
 * from a web service, and returns them as lists of Match and Result objects grouped by league.
 * download_matches and download_results post the stored device id, check the reply's AUTHENTICATED
 * and STATUS fields, and pass the same JSON text to import_matches or import_results, which upsert
 * rows into the _matches and _results tables. update_data runs both downloads and then
 * optimise_database prunes old rows. The readers filter by status and by time windows built from
 * the current epoch seconds and the stored maximum_time setting. Settings such as phone numbers,
 * keys and the big-league list are key/value rows in _settings, reached through read_setting and
 * write_setting, and each database method opens and closes its own handle through MainHelper.
 */
package zw.co.sixwares.zibetpro;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds nothing but the Context, so an instance is cheap to create; every database call builds a
 * fresh MainHelper from that context instead of keeping a shared connection open.
 */
public class Functions {
    /**
     * Used for MainHelper, for the content resolver in the contact methods and for reading the
     * secure device setting, so it must stay valid for as long as the instance is used.
     */
    private Context context;
    public Functions(Context context){
        this.context = context;
    }
    /**
     * Wall-clock milliseconds since the epoch, boxed as Long; every time window and the date and
     * time strings below start from this value.
     */
    public Long get_java_time(){
        return new Date().getTime();
    }
    /**
     * Whole seconds since the epoch, the unit that the stored _matches_timestamp values are
     * compared against in every query and delete.
     */
    public int get_php_time(){
        return Math.round(this.get_java_time() / 1000);
    }
    /**
     * Parses a server reply and upserts each complete match into _matches. Nothing runs inside a
     * transaction, so if a later element throws, the rows inserted before it stay in the table.
     */
    public void import_matches(String json_string){
        // A null or empty reply returns at once without opening the database.
        if(json_string != null && !json_string.isEmpty()){
            // Declared outside the try so that the catch block can close a handle opened before
            // the failure.
            SQLiteDatabase database = null;
            try{
                // Malformed JSON throws here and is caught below, so nothing is written.
                JSONObject json_object = new JSONObject(json_string);
                if(json_object != null && json_object.has("AUTHENTICATED") && json_object.has("STATUS")){
                    // getInt accepts a number or a numeric string; any other value throws and the
                    // catch ends the import.
                    int authenticated = json_object.getInt("AUTHENTICATED");
                    int response_status = json_object.getInt("STATUS");
                    // Only AUTHENTICATED 1 together with STATUS 3 counts as a usable reply;
                    // download_matches applies the same gate before calling this method.
                    if(authenticated == 1 && response_status == 3){
                        if(json_object.has("MATCHES")){
                            // The writable handle is opened only once a MATCHES key exists, so a
                            // reply without it leaves the database untouched.
                            database = (new MainHelper(this.context)).getWritableDatabase();
                            // One ContentValues object is reused for every row and cleared before
                            // each fill.
                            ContentValues setters = new ContentValues();
                            // getJSONArray throws if MATCHES is not an array, which sends control
                            // to the catch and closes the handle.
                            JSONArray matches = json_object.getJSONArray("MATCHES");
                            for(int counter = 0;counter < matches.length();counter++){
                                // An element that is not a JSON object throws here and ends the
                                // whole loop, not just this row.
                                JSONObject match = matches.getJSONObject(counter);
                                // A row that lacks any of the eight short identity keys is skipped
                                // silently, and the loop moves on to the next element.
                                if(match != null && match.has("i") && match.has("pk") && match.has("t") && match.has("s") && match.has("cn") && match.has("ln") && match.has("htn") && match.has("atn")){
                                    // getString turns numeric JSON values into text, so ids and
                                    // timestamps are stored as strings whether the server sends
                                    // them quoted or not.
                                    String id = match.getString("i");
                                    String public_key = match.getString("pk");
                                    String timestamp = match.getString("t");
                                    String status = match.getString("s");
                                    String country_name = match.getString("cn");
                                    String league_name = match.getString("ln");
                                    String home_team_name = match.getString("htn");
                                    String away_team_name = match.getString("atn");
                                    if(id != null && public_key != null && timestamp != null && status != null && country_name != null && league_name != null && home_team_name != null && away_team_name != null){
                                        // odds are sent under the numeric keys "1" to "25"
                                        if(match.has("1") && match.has("2") && match.has("3") && match.has("4") && match.has("5") && match.has("6") && match.has("7") && match.has("8") && match.has("9") && match.has("10") && match.has("11") && match.has("12") && match.has("13") && match.has("14") && match.has("15") && match.has("16") && match.has("17") && match.has("18") && match.has("19") && match.has("20") && match.has("21") && match.has("22") && match.has("23") && match.has("24") && match.has("25")){
                                            // The odds stay as text here; get_matches and
                                            // get_special_matches read them back with getDouble.
                                            String home_win_odd = match.getString("1");
                                            String draw_odd = match.getString("2");
                                            String away_win_odd = match.getString("3");
                                            String both_teams_to_score_odd = match.getString("4");
                                            String both_teams_to_score_no_odd = match.getString("5");
                                            String under_0_5_odd = match.getString("6");
                                            String under_1_5_odd = match.getString("7");
                                            String over_1_5_odd = match.getString("8");
                                            String under_2_5_odd = match.getString("9");
                                            String over_2_5_odd = match.getString("10");
                                            String under_3_5_odd = match.getString("11");
                                            String over_3_5_odd = match.getString("12");
                                            String over_5_5_odd = match.getString("13");
                                            String home_to_score_odd = match.getString("14");
                                            String home_to_score_over_1_5_odd = match.getString("15");
                                            String away_to_score_odd = match.getString("16");
                                            String away_to_score_over_1_5_odd = match.getString("17");
                                            String home_win_or_draw_odd = match.getString("18");
                                            String away_win_or_draw_odd = match.getString("19");
                                            String home_win_or_away_win_odd = match.getString("20");
                                            String half_time_home_win_odd = match.getString("21");
                                            String half_time_draw_odd = match.getString("22");
                                            String half_time_away_win_odd = match.getString("23");
                                            String half_time_both_teams_to_score_odd = match.getString("24");
                                            String half_time_over_1_5_odd = match.getString("25");
                                            if(home_win_odd != null && draw_odd != null && away_win_odd != null && both_teams_to_score_odd != null && both_teams_to_score_no_odd != null && under_0_5_odd != null && under_1_5_odd != null && over_1_5_odd != null && under_2_5_odd != null && over_2_5_odd != null && under_3_5_odd != null && over_3_5_odd != null && over_5_5_odd != null && home_to_score_odd != null && home_to_score_over_1_5_odd != null && away_to_score_odd != null && away_to_score_over_1_5_odd != null && home_win_or_draw_odd != null && away_win_or_draw_odd != null && home_win_or_away_win_odd != null && half_time_home_win_odd != null && half_time_draw_odd != null && half_time_away_win_odd != null && half_time_both_teams_to_score_odd != null && half_time_over_1_5_odd != null){
                                                // Only the eight identity fields must be non-empty;
                                                // an empty odd string is still stored and later
                                                // reads as 0.0.
                                                if(!id.isEmpty() && !public_key.isEmpty() && !timestamp.isEmpty() && !status.isEmpty() && !country_name.isEmpty() && !league_name.isEmpty() && !home_team_name.isEmpty() && !away_team_name.isEmpty()){
                                                    // Clearing first stops a column from the previous
                                                    // match from carrying over into this row.
                                                    setters.clear();
                                                    setters.put("_matches_id", id);
                                                    setters.put("_matches_public_key", public_key);
                                                    setters.put("_matches_timestamp", timestamp);
                                                    setters.put("_matches_status", status);
                                                    setters.put("_matches_country_name", country_name);
                                                    setters.put("_matches_league_name", league_name);
                                                    setters.put("_matches_home_team_name", home_team_name);
                                                    setters.put("_matches_away_team_name", away_team_name);
                                                    setters.put("_matches_home_win_odd", home_win_odd);
                                                    setters.put("_matches_draw_odd", draw_odd);
                                                    setters.put("_matches_away_win_odd", away_win_odd);
                                                    setters.put("_matches_both_teams_to_score_odd", both_teams_to_score_odd);
                                                    setters.put("_matches_both_teams_to_score_no_odd", both_teams_to_score_no_odd);
                                                    setters.put("_matches_under_0_5_odd", under_0_5_odd);
                                                    setters.put("_matches_under_1_5_odd", under_1_5_odd);
                                                    setters.put("_matches_over_1_5_odd", over_1_5_odd);
                                                    setters.put("_matches_under_2_5_odd", under_2_5_odd);
                                                    setters.put("_matches_over_2_5_odd", over_2_5_odd);
                                                    setters.put("_matches_under_3_5_odd", under_3_5_odd);
                                                    setters.put("_matches_over_3_5_odd", over_3_5_odd);
                                                    setters.put("_matches_over_5_5_odd", over_5_5_odd);
                                                    setters.put("_matches_home_to_score_odd", home_to_score_odd);
                                                    setters.put("_matches_home_to_score_over_1_5_odd", home_to_score_over_1_5_odd);
                                                    setters.put("_matches_away_to_score_odd", away_to_score_odd);
                                                    setters.put("_matches_away_to_score_over_1_5_odd", away_to_score_over_1_5_odd);
                                                    setters.put("_matches_home_win_or_draw_odd", home_win_or_draw_odd);
                                                    setters.put("_matches_away_win_or_draw_odd", away_win_or_draw_odd);
                                                    setters.put("_matches_home_win_or_away_win_odd", home_win_or_away_win_odd);
                                                    setters.put("_matches_half_time_home_win_odd", half_time_home_win_odd);
                                                    setters.put("_matches_half_time_draw_odd", half_time_draw_odd);
                                                    setters.put("_matches_half_time_away_win_odd", half_time_away_win_odd);
                                                    setters.put("_matches_half_time_both_teams_to_score_odd", half_time_both_teams_to_score_odd);
                                                    setters.put("_matches_half_time_over_1_5_odd", half_time_over_1_5_odd);
                                                    // With CONFLICT_REPLACE, any existing row that
                                                    // clashes on a unique constraint is deleted and the
                                                    // new one inserted, so a refetch refreshes the odds
                                                    // and status in place. The returned row id is
                                                    // ignored, so a failed insert (-1) does not stop the
                                                    // loop.
                                                    database.insertWithOnConflict("_matches", null, setters, SQLiteDatabase.CONFLICT_REPLACE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only after the loop finishes normally; on any exception the
                            // catch below closes the handle instead.
                            database.close();
                        }
                    }
                }
            }
            catch(Exception exception){
                // All failures are swallowed after being printed, so the caller cannot tell a
                // failed import from an empty one.
                exception.printStackTrace();
                // The handle is still null when parsing failed before the MATCHES check, so
                // nothing needs closing in that case.
                if(database != null){
                    database.close();
                }
            }
        }
    }
    /**
     * Same flow as import_matches but for finished games: each complete entry of RESULTS becomes a
     * row in _results with the two full-time scores. The columns reuse the _matches_ prefix, and
     * neither table has a transaction around its loop.
     */
    public void import_results(String json_string){
        if(json_string != null && !json_string.isEmpty()){
            SQLiteDatabase database = null;
            try{
                JSONObject json_object = new JSONObject(json_string);
                // Same AUTHENTICATED and STATUS gate as in import_matches; a missing key skips the
                // import silently.
                if(json_object != null && json_object.has("AUTHENTICATED") && json_object.has("STATUS")){
                    int authenticated = json_object.getInt("AUTHENTICATED");
                    int response_status = json_object.getInt("STATUS");
                    if(authenticated == 1 && response_status == 3){
                        // No RESULTS key means the database is never opened.
                        if(json_object.has("RESULTS")){
                            database = (new MainHelper(this.context)).getWritableDatabase();
                            ContentValues setters = new ContentValues();
                            JSONArray results = json_object.getJSONArray("RESULTS");
                            for(int counter = 0;counter < results.length();counter++){
                                JSONObject result = results.getJSONObject(counter);
                                // Besides the eight identity keys, both fthts and ftats must be
                                // present or the row is skipped.
                                if(result != null && result.has("i") && result.has("pk") && result.has("t") && result.has("s") && result.has("cn") && result.has("ln") && result.has("htn") && result.has("atn") && result.has("fthts") && result.has("ftats")){
                                    String id = result.getString("i");
                                    String public_key = result.getString("pk");
                                    String timestamp = result.getString("t");
                                    String status = result.getString("s");
                                    String country_name = result.getString("cn");
                                    String league_name = result.getString("ln");
                                    String home_team_name = result.getString("htn");
                                    String away_team_name = result.getString("atn");
                                    String full_time_home_team_score = result.getString("fthts");
                                    String full_time_away_team_score = result.getString("ftats");
                                    if(id != null && public_key != null && timestamp != null && status != null && country_name != null && league_name != null && home_team_name != null && away_team_name != null && full_time_home_team_score != null && full_time_away_team_score != null){
                                        // Unlike import_matches there is no non-empty check, so
                                        // empty strings for names or scores are stored as they
                                        // come.
                                        setters.clear();
                                        setters.put("_matches_id", id);
                                        setters.put("_matches_public_key", public_key);
                                        setters.put("_matches_timestamp", timestamp);
                                        setters.put("_matches_status", status);
                                        setters.put("_matches_country_name", country_name);
                                        setters.put("_matches_league_name", league_name);
                                        setters.put("_matches_home_team_name", home_team_name);
                                        setters.put("_matches_away_team_name", away_team_name);
                                        setters.put("_matches_full_time_home_team_score", full_time_home_team_score);
                                        setters.put("_matches_full_time_away_team_score", full_time_away_team_score);
                                        // Upserts into _results with CONFLICT_REPLACE, so a result
                                        // received twice replaces the earlier row when a unique
                                        // constraint matches.
                                        database.insertWithOnConflict("_results", null, setters, SQLiteDatabase.CONFLICT_REPLACE);
                                    }
                                }
                            }
                            // Closed here on success; the catch closes it if anything threw after
                            // it was opened.
                            database.close();
                        }
                    }
                }
            }
            catch(Exception exception){
                exception.printStackTrace();
                if(database != null){
                    database.close();
                }
            }
        }
    }
    /**
     * Returns finished results from the last day, ordered by country, league and time, each
     * flagged when it starts a new league so a list can draw league headers. An optional filter
     * narrows the rows by country or league name.
     */
    public List<Result> get_results(String filter){
        List<Result> results_list = new ArrayList<Result>();
        // The readable handle is opened before the try, so an exception while opening reaches the
        // caller instead of returning an empty list.
        SQLiteDatabase database = (new MainHelper(context)).getReadableDatabase();
        try{
            Cursor cursor = null;
            // A null or empty filter takes the unfiltered branch and returns every finished result
            // in the window.
            if(filter != null && !filter.isEmpty()){
                // The filter is bound as an argument and wrapped in % so it matches any substring
                // of the country or league name; SQLite LIKE ignores case for ASCII letters, and a
                // % or _ typed by the user also acts as a wildcard. The lower bound is
                // get_minimum_php_timestamp, now minus 86400 seconds.
                cursor = database.query("_results", new String[]{"_matches_id", "_matches_public_key", "_matches_league_name", "_matches_country_name", "_matches_home_team_name", "_matches_away_team_name", "_matches_full_time_home_team_score", "_matches_full_time_away_team_score", "_matches_timestamp", "_matches_status"}, "_matches_status = ? AND _matches_timestamp > ? AND (_matches_country_name LIKE ? OR _matches_league_name LIKE ?)", new String[]{"finished", this.get_minimum_php_timestamp(), "%" + filter + "%", "%" + filter + "%"}, null, null, "_matches_country_name, _matches_league_name, _matches_timestamp");
            }
            else{
                // The same window and order without the name filter.
                cursor = database.query("_results", new String[]{"_matches_id", "_matches_public_key", "_matches_league_name", "_matches_country_name", "_matches_home_team_name", "_matches_away_team_name", "_matches_full_time_home_team_score", "_matches_full_time_away_team_score", "_matches_timestamp", "_matches_status"}, "_matches_status = ? AND _matches_timestamp > ?", new String[]{"finished", this.get_minimum_php_timestamp()}, null, null, "_matches_country_name, _matches_league_name, _matches_timestamp");
            }
            // An empty cursor skips the loop, and the empty list is returned.
            if(cursor.getCount() >= 1){
                cursor.moveToFirst();
                // Starting from the empty string makes the first row's flag true. With leagues A,
                // A, B in that order, the flags come out true, false, true.
                String temp_league_name = "";
                while(!cursor.isAfterLast()){
                    // getColumnIndex returns -1 for a column not in the projection; all ten names
                    // here appear in the projection above.
                    String id = cursor.getString(cursor.getColumnIndex("_matches_id"));
                    String public_key = cursor.getString(cursor.getColumnIndex("_matches_public_key"));
                    String league_name = cursor.getString(cursor.getColumnIndex("_matches_league_name"));
                    String country_name = cursor.getString(cursor.getColumnIndex("_matches_country_name"));
                    String home_team_name = cursor.getString(cursor.getColumnIndex("_matches_home_team_name"));
                    String away_team_name = cursor.getString(cursor.getColumnIndex("_matches_away_team_name"));
                    String full_time_home_team_score = cursor.getString(cursor.getColumnIndex("_matches_full_time_home_team_score"));
                    String full_time_away_team_score = cursor.getString(cursor.getColumnIndex("_matches_full_time_away_team_score"));
                    String timestamp = cursor.getString(cursor.getColumnIndex("_matches_timestamp"));
                    String status = cursor.getString(cursor.getColumnIndex("_matches_status"));
                    // A row with any NULL column is left out of the list without stopping the
                    // loop.
                    if(id != null && public_key != null && league_name != null && country_name != null && home_team_name != null && away_team_name != null && full_time_home_team_score != null && full_time_away_team_score != null && timestamp != null && status != null){
                        // the last flag marks the first row of a new league
                        Result result = new Result(id, public_key, league_name, country_name, home_team_name, away_team_name, full_time_home_team_score, full_time_away_team_score, timestamp, status, !temp_league_name.equals(league_name));
                        results_list.add(result);
                    }
                    // Advancing before the league is saved is harmless because league_name still
                    // holds the value read from the row just processed.
                    cursor.moveToNext();
                    // Set from every row read, including one skipped by the null check above, so
                    // the next row is compared with the league of the row directly before it in
                    // the cursor.
                    temp_league_name = league_name;
                }
            }
            cursor.close();
        }
        catch(Exception exception){
            // On any error the list collected so far is returned, possibly partial or empty.
            exception.printStackTrace();
        }
        finally{
            // Runs on both paths, so the handle is always closed before returning.
            database.close();
        }
        return results_list;
    }
    /**
     * Returns not-started matches whose kickoff lies between now and get_maximum_php_timestamp,
     * with the same first-of-league flag as get_results. A filter searches country, league and
     * both team names across all leagues. Without a filter, the big-league matches from
     * get_special_matches come first and the remaining leagues follow.
     */
    public List<Match> get_matches(String filter){
        List<Match> matches_list = new ArrayList<Match>();
        SQLiteDatabase database = (new MainHelper(context)).getReadableDatabase();
        try{
            Cursor cursor = null;
            if(filter != null && !filter.isEmpty()){
                // The null projection reads every column. The window is open at both ends:
                // timestamp greater than now and less than the upper bound. If maximum_time is
                // unusable, the upper bound is now minus 86400, and no timestamp can be both above
                // now and below that, so the list is empty.
                cursor = database.query("_matches", null, "_matches_status = ? AND _matches_timestamp > ? AND _matches_timestamp < ? AND (_matches_country_name LIKE ? OR _matches_league_name LIKE ? OR _matches_home_team_name LIKE ? OR _matches_away_team_name LIKE ?)", new String[]{"notstarted", this.get_php_time() + "", this.get_maximum_php_timestamp(), "%" + filter + "%", "%" + filter + "%", "%" + filter + "%", "%" + filter + "%"}, null, null, "_matches_country_name, _matches_league_name, _matches_timestamp");
            }
            else{
                // matches of the big leagues come first, the rest follow
                List<Match> special_matches_list = this.get_special_matches();
                // get_special_matches opens and closes its own handle while this method's handle
                // is still open.
                if(special_matches_list != null && special_matches_list.size() > 0){
                    matches_list.addAll(special_matches_list);
                }
                // The league list from get_big_leagues is inserted into the SQL text, not bound as
                // an argument. With no stored list it yields NOT IN ('0'), which excludes only a
                // league literally named 0, so every other league is listed.
                cursor = database.query("_matches", null, "_matches_status = ? AND _matches_timestamp > ? AND _matches_timestamp < ? AND _matches_league_name NOT IN (" + this.get_big_leagues() + ")", new String[]{"notstarted", this.get_php_time() + "", this.get_maximum_php_timestamp()}, null, null, "_matches_country_name, _matches_league_name, _matches_timestamp");
            }
            // Even when this cursor is empty, any big-league matches added above are still
            // returned.
            if(cursor.getCount() >= 1){
                cursor.moveToFirst();
                // Reset for this cursor, so the first non-big league is flagged as new even though
                // big-league rows come before it in the list.
                String temp_league_name = "";
                while(!cursor.isAfterLast()){
                    String id = cursor.getString(cursor.getColumnIndex("_matches_id"));
                    String public_key = cursor.getString(cursor.getColumnIndex("_matches_public_key"));
                    String league_name = cursor.getString(cursor.getColumnIndex("_matches_league_name"));
                    String country_name = cursor.getString(cursor.getColumnIndex("_matches_country_name"));
                    String home_team_name = cursor.getString(cursor.getColumnIndex("_matches_home_team_name"));
                    String away_team_name = cursor.getString(cursor.getColumnIndex("_matches_away_team_name"));
                    String timestamp = cursor.getString(cursor.getColumnIndex("_matches_timestamp"));
                    // getDouble returns 0.0 for a NULL column and for text that SQLite cannot read
                    // as a number, so a missing or bad odd shows as 0.0 instead of throwing.
                    double home_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_win_odd"));
                    double draw_odd = cursor.getDouble(cursor.getColumnIndex("_matches_draw_odd"));
                    double away_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_away_win_odd"));
                    double both_teams_to_score_odd = cursor.getDouble(cursor.getColumnIndex("_matches_both_teams_to_score_odd"));
                    double both_teams_to_score_no_odd = cursor.getDouble(cursor.getColumnIndex("_matches_both_teams_to_score_no_odd"));
                    double under_0_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_under_0_5_odd"));
                    double under_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_under_1_5_odd"));
                    double over_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_over_1_5_odd"));
                    double under_2_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_under_2_5_odd"));
                    double over_2_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_over_2_5_odd"));
                    double under_3_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_under_3_5_odd"));
                    double over_3_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_over_3_5_odd"));
                    double over_5_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_over_5_5_odd"));
                    double home_to_score_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_to_score_odd"));
                    double home_to_score_over_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_to_score_over_1_5_odd"));
                    double away_to_score_odd = cursor.getDouble(cursor.getColumnIndex("_matches_away_to_score_odd"));
                    double away_to_score_over_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_away_to_score_over_1_5_odd"));
                    double home_win_or_draw_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_win_or_draw_odd"));
                    double away_win_or_draw_odd = cursor.getDouble(cursor.getColumnIndex("_matches_away_win_or_draw_odd"));
                    double home_win_or_away_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_win_or_away_win_odd"));
                    double half_time_home_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_home_win_odd"));
                    double half_time_draw_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_draw_odd"));
                    double half_time_away_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_away_win_odd"));
                    double half_time_both_teams_to_score_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_both_teams_to_score_odd"));
                    double half_time_over_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_over_1_5_odd"));
                    // Only the text columns are checked for NULL; the odds are primitives and
                    // cannot be null.
                    if(id != null && public_key != null && league_name != null && country_name != null && home_team_name != null && away_team_name != null && timestamp != null){
                        // The last argument is true when this row's league differs from the
                        // previous row's, which marks the start of a league group.
                        Match match = new Match(id, public_key, league_name, country_name, home_team_name, away_team_name, timestamp, home_win_odd, draw_odd, away_win_odd, both_teams_to_score_odd, both_teams_to_score_no_odd, under_0_5_odd, under_1_5_odd, over_1_5_odd, under_2_5_odd, over_2_5_odd, under_3_5_odd, over_3_5_odd, over_5_5_odd, home_to_score_odd, home_to_score_over_1_5_odd, away_to_score_odd, away_to_score_over_1_5_odd, home_win_or_draw_odd, away_win_or_draw_odd, home_win_or_away_win_odd, half_time_home_win_odd, half_time_draw_odd, half_time_away_win_odd, half_time_both_teams_to_score_odd, half_time_over_1_5_odd, !temp_league_name.equals(league_name));
                        matches_list.add(match);
                    }
                    cursor.moveToNext();
                    // Updated from every row read, including skipped ones, as in get_results.
                    temp_league_name = league_name;
                }
            }
            cursor.close();
        }
        catch(Exception exception){
            // Errors are printed and the list built so far is returned, which may already hold the
            // big-league matches.
            exception.printStackTrace();
        }
        finally{
            // Closes this method's handle; get_special_matches has already closed its own.
            database.close();
        }
        return matches_list;
    }
    /**
     * Lists not-started matches in the big leagues within the same time window as get_matches,
     * marking each one's league and country with "**" so they stand out at the top of the
     * unfiltered list.
     */
    public List<Match> get_special_matches(){
        List<Match> special_matches_list = new ArrayList<Match>();
        SQLiteDatabase database = (new MainHelper(context)).getReadableDatabase();
        try{
            // The IN list is built from the big_leagues setting; with none stored it is IN ('0'),
            // which matches only a league literally named 0 and usually returns nothing.
            Cursor cursor = database.query("_matches", null, "_matches_status = ? AND _matches_timestamp > ? AND _matches_timestamp < ? AND _matches_league_name IN (" + this.get_big_leagues() + ")", new String[]{"notstarted", this.get_php_time() + "", this.get_maximum_php_timestamp()}, null, null, "_matches_country_name, _matches_league_name, _matches_timestamp");
            if(cursor.getCount() >= 1){
                cursor.moveToFirst();
                // Starts empty so that the first big-league row is flagged as a new group.
                String temp_league_name = "";
                while(!cursor.isAfterLast()){
                    String id = cursor.getString(cursor.getColumnIndex("_matches_id"));
                    String public_key = cursor.getString(cursor.getColumnIndex("_matches_public_key"));
                    String league_name = cursor.getString(cursor.getColumnIndex("_matches_league_name"));
                    String country_name = cursor.getString(cursor.getColumnIndex("_matches_country_name"));
                    String home_team_name = cursor.getString(cursor.getColumnIndex("_matches_home_team_name"));
                    String away_team_name = cursor.getString(cursor.getColumnIndex("_matches_away_team_name"));
                    // Kept as text, as stored by import_matches.
                    String timestamp = cursor.getString(cursor.getColumnIndex("_matches_timestamp"));
                    double home_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_win_odd"));
                    double draw_odd = cursor.getDouble(cursor.getColumnIndex("_matches_draw_odd"));
                    double away_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_away_win_odd"));
                    double both_teams_to_score_odd = cursor.getDouble(cursor.getColumnIndex("_matches_both_teams_to_score_odd"));
                    double both_teams_to_score_no_odd = cursor.getDouble(cursor.getColumnIndex("_matches_both_teams_to_score_no_odd"));
                    double under_0_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_under_0_5_odd"));
                    double under_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_under_1_5_odd"));
                    double over_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_over_1_5_odd"));
                    double under_2_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_under_2_5_odd"));
                    double over_2_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_over_2_5_odd"));
                    double under_3_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_under_3_5_odd"));
                    double over_3_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_over_3_5_odd"));
                    double over_5_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_over_5_5_odd"));
                    double home_to_score_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_to_score_odd"));
                    double home_to_score_over_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_to_score_over_1_5_odd"));
                    double away_to_score_odd = cursor.getDouble(cursor.getColumnIndex("_matches_away_to_score_odd"));
                    double away_to_score_over_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_away_to_score_over_1_5_odd"));
                    double home_win_or_draw_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_win_or_draw_odd"));
                    double away_win_or_draw_odd = cursor.getDouble(cursor.getColumnIndex("_matches_away_win_or_draw_odd"));
                    double home_win_or_away_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_home_win_or_away_win_odd"));
                    double half_time_home_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_home_win_odd"));
                    double half_time_draw_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_draw_odd"));
                    double half_time_away_win_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_away_win_odd"));
                    double half_time_both_teams_to_score_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_both_teams_to_score_odd"));
                    double half_time_over_1_5_odd = cursor.getDouble(cursor.getColumnIndex("_matches_half_time_over_1_5_odd"));
                    // Same NULL rule as get_matches: only the text fields can exclude a row.
                    if(id != null && public_key != null && league_name != null && country_name != null && home_team_name != null && away_team_name != null && timestamp != null){
                        // big league matches are marked with "**" around league and country
                        Match match = new Match(id, public_key, league_name + " **", "** " + country_name, home_team_name, away_team_name, timestamp, home_win_odd, draw_odd, away_win_odd, both_teams_to_score_odd, both_teams_to_score_no_odd, under_0_5_odd, under_1_5_odd, over_1_5_odd, under_2_5_odd, over_2_5_odd, under_3_5_odd, over_3_5_odd, over_5_5_odd, home_to_score_odd, home_to_score_over_1_5_odd, away_to_score_odd, away_to_score_over_1_5_odd, home_win_or_draw_odd, away_win_or_draw_odd, home_win_or_away_win_odd, half_time_home_win_odd, half_time_draw_odd, half_time_away_win_odd, half_time_both_teams_to_score_odd, half_time_over_1_5_odd, !temp_league_name.equals(league_name));
                        // The marks change only the displayed strings; the group flag above is
                        // computed from the unmarked league name.
                        special_matches_list.add(match);
                    }
                    cursor.moveToNext();
                    // Holds the unmarked name, so comparisons between rows do not depend on the
                    // "**" added to the displayed league.
                    temp_league_name = league_name;
                }
            }
            cursor.close();
        }
        catch(Exception exception){
            // Any failure leaves the list as built so far; get_matches adds whatever it receives.
            exception.printStackTrace();
        }
        finally{
            // Always closes the handle, so get_matches can keep its own handle open while this one
            // comes and goes.
            database.close();
        }
        return special_matches_list;
    }
    /**
     * Reads one value from _settings. It returns the empty string for a null or empty key, a
     * missing key or any error, so callers treat "" as unset.
     */
    public String read_setting(String key){
        String value = "";
        if(key != null && !key.isEmpty()){
            // No database is opened for a null or empty key.
            SQLiteDatabase database = (new MainHelper(context)).getReadableDatabase();
            try{
                Cursor cursor = database.query("_settings", new String[]{"_settings_value"}, "_settings_key = ?", new String[]{key}, null, null, null);
                // Exactly one matching row is required; zero rows, or several rows with the same
                // key, leave the result as "".
                if(cursor.getCount() == 1){
                    cursor.moveToFirst();
                    if(!cursor.isAfterLast()){
                        // A NULL value stored in the column comes back as null, which is why
                        // callers check for both null and empty.
                        value = cursor.getString(cursor.getColumnIndex("_settings_value"));
                    }
                }
                // Reached only when the query succeeds; the finally below closes the database
                // either way.
                cursor.close();
            }
            catch(Exception exception){
                exception.printStackTrace();
            }
            finally{
                // Closes the handle on every path once a key was given.
                database.close();
            }
        }
        return value;
    }
    /**
     * Upserts one key/value pair and reports whether SQLite returned a positive row id. A null or
     * empty key or a null value returns false without touching the database. An empty value is
     * allowed and is how maximum_time is cleared.
     */
    public boolean write_setting(String key, String value){
        // Starts at 0 so that skipped or failed writes compare as false.
        Long query_result = 0L;
        if(key != null && !key.isEmpty() && value != null){
            SQLiteDatabase database = (new MainHelper(context)).getWritableDatabase();
            try{
                ContentValues setters = new ContentValues();
                setters.put("_settings_key", key);
                setters.put("_settings_value", value);
                // insertWithOnConflict returns -1 on failure; with CONFLICT_REPLACE, any existing
                // row that breaks a unique constraint is removed before the new row is inserted.
                query_result = database.insertWithOnConflict("_settings", null, setters, SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch(Exception exception){
                exception.printStackTrace();
            }
            finally{
                // Closed on success and on failure alike.
                database.close();
            }
        }
        // True only for a positive row id; both the initial 0 and a failed -1 give false.
        return query_result > 0L;
    }
    /**
     * Adds a new device contact from a name and a phone number in one batch of three inserts, and
     * does nothing when either value is null.
     */
    private void create_contact(String phone_number, String name){
        if(name != null && phone_number != null){
            // Both the batch and any failure stay local; errors are printed and not returned.
            ContentResolver content_resolver = context.getContentResolver();
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // The first operation creates the raw contact under a fixed account type and name; its
            // result must stay at index 0 because both data rows refer back to it.
            operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", "com.google").withValue("account_name", "accountname@gmail.com").build());
            // withValueBackReference fills RAW_CONTACT_ID from the id produced by operation 0, so
            // this name row joins the raw contact created in the same batch.
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", name).build());
            // A phone data row: data1 holds the number and data2 the phone type, here the home
            // type.
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phone_number).withValue("data2", ContactsContract.CommonDataKinds.Phone.TYPE_HOME).build());
            try{
                // applyBatch throws RemoteException or OperationApplicationException on failure;
                // both are caught and only printed.
                content_resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            }
            catch(Exception exception){
                exception.printStackTrace();
            }
        }
    }
    /**
     * Deletes matches and results whose timestamps lie more than 604800 seconds before now. With
     * the current time at N seconds, every row with a timestamp below N minus 604800 is removed
     * from each table.
     */
    public void optimise_database(){
        // Opened before the try, so a failure while opening reaches the caller, update_data.
        SQLiteDatabase database = (new MainHelper(this.context)).getWritableDatabase();
        try{
            // drop matches and results older than a week
            database.delete("_matches", "_matches_timestamp < ?", new String[]{(this.get_php_time() - 604800) + ""});
            // _results uses the same _matches_timestamp column name, so one cutoff rule serves
            // both tables.
            database.delete("_results", "_matches_timestamp < ?", new String[]{(this.get_php_time() - 604800) + ""});
        }
        catch(Exception exception){
            exception.printStackTrace();
        }
        finally{
            // The handle is closed even if one of the deletes threw.
            database.close();
        }
    }
    /**
     * Sets the home phone number on contacts found by display name, or creates a new contact when
     * none exists. A null number or name does nothing.
     */
    public void update_contact(String phone_number, String name){
        if(phone_number != null && name != null){
            // The same selection and arguments serve both the lookup and the update, so the update
            // touches exactly the rows the lookup counted.
            String where = "display_name = ? AND mimetype = ? AND data2 = ? ";
            // The second argument limits the match to phone data rows, and the third to the home
            // phone type.
            String[] params = new String[]{name, "vnd.android.cursor.item/phone_v2", String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_HOME)};
            // The resolver may return a null cursor, which the checks below handle.
            Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, where, params, null);
            // Any count above zero means an existing entry; every matching row is then updated, so
            // several contacts sharing the name all get the new number.
            if(cursor != null && cursor.getCount() > 0){
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                // Only data1, the number itself, changes; the name and the type stay as they were.
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(where, params).withValue("data1", phone_number).build());
                try{
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                }
                catch(Exception exception){
                    exception.printStackTrace();
                }
                // Closed after the update has been attempted, whether or not it threw.
                cursor.close();
            }
            else{
                // A non-null but empty cursor still has to be closed before falling back to
                // creation.
                if(cursor != null){
                    cursor.close();
                }
                // No matching home phone row means a brand new contact is added, with the
                // three-insert batch of create_contact.
                this.create_contact(phone_number, name);
            }
        }
    }
    /**
     * Lower bound for results as a string for query arguments: now minus 86400 seconds. With the
     * current time at N, results must have a timestamp above N minus 86400.
     */
    public String get_minimum_php_timestamp(){
        return (this.get_php_time() - 86400) + "";
    }
    /**
     * Upper bound for listing upcoming matches. When a usable maximum_time is stored it returns
     * now plus 864000 seconds, a ten-day window. Otherwise it clears maximum_time and returns the
     * lower bound, which empties every match query because that bound lies below now.
     */
    public String get_maximum_php_timestamp(){
        String maximum_time = this.get_maximum_time();
        // get_maximum_time already maps an unset or empty value to null, so both checks guard the
        // same case.
        if(maximum_time != null && !maximum_time.isEmpty()){
            // A non-numeric stored value makes parseLong throw NumberFormatException to the
            // caller; get_matches and get_special_matches catch it and return what they hold.
            Long maximum_time_long = Long.parseLong(maximum_time);
            // maximum_time is compared against the millisecond clock after the fixed offset is
            // added, so it is read as milliseconds. When the sum is still ahead of the current
            // time, the window stays open.
            if(maximum_time_long != null && (maximum_time_long + 31535481600L) > this.get_java_time()){
                // With the current time at N seconds, matches between N and N plus 864000 qualify.
                return (this.get_php_time() + 864000) + "";
            }
        }
        // Stores an empty string, which get_maximum_time reports as null, so later calls also take
        // this path while the value stays empty.
        this.write_setting("maximum_time", "");
        return this.get_minimum_php_timestamp();
    }
    /**
     * The platform's ANDROID_ID for this device, read from the secure settings through the content
     * resolver.
     */
    public String get_device_id(){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * The stored international number, or a fixed twelve-digit fallback when none is set.
     */
    public String get_international_number(){
        String value = this.read_setting("international_number");
        if(value == null || value.isEmpty()){
            return "263700000000";
        }
        return value;
    }
    public void update_international_number(String value){
        // Only a value of exactly 12 characters is stored; other lengths are dropped without
        // notice, and the characters themselves are not checked.
        if(value != null && !value.isEmpty() && value.length() == 12){
            this.write_setting("international_number", value);
        }
    }
    /**
     * The stored clipboard number, with the same fixed twelve-digit fallback as the international
     * number.
     */
    public String get_clipboard_number(){
        String value = this.read_setting("clipboard_number");
        if(value == null || value.isEmpty()){
            return "263700000000";
        }
        return value;
    }
    public void update_clipboard_number(String value){
        // The same exact 12-character rule as update_international_number.
        if(value != null && !value.isEmpty() && value.length() == 12){
            this.write_setting("clipboard_number", value);
        }
    }
    /**
     * Turns the stored comma list into a quoted list for an SQL IN clause. A stored "A, B" splits
     * into "A" and " B", builds ", 'A', 'B'", and returns "'A', 'B'" after the leading ", " is
     * cut.
     */
    public String get_big_leagues(){
        String value = this.read_setting("big_leagues");
        if(value != null && !value.isEmpty()){
            // String.split drops trailing empty pieces, so "A,," gives one league, while a leading
            // comma keeps an empty piece that becomes ''.
            String[] leagues = value.split(",");
            if(leagues != null && leagues.length > 0){
                value = "";
                // builds a quoted list for an SQL IN clause
                for(int counter = 0;counter < leagues.length;counter++){
                    // Each name is trimmed and has its apostrophes removed so that it stays inside
                    // its own pair of quotes.
                    value += ", '" + leagues[counter].trim().replace("'", "") + "'";
                }
                // Cuts the leading ", " added before the first entry.
                if(value.length() > 2){
                    return value.substring(2);
                }
            }
        }
        // Returned when nothing is stored, so IN and NOT IN still get a valid one-item list.
        return "'0'";
    }
    /**
     * Normalises the server's BL string before storing it: each comma-separated name is trimmed
     * and stripped of apostrophes, and the names are joined again with ", ". A value of " A ,B'"
     * is stored as "A, B".
     */
    public void update_big_leagues(String value){
        if(value != null && !value.isEmpty()){
            String[] leagues = value.split(",");
            if(leagues != null && leagues.length > 0){
                value = "";
                for(int counter = 0;counter < leagues.length;counter++){
                    value += ", " + leagues[counter].trim().replace("'", "");
                }
                if(value.length() > 2){
                    // Stored unquoted; get_big_leagues adds the quotes each time it reads the
                    // list.
                    this.write_setting("big_leagues", value.substring(2));
                }
            }
        }
    }
    /**
     * DateFormat.format accepts a Number as milliseconds, so the Long is formatted directly; the
     * result uses the device's default time zone.
     */
    public String get_date(){
        return (new SimpleDateFormat("yyyy-MM-dd")).format(this.get_java_time());
    }
    /**
     * Hours and minutes on a 24-hour clock, in the device's default time zone.
     */
    public String get_time(){
        return (new SimpleDateFormat("HH:mm")).format(this.get_java_time());
    }
    /**
     * The stored local number, or a fixed ten-digit fallback when none is set.
     */
    public String get_local_number(){
        String value = this.read_setting("local_number");
        if(value == null || value.isEmpty()){
            return "0700000000";
        }
        return value;
    }
    public void update_local_number(String value){
        // Only a value of exactly 10 characters is stored; other lengths are ignored.
        if(value != null && !value.isEmpty() && value.length() == 10){
            this.write_setting("local_number", value);
        }
    }
    /**
     * Null when the setting is unset or empty, so callers need only one check.
     */
    public String get_minimum_time(){
        String value = this.read_setting("minimum_time");
        if(value == null || value.isEmpty()){
            return null;
        }
        return value;
    }
    public void update_minimum_time(String value){
        // Both the new value and the stored one are parsed with parseLong; non-numeric text throws
        // NumberFormatException to the caller.
        if(value != null && !value.isEmpty()){
            String minimum_time = this.get_minimum_time();
            if(minimum_time != null && !minimum_time.isEmpty()){
                Long value_long = Long.parseLong(value);
                Long minimum_time_long = Long.parseLong(minimum_time);
                // The stored minimum moves only forward: a value equal to or below the current one
                // is not written.
                if(value_long > minimum_time_long){
                    this.write_setting("minimum_time", value);
                    return;
                }
            }
        }
        this.write_setting("maximum_time", "");
    }
    /**
     * Null when the setting is unset or empty, which get_maximum_php_timestamp treats as an
     * unusable bound.
     */
    public String get_maximum_time(){
        String value = this.read_setting("maximum_time");
        if(value == null || value.isEmpty()){
            return null;
        }
        return value;
    }
    /**
     * Raises the stored maximum_time only when a value already exists and the new one is strictly
     * larger; with nothing stored, no value is written.
     */
    public void update_maximum_time(String value){
        if(value != null && !value.isEmpty()){
            String maximum_time = this.get_maximum_time();
            if(maximum_time != null && !maximum_time.isEmpty()){
                // Non-numeric input or stored text throws NumberFormatException out of this
                // method.
                Long value_long = Long.parseLong(value);
                Long maximum_time_long = Long.parseLong(maximum_time);
                if(value_long > maximum_time_long){
                    this.write_setting("maximum_time", value);
                }
            }
        }
    }
    public String decrypt_data(String value){
        if(value == null || value.isEmpty()){
            return null;
        }
        return value;
    }
    /**
     * Returns null instead of "" when the setting is unset.
     */
    public String get_public_key(){
        String value = this.read_setting("public_key");
        if(value == null || value.isEmpty()){
            return null;
        }
        return value;
    }
    /**
     * An empty or null value is ignored, so an existing key cannot be cleared through this method.
     */
    public void update_public_key(String value){
        if(value != null && !value.isEmpty()){
            this.write_setting("public_key", value);
        }
    }
    /**
     * Same null-for-unset rule as get_public_key.
     */
    public String get_private_key(){
        String value = this.read_setting("private_key");
        if(value == null || value.isEmpty()){
            return null;
        }
        return value;
    }
    /**
     * Skips null or empty values and leaves the stored private key unchanged.
     */
    public void update_private_key(String value){
        if(value != null && !value.isEmpty()){
            this.write_setting("private_key", value);
        }
    }
    /**
     * Same null-for-unset rule as the other key getters.
     */
    public String get_symmetric_key(){
        String value = this.read_setting("symmetric_key");
        if(value == null || value.isEmpty()){
            return null;
        }
        return value;
    }
    /**
     * Skips null or empty values, like the other key setters.
     */
    public void update_symmetric_key(String value){
        if(value != null && !value.isEmpty()){
            this.write_setting("symmetric_key", value);
        }
    }
    /**
     * Runs the full refresh in order: matches, then results, then pruning. Each download swallows
     * its own errors, so a failure in one step does not stop the next. The calls block on the
     * network, and Android does not allow network access on the main thread.
     */
    public void update_data(){
        this.download_matches();
        this.download_results();
        this.optimise_database();
    }
    /**
     * Posts the stored device id as a one-field multipart form and reads the whole reply into
     * memory. If the reply passes the AUTHENTICATED and STATUS gate, it hands the text to
     * import_matches and stores any big-league list found in BL.
     */
    public void download_matches(){
        try{
            String web_response = null;
            // openConnection does not connect yet; the settings below must be applied before
            // getOutputStream opens the connection.
            HttpURLConnection http_connection = (HttpURLConnection)(new URL("https://api.example/api/android/v1/matches.txt")).openConnection();
            while(true){
                // Both the connect and read timeouts are 5000 ms; a timeout throws and is caught
                // at the end, leaving the database unchanged.
                http_connection.setConnectTimeout(5000);
                http_connection.setReadTimeout(5000);
                http_connection.setDoInput(true);
                // Needed so that getOutputStream can send a request body.
                http_connection.setDoOutput(true);
                http_connection.setUseCaches(false);
                http_connection.setRequestMethod("POST");
                http_connection.setRequestProperty("Connection", "Keep-Alive");
                http_connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                // The same boundary string must appear in the Content-Type header and in the body
                // markers, or the server cannot split the form.
                String boundary = "*****";
                http_connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                DataOutputStream output_stream = new DataOutputStream(http_connection.getOutputStream());
                // The body holds an opening boundary, one part header with a blank line, the
                // value, a CRLF, and a closing boundary ending in "--".
                output_stream.writeBytes("--" + boundary + "\r\n");
                // read_setting returns "" when no device_id is stored, so an empty field is sent
                // in that case.
                output_stream.writeBytes("Content-Disposition: form-data; name=\"device_id\"\r\n\r\n" + this.read_setting("device_id"));
                output_stream.writeBytes("\r\n");
                output_stream.writeBytes("--" + boundary + "--" + "\r\n");
                output_stream.flush();
                output_stream.close();
                ByteArrayOutputStream byte_array_output_stream = new ByteArrayOutputStream();
                // HttpURLConnection throws from getInputStream for HTTP error statuses, which ends
                // the download in the catch.
                InputStream input_stream = http_connection.getInputStream();
                byte[] buffer = new byte[1024];
                while(true){
                    int bytes_read = input_stream.read(buffer);
                    // read returns -1 at the end of the stream; the check also treats 0 as the
                    // end.
                    if(bytes_read <= 0){
                        byte_array_output_stream.close();
                        input_stream.close();
                        http_connection.disconnect();
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        web_response = new String(byte_array_output_stream.toByteArray());
                        if(web_response != null && !web_response.isEmpty()){
                            // Parsed here only to check the gate and the keys; import_matches
                            // parses the same text again.
                            JSONObject json_object = new JSONObject(web_response);
                            if(json_object != null && json_object.has("AUTHENTICATED") && json_object.has("STATUS")){
                                int authenticated = json_object.getInt("AUTHENTICATED");
                                int response_status = json_object.getInt("STATUS");
                                if(authenticated == 1 && response_status == 3){
                                    if(json_object.has("MATCHES")){
                                        this.import_matches(web_response);
                                    }
                                    if(json_object.has("BL")){
                                        // BL is read as a string and normalised by
                                        // update_big_leagues before it is stored.
                                        this.update_big_leagues(json_object.getString("BL"));
                                    }
                                }
                            }
                        }
                        // Returns after the first complete reply has been handled.
                        return;
                    }
                    // Appends exactly the bytes read, so a short final read adds no leftover data
                    // from the buffer.
                    byte_array_output_stream.write(buffer, 0, bytes_read);
                }
            }
        }
        catch(Exception exception){
            // Network, parsing and database errors all end here and are only printed, so
            // update_data carries on with the next step.
            exception.printStackTrace();
        }
    }
    /**
     * Same request and gate as download_matches, but against the results endpoint; a usable reply
     * goes to import_results, and any BL list also updates the big leagues.
     */
    public void download_results(){
        try{
            String web_response = null;
            // As in download_matches, the connection opens only when getOutputStream is called
            // below.
            HttpURLConnection http_connection = (HttpURLConnection)(new URL("https://api.example/api/android/v1/results.txt")).openConnection();
            while(true){
                http_connection.setConnectTimeout(5000);
                http_connection.setReadTimeout(5000);
                http_connection.setDoInput(true);
                http_connection.setDoOutput(true);
                http_connection.setUseCaches(false);
                http_connection.setRequestMethod("POST");
                http_connection.setRequestProperty("Connection", "Keep-Alive");
                http_connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                String boundary = "*****";
                http_connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                DataOutputStream output_stream = new DataOutputStream(http_connection.getOutputStream());
                output_stream.writeBytes("--" + boundary + "\r\n");
                // Sends the same stored device id field as download_matches, or an empty value if
                // none is set.
                output_stream.writeBytes("Content-Disposition: form-data; name=\"device_id\"\r\n\r\n" + this.read_setting("device_id"));
                output_stream.writeBytes("\r\n");
                output_stream.writeBytes("--" + boundary + "--" + "\r\n");
                output_stream.flush();
                output_stream.close();
                ByteArrayOutputStream byte_array_output_stream = new ByteArrayOutputStream();
                InputStream input_stream = http_connection.getInputStream();
                byte[] buffer = new byte[1024];
                while(true){
                    int bytes_read = input_stream.read(buffer);
                    if(bytes_read <= 0){
                        byte_array_output_stream.close();
                        input_stream.close();
                        http_connection.disconnect();
                        web_response = new String(byte_array_output_stream.toByteArray());
                        if(web_response != null && !web_response.isEmpty()){
                            JSONObject json_object = new JSONObject(web_response);
                            if(json_object != null && json_object.has("AUTHENTICATED") && json_object.has("STATUS")){
                                int authenticated = json_object.getInt("AUTHENTICATED");
                                int response_status = json_object.getInt("STATUS");
                                if(authenticated == 1 && response_status == 3){
                                    // import_results parses the text again and opens its own
                                    // database handle.
                                    if(json_object.has("RESULTS")){
                                        this.import_results(web_response);
                                    }
                                    if(json_object.has("BL")){
                                        // Results replies can also carry a BL list, which
                                        // overwrites the stored big leagues.
                                        this.update_big_leagues(json_object.getString("BL"));
                                    }
                                }
                            }
                        }
                        // Returns after the single reply has been handled.
                        return;
                    }
                    byte_array_output_stream.write(buffer, 0, bytes_read);
                }
            }
        }
        catch(Exception exception){
            // Any failure is printed and swallowed; update_data then goes on to optimise_database.
            exception.printStackTrace();
        }
    }
}
