/*
 * Holds the table and column names for three local database tables: upcoming matches with their
 * odds, finished matches with their scores, and key-value settings. Each table has a NAME constant
 * and a nested Columns class listing its column names.
 */
package zw.co.sixwares.zibetpro;

public class MainDbSchema {

    /**
     * One row per match, identified by ID and PUBLIC_KEY, with one odds column per market, from
     * full-time results through half-time and goal-line totals.
     */
    public static final class Matches {
        public static final String NAME = "_matches";

        /**
         * Every name here starts with _matches_, the table's name followed by an underscore.
         */
        public static final class Columns {
            public static final String ID = "_matches_id";
            public static final String PUBLIC_KEY = "_matches_public_key";
            public static final String TIMESTAMP = "_matches_timestamp";
            public static final String COUNTRY_NAME = "_matches_country_name";
            public static final String LEAGUE_NAME = "_matches_league_name";
            public static final String HOME_TEAM_NAME = "_matches_home_team_name";
            public static final String HOME_WIN_ODD = "_matches_home_win_odd";
            public static final String HOME_WIN_OR_DRAW_ODD = "_matches_home_win_or_draw_odd";
            public static final String DRAW_ODD = "_matches_draw_odd";
            public static final String AWAY_TEAM_NAME = "_matches_away_team_name";
            public static final String AWAY_WIN_ODD = "_matches_away_win_odd";
            public static final String AWAY_WIN_OR_DRAW_ODD = "_matches_away_win_or_draw_odd";
            public static final String HOME_WIN_OR_AWAY_WIN_ODD = "_matches_home_win_or_away_win_odd";
            public static final String HOME_TO_SCORE_ODD = "_matches_home_to_score_odd";
            public static final String AWAY_TO_SCORE_ODD = "_matches_away_to_score_odd";
            /**
             * The over 1.5 markets for each side are separate columns from the match-wide totals
             * below.
             */
            public static final String HOME_TO_SCORE_OVER_1_5_ODD = "_matches_home_to_score_over_1_5_odd";
            public static final String AWAY_TO_SCORE_OVER_1_5_ODD = "_matches_away_to_score_over_1_5_odd";
            public static final String BOTH_TEAMS_TO_SCORE_ODD = "_matches_both_teams_to_score_odd";
            public static final String BOTH_TEAMS_TO_SCORE_NO_ODD = "_matches_both_teams_to_score_no_odd";
            /**
             * Half-time markets: three result odds and a both-teams-to-score odd.
             */
            public static final String HALF_TIME_HOME_WIN_ODD = "_matches_half_time_home_win_odd";
            public static final String HALF_TIME_DRAW_ODD = "_matches_half_time_draw_odd";
            public static final String HALF_TIME_AWAY_WIN_ODD = "_matches_half_time_away_win_odd";
            public static final String HALF_TIME_BOTH_TEAMS_TO_SCORE_ODD = "_matches_half_time_both_teams_to_score_odd";
            /**
             * Goal-line totals; only some lines have both an over and an under column.
             */
            public static final String UNDER_0_5_ODD = "_matches_under_0_5_odd";
            public static final String OVER_1_5_ODD = "_matches_over_1_5_odd";
            public static final String UNDER_1_5_ODD = "_matches_under_1_5_odd";
            public static final String OVER_2_5_ODD = "_matches_over_2_5_odd";
            public static final String UNDER_2_5_ODD = "_matches_under_2_5_odd";
            public static final String OVER_3_5_ODD = "_matches_over_3_5_odd";
            public static final String UNDER_3_5_ODD = "_matches_under_3_5_odd";
            public static final String OVER_5_5_ODD = "_matches_over_5_5_odd";
            public static final String HALF_TIME_OVER_1_5_ODD = "_matches_half_time_over_1_5_odd";
            public static final String STATUS = "_matches_status";
        }
    }

    /**
     * Finished matches with their full-time score; the ID, key, time, country, league, team and
     * status columns use the same name strings as in Matches, so a lookup by column name gets the
     * same string from either class.
     */
    public static final class Results {
        public static final String NAME = "_results";

        public static final class Columns {
            public static final String ID = "_matches_id";
            public static final String PUBLIC_KEY = "_matches_public_key";
            public static final String TIMESTAMP = "_matches_timestamp";
            public static final String COUNTRY_NAME = "_matches_country_name";
            public static final String LEAGUE_NAME = "_matches_league_name";
            public static final String HOME_TEAM_NAME = "_matches_home_team_name";
            public static final String AWAY_TEAM_NAME = "_matches_away_team_name";
            /**
             * Scores for the full match only; there are no half-time score columns.
             */
            public static final String FULL_TIME_HOME_TEAM_SCORE = "_matches_full_time_home_team_score";
            public static final String FULL_TIME_AWAY_TEAM_SCORE = "_matches_full_time_away_team_score";
            public static final String STATUS = "_matches_status";
        }
    }

    /**
     * A key-value store: each row pairs one KEY with one VALUE.
     */
    public static final class Settings {
        public static final String NAME = "_settings";

        public static final class Columns {
            public static final String KEY = "_settings_key";
            public static final String VALUE = "_settings_value";
        }
    }
}
