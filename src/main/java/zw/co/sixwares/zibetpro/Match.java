/*
 * Holds one upcoming match: its id, public key, names, a timestamp string in whole seconds, and a
 * fixed set of decimal odds. It also holds two mutable display fields, expanded and
 * selected_option, that a list can change while the match is on screen. get_time and get_date turn
 * the seconds string into milliseconds and format it. get_selected_option_code turns the chosen
 * option number into the short code string that goes with a selection.
 */
package zw.co.sixwares.zibetpro;

import java.text.SimpleDateFormat;

/**
 * All data fields are final and set once in the constructor; only expanded and selected_option
 * change afterwards.
 */
public class Match {
    private final String id;
    private final String public_key;
    private final String league_name;
    private final String country_name;
    private final String home_team_name;
    private final String away_team_name;
    /**
     * Kept as a string of seconds, not milliseconds; the getters append three zeros before parsing
     * it.
     */
    private final String timestamp;
    /**
     * Odds are stored exactly as given, with no range check, so zero or negative values pass
     * through unchanged.
     */
    private final double home_win_odd;
    private final double draw_odd;
    private final double away_win_odd;
    private final double both_teams_to_score_odd;
    private final double both_teams_to_score_no_odd;
    private final double under_0_5_odd;
    private final double under_1_5_odd;
    private final double over_1_5_odd;
    private final double under_2_5_odd;
    private final double over_2_5_odd;
    private final double under_3_5_odd;
    private final double over_3_5_odd;
    private final double over_5_5_odd;
    private final double home_to_score_odd;
    private final double home_to_score_over_1_5_odd;
    private final double away_to_score_odd;
    private final double away_to_score_over_1_5_odd;
    private final double home_win_or_draw_odd;
    private final double away_win_or_draw_odd;
    private final double home_win_or_away_win_odd;
    private final double half_time_home_win_odd;
    private final double half_time_draw_odd;
    private final double half_time_away_win_odd;
    private final double half_time_both_teams_to_score_odd;
    private final double half_time_over_1_5_odd;
    /**
     * Fixed when the match is built; a list uses it to decide per row whether to show a group
     * header.
     */
    private final boolean needs_header;
    /**
     * Every match starts collapsed.
     */
    private boolean expanded;
    /**
     * 0 means nothing is selected; get_selected_option_code returns an empty string for 0.
     */
    private int selected_option;

