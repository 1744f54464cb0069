/*
 * Holds one finished match for display in the results list. It keeps the identity fields, team and
 * league names, the two full-time scores and a status, all as strings, plus a timestamp in whole
 * seconds. The needs_header flag tells the results list whether to show a country and league
 * header above this row. Every field is final, so a Result never changes after it is built.
 */
package zw.co.sixwares.zibetpro;

import java.text.SimpleDateFormat;

public class Result {
    private final String id;
    private final String public_key;
    private final String league_name;
    private final String country_name;
    private final String home_team_name;
    private final String away_team_name;
    /**
     * Scores stay as strings and are shown exactly as given, with no numeric parsing.
     */
    private final String full_time_home_team_score;
    private final String full_time_away_team_score;
    /**
     * Whole seconds as text; get_timestamp returns it raw, and get_time converts it to
     * milliseconds.
     */
    private final String timestamp;
    private final String status;
    /**
     * When true, ResultsFragment's row shows the country and league line; when false, it hides
     * that line.
     */
    private final boolean needs_header;

    public Result(String id, String public_key, String league_name, String country_name, String home_team_name, String away_team_name,
                  String full_time_home_team_score, String full_time_away_team_score, String timestamp, String status, boolean needs_header) {
        this.id = id;
        this.public_key = public_key;
        this.league_name = league_name;
        this.country_name = country_name;
        this.home_team_name = home_team_name;
        this.away_team_name = away_team_name;
        this.full_time_home_team_score = full_time_home_team_score;
        this.full_time_away_team_score = full_time_away_team_score;
        this.timestamp = timestamp;
        this.status = status;
        this.needs_header = needs_header;
    }

    public String get_id() {
        return this.id;
    }

    public String get_public_key() {
        return this.public_key;
    }

    public String get_league_name() {
        return this.league_name;
    }

    public String get_country_name() {
        return this.country_name;
    }

    public String get_home_team_name() {
        return this.home_team_name;
    }

    public String get_away_team_name() {
        return this.away_team_name;
    }

    public String get_full_time_home_team_score() {
        return this.full_time_home_team_score;
    }

    public String get_full_time_away_team_score() {
        return this.full_time_away_team_score;
    }

    public String get_timestamp() {
        return this.timestamp;
    }

    /**
     * Same conversion as Match.get_time: "1600000000" + "000" is parsed as milliseconds, then
     * shown as hours:minutes in the default time zone. There is no date, and a non-numeric
     * timestamp throws NumberFormatException.
     */
    public String get_time() {
        return new SimpleDateFormat("HH:mm").format(Long.parseLong(this.timestamp + "000"));
    }

    public String get_status() {
        return this.status;
    }

    public boolean needs_header() {
        return this.needs_header;
    }
}