    /**
     * Every argument is positional, and most are doubles, so passing two odds in swapped order
     * still compiles and silently mislabels them.
     */
    public Match(String id, String public_key, String league_name, String country_name, String home_team_name, String away_team_name,
                 String timestamp, double home_win_odd, double draw_odd, double away_win_odd, double both_teams_to_score_odd, double both_teams_to_score_no_odd,
                 double under_0_5_odd, double under_1_5_odd, double over_1_5_odd, double under_2_5_odd, double over_2_5_odd, double under_3_5_odd,
                 double over_3_5_odd, double over_5_5_odd, double home_to_score_odd, double home_to_score_over_1_5_odd, double away_to_score_odd,
                 double away_to_score_over_1_5_odd, double home_win_or_draw_odd, double away_win_or_draw_odd, double home_win_or_away_win_odd,
                 double half_time_home_win_odd, double half_time_draw_odd, double half_time_away_win_odd, double half_time_both_teams_to_score_odd,
                 double half_time_over_1_5_odd, boolean needs_header) {
        this.id = id;
        this.public_key = public_key;
        this.league_name = league_name;
        this.country_name = country_name;
        this.home_team_name = home_team_name;
        this.away_team_name = away_team_name;
        this.timestamp = timestamp;
        this.home_win_odd = home_win_odd;
        this.draw_odd = draw_odd;
        this.away_win_odd = away_win_odd;
        this.both_teams_to_score_odd = both_teams_to_score_odd;
        this.both_teams_to_score_no_odd = both_teams_to_score_no_odd;
        this.under_0_5_odd = under_0_5_odd;
        this.under_1_5_odd = under_1_5_odd;
        this.over_1_5_odd = over_1_5_odd;
        this.under_2_5_odd = under_2_5_odd;
        this.over_2_5_odd = over_2_5_odd;
        this.under_3_5_odd = under_3_5_odd;
        this.over_3_5_odd = over_3_5_odd;
        this.over_5_5_odd = over_5_5_odd;
        this.home_to_score_odd = home_to_score_odd;
        this.home_to_score_over_1_5_odd = home_to_score_over_1_5_odd;
        this.away_to_score_odd = away_to_score_odd;
        this.away_to_score_over_1_5_odd = away_to_score_over_1_5_odd;
        this.home_win_or_draw_odd = home_win_or_draw_odd;
        this.away_win_or_draw_odd = away_win_or_draw_odd;
        this.home_win_or_away_win_odd = home_win_or_away_win_odd;
        this.half_time_home_win_odd = half_time_home_win_odd;
        this.half_time_draw_odd = half_time_draw_odd;
        this.half_time_away_win_odd = half_time_away_win_odd;
        this.half_time_both_teams_to_score_odd = half_time_both_teams_to_score_odd;
        this.half_time_over_1_5_odd = half_time_over_1_5_odd;
        this.needs_header = needs_header;
        // Display state is reset here, not passed in, so each new Match starts collapsed and
        // unselected.
        this.expanded = false;
        this.selected_option = 0;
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

    /**
     * Appending "000" multiplies the seconds by 1000 as text: "1600000000" becomes 1600000000000
     * ms, which is formatted in the device's default time zone. A null or non-numeric timestamp
     * makes Long.parseLong throw NumberFormatException. Each call builds its own formatter, so no
     * formatter instance is shared between calls.
     */
    public String get_time() {
        return new SimpleDateFormat("HH:mm").format(Long.parseLong(this.timestamp + "000"));
    }

    /**
     * The same seconds-to-milliseconds step as get_time. The pattern gives day then month with no
     * year, so dates in different years can print the same.
     */
    public String get_date() {
        return new SimpleDateFormat("dd/MM").format(Long.parseLong(this.timestamp + "000"));
    }

    public double get_home_win_odd() {
        return this.home_win_odd;
    }

    public double get_draw_odd() {
        return this.draw_odd;
    }

    public double get_away_win_odd() {
        return this.away_win_odd;
    }

    public double get_both_teams_to_score_odd() {
        return this.both_teams_to_score_odd;
    }

    public double get_both_teams_to_score_no_odd() {
        return this.both_teams_to_score_no_odd;
    }

    public double get_under_0_5_odd() {
        return this.under_0_5_odd;
    }

    public double get_under_1_5_odd() {
        return this.under_1_5_odd;
    }

    public double get_over_1_5_odd() {
        return this.over_1_5_odd;
    }

    public double get_under_2_5_odd() {
        return this.under_2_5_odd;
    }

    public double get_over_2_5_odd() {
        return this.over_2_5_odd;
    }

    public double get_under_3_5_odd() {
        return this.under_3_5_odd;
    }

    public double get_over_3_5_odd() {
        return this.over_3_5_odd;
    }

    public double get_over_5_5_odd() {
        return this.over_5_5_odd;
    }

    public double get_home_to_score_odd() {
        return this.home_to_score_odd;
    }

    public double get_home_to_score_over_1_5_odd() {
        return this.home_to_score_over_1_5_odd;
    }

    public double get_away_to_score_odd() {
        return this.away_to_score_odd;
    }

    public double get_away_to_score_over_1_5_odd() {
        return this.away_to_score_over_1_5_odd;
    }

    public double get_home_win_or_draw_odd() {
        return this.home_win_or_draw_odd;
    }

    public double get_away_win_or_draw_odd() {
        return this.away_win_or_draw_odd;
    }

    public double get_home_win_or_away_win_odd() {
        return this.home_win_or_away_win_odd;
    }

    public double get_half_time_home_win_odd() {
        return this.half_time_home_win_odd;
    }

    public double get_half_time_draw_odd() {
        return this.half_time_draw_odd;
    }

    public double get_half_time_away_win_odd() {
        return this.half_time_away_win_odd;
    }

    public double get_half_time_both_teams_to_score_odd() {
        return this.half_time_both_teams_to_score_odd;
    }

    public double get_half_time_over_1_5_odd() {
        return this.half_time_over_1_5_odd;
    }

    public boolean needs_header() {
        return this.needs_header;
    }

    public boolean expanded() {
        return this.expanded;
    }

    /**
     * Sets the flag to the argument rather than toggling it, so callers must pass the state they
     * want.
     */
    public void expand(boolean expand) {
        this.expanded = expand;
    }

    /**
     * Any int is stored without checking; numbers outside 1 to 25 still store, but produce an
     * empty code.
     */
    public void select_option(int selected_option_value) {
        this.selected_option = selected_option_value;
    }

    public int get_selected_option() {
        return this.selected_option;
    }

    /**
     * Walks an if/else chain from 1 to 25 and stops at the first match. For example, option 14
     * gives "@" and option 21 gives "hf". Codes can be one or two characters long, so callers must
     * not assume a fixed length. 0, negative numbers and anything above 25 fall through every
     * branch.
     */
    public String get_selected_option_code() {
        String selected_option_code = "";

        if(this.selected_option == 1) {
            selected_option_code = "h";
        } else if(this.selected_option == 2) {
            selected_option_code = "d";
        } else if(this.selected_option == 3) {
            selected_option_code = "a";
        } else if(this.selected_option == 4) {
            selected_option_code = "s";
        } else if(this.selected_option == 5) {
            selected_option_code = "e";
        } else if(this.selected_option == 6) {
            selected_option_code = "z";
        } else if(this.selected_option == 7) {
            selected_option_code = "u";
        } else if(this.selected_option == 8) {
            selected_option_code = "v";
        } else if(this.selected_option == 9) {
            selected_option_code = "k";
        } else if(this.selected_option == 10) {
            selected_option_code = "m";
        } else if(this.selected_option == 11) {
            selected_option_code = "t";
        } else if(this.selected_option == 12) {
            selected_option_code = "p";
        } else if(this.selected_option == 13) {
            selected_option_code = "n";
        } else if(this.selected_option == 14) {
            selected_option_code = "@";
        }  else if(this.selected_option == 15) {
            selected_option_code = "o";
        } else if(this.selected_option == 16) {
            selected_option_code = "#";
        } else if(this.selected_option == 17) {
            selected_option_code = "l";
        } else if(this.selected_option == 18) {
            selected_option_code = "d";
        } else if(this.selected_option == 19) {
            selected_option_code = "y";
        } else if(this.selected_option == 20) {
            selected_option_code = "i";
        } else if(this.selected_option == 21) {
            selected_option_code = "hf";
        } else if(this.selected_option == 22) {
            selected_option_code = "hg";
        } else if(this.selected_option == 23) {
            selected_option_code = "ar";
        } else if(this.selected_option == 24) {
            selected_option_code = "b";
        } else if(this.selected_option == 25) {
            selected_option_code = "q";
        }

        // Returns the empty string set at the top when no branch matched.
        return selected_option_code;
    }
}
