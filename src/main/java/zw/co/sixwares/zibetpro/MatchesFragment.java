/*
 * Shows a scrollable list of matches with their odds and lets the user pick at most one option per
 * match, keeping the picked matches in selected_matches. onCreateView loads the rows from
 * Functions.get_matches into the matches list, which the inner adapter reads directly.
 * filter_matches reloads that list for a search text and copies each picked option back onto the
 * fresh Match objects by id. Each MatchHolder row shows the main odds, can open a panel of extra
 * odds, and maps taps on its 25 odd containers to option codes 1 to 25. select_odd stores the code
 * on the Match, and update_selected_matches mirrors it into selected_matches.
 */
package zw.co.sixwares.zibetpro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * get_selected_matches and filter_matches are the entry points besides the lifecycle callbacks.
 * Both read fields that onCreateView fills, so before the view exists the first returns null and
 * the second does nothing.
 */
public class MatchesFragment extends Fragment implements MatchesInterface {

    /**
     * Created in onCreateView, or in onResume if still null. It supplies the match lists and the
     * two calls made on every resume.
     */
    private Functions functions;

    /**
     * Given a LinearLayoutManager in onCreateView, so rows stack in a single scrolling column.
     */
    private RecyclerView matches_view;

    /**
     * Backing list for the adapter, which reads this field on every count and bind. filter_matches
     * clears and refills this same instance and then calls notifyDataSetChanged; any other change
     * to it needs that call too.
     */
    private List<Match> matches;

    private MatchesAdaptor matches_adaptor;

    /**
     * Matches added when a row's option is set and removed when it is cleared to 0, with at most
     * one entry per id (ids compared ignoring case). An entry may be the same object held in
     * matches, or an older object kept from before the last filter_matches reload.
     */
    private List<Match> selected_matches;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saved_state) {

        // Built from the hosting activity each time the view is created, replacing any earlier
        // instance.
        functions   = new Functions(getActivity());

        View view   = inflater.inflate(R.layout.fragment_matches, container, false);

        matches_view    = view.findViewById(R.id.matches_view);

        matches_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Filled with the same get_matches call that filter_matches uses, here with empty text.
        matches = new ArrayList<>();

        matches.addAll(functions.get_matches(""));

        matches_adaptor = new MatchesAdaptor();

        matches_view.setAdapter(matches_adaptor);

        // Starts empty on every view creation, so picks held in an earlier view's list are not
        // carried into this one. update_selected_matches uses this list without a null check. That
        // works because it is set before the view is returned, and so before any row can be
        // tapped.
        selected_matches    = new ArrayList<>();

        return view;

    }

    /**
     * Empty public no-argument constructor, which the fragment framework needs when it recreates
     * the fragment itself.
     */
    public MatchesFragment() {

    }

    /**
     * Returns the live list itself, so callers see later picks, and any change they make alters
     * the rows' bookkeeping. It is null before the first onCreateView.
     */
    public List<Match> get_selected_matches() {return selected_matches;}

    /**
     * Reloads the rows for a search text and puts the user's picks back onto the new Match objects
     * so highlights survive the reload. Example: selected_matches holds id "a" with option 2; the
     * reloaded object with id "A" gets select_option(2), so its row binds with draw_container
     * highlighted.
     */
    public void filter_matches(String text) {

        // matches is null until onCreateView runs, so calls made earlier are ignored.
        if(matches != null) {

            // Cleared in place, so the adapter keeps reading the same list instance.
            matches.clear();

            matches.addAll(functions.get_matches(text));

            // With no picks the loop is skipped, and the new objects keep whatever option
            // get_matches gave them.
            if(selected_matches != null && selected_matches.size() > 0) {

                // The nested scan costs matches.size() times selected_matches.size() comparisons
                // at most. The inner break stops at the first matching id, which is enough because
                // update_selected_matches keeps one entry per id.
                for(int i = 0; i < matches.size(); i++) {

                    for(int j = 0; j < selected_matches.size(); j++) {

                        if(matches.get(i).get_id().equalsIgnoreCase(selected_matches.get(j).get_id())) {

                            // Only the option is copied. The entry in selected_matches stays the
                            // older object, and update_selected_matches later finds it by id, not
                            // by reference, when this row is tapped.
                            matches.get(i).select_option(selected_matches.get(j).get_selected_option());

                            break;

                        }

                    }

                }

            }

            // A full refresh, because any row may now show a different match or option.
            matches_adaptor.notifyDataSetChanged();

        }

    }

    /**
     * Runs each time the fragment resumes. Both branches make the same two Functions calls; the
     * else branch first creates functions when none exists yet.
     */
    @Override
    public void onResume() {

        super.onResume();

        if(functions != null) {

            functions.optimise_database();

            // The value from get_java_time is passed in its string form, made by concatenating it
            // with an empty string.
            functions.update_minimum_time(functions.get_java_time() + "");

        } else {

            functions = new Functions(getActivity());

            functions.optimise_database();

            functions.update_minimum_time(functions.get_java_time() + "");

        }

    }

    /**
     * Has no data of its own: it reads the fragment's matches field for both the item count and
     * each bind, so it follows whatever that list holds at the last notifyDataSetChanged.
     */
    private class MatchesAdaptor extends RecyclerView.Adapter<MatchHolder> {

        @NonNull
        @Override
        public MatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int view_type) {

            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view   = LayoutInflater.from(getActivity()).inflate(R.layout.match, parent, false);

            return new MatchHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull MatchHolder holder, int position) {

            // The holder may have shown another match before. bindMatch resets the texts, header,
            // expansion and highlight for the match at this position.
            holder.bindMatch(matches.get(position));

        }

        @Override
        public int getItemCount() {return matches.size();}

    }

    /**
     * One row. Its views are looked up once in the constructor and then rebound to different Match
     * objects as the list scrolls.
     */
    private class MatchHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bindMatch. Every click listener reads it at click time, so a tap acts on the
         * match the row currently shows, not the one it was created for.
         */
        private Match match;

        private TextView time_view;
        private TextView date_view;
        private TextView home_team_view;
        private TextView away_team_view;

        private LinearLayout country_league_container;

        private TextView country_league_view;

        private TextView home_win_title_view;
        private TextView home_win_odd_view;
        private TextView draw_odd_view;
        private TextView away_win_title_view;
        private TextView away_win_odd_view;

        private LinearLayout more_container;

        private ImageView more_view;

        private LinearLayout more_odds_container;

        private TextView under_0_5_odd_view;
        private TextView under_1_5_odd_view;
        private TextView under_2_5_odd_view;
        private TextView over_1_5_odd_view;
        private TextView over_2_5_odd_view;
        private TextView over_3_5_odd_view;
        private TextView under_3_5_odd_view;
        private TextView over_5_5_odd_view;
        private TextView both_teams_to_score_odd_view;
        private TextView both_teams_to_score_no_odd_view;

        private TextView half_time_home_win_title_view;
        private TextView half_time_home_win_odd_view;
        private TextView half_time_draw_odd_view;
        private TextView half_time_away_win_title_view;
        private TextView half_time_away_win_odd_view;
        private TextView half_time_over_1_5_odd_view;
        private TextView half_time_both_teams_to_score_odd_view;

        private TextView home_to_score_over_1_5_odd_view;
        private TextView home_to_score_odd_view;
        private TextView away_to_score_over_1_5_odd_view;
        private TextView away_to_score_odd_view;

        private TextView home_win_or_draw_odd_view;
        private TextView away_win_or_draw_odd_view;
        private TextView home_win_or_away_win_odd_view;

        private LinearLayout home_win_container;
        private LinearLayout draw_container;
        private LinearLayout away_win_container;

        private LinearLayout under_0_5_container;
        private LinearLayout under_1_5_container;
        private LinearLayout under_2_5_container;
        private LinearLayout over_1_5_container;
        private LinearLayout over_2_5_container;
        private LinearLayout over_3_5_container;
        private LinearLayout under_3_5_container;
        private LinearLayout over_5_5_container;
        private LinearLayout both_teams_to_score_container;
        private LinearLayout both_teams_to_score_no_container;

        private LinearLayout half_time_home_win_container;
        private LinearLayout half_time_draw_container;
        private LinearLayout half_time_away_win_container;
        private LinearLayout half_time_over_1_5_container;
        private LinearLayout half_time_both_teams_to_score_container;

        private LinearLayout home_to_score_over_1_5_container;
        private LinearLayout home_to_score_container;
        private LinearLayout away_to_score_over_1_5_container;
        private LinearLayout away_to_score_container;

        private LinearLayout home_win_or_draw_container;
        private LinearLayout away_win_or_draw_container;
        private LinearLayout home_win_or_away_win_container;

        /**
         * Finds all the views and attaches every listener once per holder. The listeners hold no
         * match of their own and depend on the match field.
         */
        public MatchHolder(@NonNull View view) {

            super(view);

            time_view   = view.findViewById(R.id.time_view);
            date_view   = view.findViewById(R.id.date_view);

            home_team_view  = view.findViewById(R.id.home_team_view);
            away_team_view  = view.findViewById(R.id.away_team_view);

            country_league_container    = view.findViewById(R.id.country_league_container);

            country_league_view = view.findViewById(R.id.country_league_view);

            home_win_title_view = view.findViewById(R.id.home_win_title_view);
            home_win_odd_view   = view.findViewById(R.id.home_win_odd_view);
            draw_odd_view       = view.findViewById(R.id.draw_odd_view);
            away_win_title_view = view.findViewById(R.id.away_win_title_view);
            away_win_odd_view   = view.findViewById(R.id.away_win_odd_view);

            more_container  = view.findViewById(R.id.more_container);

            more_view   = view.findViewById(R.id.more_view);

            more_odds_container = view.findViewById(R.id.more_odds_container);

            under_0_5_odd_view                  = view.findViewById(R.id.under_0_5_odd_view);
            under_1_5_odd_view                  = view.findViewById(R.id.under_1_5_odd_view);
            under_2_5_odd_view                  = view.findViewById(R.id.under_2_5_odd_view);
            over_1_5_odd_view                   = view.findViewById(R.id.over_1_5_odd_view);
            over_2_5_odd_view                   = view.findViewById(R.id.over_2_5_odd_view);
            over_3_5_odd_view                   = view.findViewById(R.id.over_3_5_odd_view);
            under_3_5_odd_view                  = view.findViewById(R.id.under_3_5_odd_view);
            over_5_5_odd_view                   = view.findViewById(R.id.over_5_5_odd_view);
            both_teams_to_score_odd_view        = view.findViewById(R.id.both_teams_to_score_odd_view);
            both_teams_to_score_no_odd_view     = view.findViewById(R.id.both_teams_to_score_no_odd_view);

            half_time_home_win_title_view               = view.findViewById(R.id.half_time_home_win_title_view);
            half_time_home_win_odd_view                 = view.findViewById(R.id.half_time_home_win_odd_view);
            half_time_draw_odd_view                     = view.findViewById(R.id.half_time_draw_odd_view);
            half_time_away_win_title_view               = view.findViewById(R.id.half_time_away_win_title_view);
            half_time_away_win_odd_view                 = view.findViewById(R.id.half_time_away_win_odd_view);
            half_time_over_1_5_odd_view                 = view.findViewById(R.id.half_time_over_1_5_odd_view);
            half_time_both_teams_to_score_odd_view      = view.findViewById(R.id.half_time_both_teams_to_score_odd_view);

            home_to_score_over_1_5_odd_view         = view.findViewById(R.id.home_to_score_over_1_5_odd_view);
            home_to_score_odd_view                  = view.findViewById(R.id.home_to_score_odd_view);
            away_to_score_over_1_5_odd_view         = view.findViewById(R.id.away_to_score_over_1_5_odd_view);
            away_to_score_odd_view                  = view.findViewById(R.id.away_to_score_odd_view);

            home_win_or_draw_odd_view               = view.findViewById(R.id.home_win_or_draw_odd_view);
            away_win_or_draw_odd_view               = view.findViewById(R.id.away_win_or_draw_odd_view);
            home_win_or_away_win_odd_view           = view.findViewById(R.id.home_win_or_away_win_odd_view);

            home_win_container  = view.findViewById(R.id.home_win_container);
            draw_container      = view.findViewById(R.id.draw_container);
            away_win_container  = view.findViewById(R.id.away_win_container);

            under_0_5_container                 = view.findViewById(R.id.under_0_5_container);
            under_1_5_container                 = view.findViewById(R.id.under_1_5_container);
            under_2_5_container                 = view.findViewById(R.id.under_2_5_container);
            over_1_5_container                  = view.findViewById(R.id.over_1_5_container);
            over_2_5_container                  = view.findViewById(R.id.over_2_5_container);
            over_3_5_container                  = view.findViewById(R.id.over_3_5_container);
            under_3_5_container                 = view.findViewById(R.id.under_3_5_container);
            over_5_5_container                  = view.findViewById(R.id.over_5_5_container);
            both_teams_to_score_container       = view.findViewById(R.id.both_teams_to_score_container);
            both_teams_to_score_no_container    = view.findViewById(R.id.both_teams_to_score_no_container);

            half_time_home_win_container                = view.findViewById(R.id.half_time_home_win_container);
            half_time_draw_container                    = view.findViewById(R.id.half_time_draw_container);
            half_time_away_win_container                = view.findViewById(R.id.half_time_away_win_container);
            half_time_over_1_5_container                = view.findViewById(R.id.half_time_over_1_5_container);
            half_time_both_teams_to_score_container     = view.findViewById(R.id.half_time_both_teams_to_score_container);

            home_to_score_over_1_5_container        = view.findViewById(R.id.home_to_score_over_1_5_container);
            home_to_score_container                 = view.findViewById(R.id.home_to_score_container);
            away_to_score_over_1_5_container        = view.findViewById(R.id.away_to_score_over_1_5_container);
            away_to_score_container                 = view.findViewById(R.id.away_to_score_container);

            home_win_or_draw_container      = view.findViewById(R.id.home_win_or_draw_container);
            away_win_or_draw_container      = view.findViewById(R.id.away_win_or_draw_container);
            home_win_or_away_win_container  = view.findViewById(R.id.home_win_or_away_win_container);

            // Toggles the extra odds panel. The expanded flag lives on the Match rather than the
            // view, so bindMatch can restore the same state when a recycled row shows this match
            // again.
            more_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!match.expanded()) {

                        more_odds_container.setVisibility(View.VISIBLE);

                        // Filled on every expand because load_more_odds is not called while the
                        // panel is collapsed, so the hidden labels may still hold another match's
                        // numbers.
                        load_more_odds(match);

                        more_view.setImageDrawable(getResources().getDrawable(R.drawable.less));

                        match.expand(true);

                    } else {

                        more_odds_container.setVisibility(View.GONE);

                        more_view.setImageDrawable(getResources().getDrawable(R.drawable.vs));

                        match.expand(false);

                    }

                }

            });

            // Codes 1 to 3 are the full-time result: home win 1, draw 2, away win 3. Every code
            // set in these listeners must match a branch in both halves of select_odd, which paint
            // the container for a code.
            home_win_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(1, false);
                }
            });

            draw_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(2, false);
                }
            });

            away_win_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(3, false);
                }
            });

            // The goal total codes do not follow the order of these listeners: under 0.5 is 6,
            // under 1.5 is 7, over 1.5 is 8, under 2.5 is 9, over 2.5 is 10, under 3.5 is 11, over
            // 3.5 is 12 and over 5.5 is 13.
            under_0_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(6, false);
                }
            });

            under_1_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(7, false);
                }
            });

            under_2_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(9, false);
                }
            });

            over_1_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(8, false);
                }
            });

            over_2_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(10, false);
                }
            });

            over_3_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(12, false);
                }
            });

            under_3_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(11, false);
                }
            });

            over_5_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(13, false);
                }
            });

            // Both teams to score uses code 4, and its no variant below uses 5.
            both_teams_to_score_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(4, false);
                }
            });

            both_teams_to_score_no_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(5, false);
                }
            });

            // Half-time codes: home win 21, draw 22, away win 23, both teams to score 24 and over
            // 1.5 25, so the last two are out of listener order.
            half_time_home_win_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(21, false);
                }
            });

            half_time_draw_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(22, false);
                }
            });

            half_time_away_win_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(23, false);
                }
            });

            half_time_over_1_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(25, false);
                }
            });

            half_time_both_teams_to_score_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(24, false);
                }
            });

            // Team scoring codes: home to score 14, home over 1.5 15, away to score 16 and away
            // over 1.5 17.
            home_to_score_over_1_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(15, false);
                }
            });

            home_to_score_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(14, false);
                }
            });

            away_to_score_over_1_5_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(17, false);
                }
            });

            away_to_score_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(16, false);
                }
            });

            // Double result codes: home or draw 18, away or draw 19, home or away 20.
            home_win_or_draw_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(18, false);
                }
            });

            away_win_or_draw_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(19, false);
                }
            });

            home_win_or_away_win_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_odd(20, false);
                }
            });

        }

        /**
         * Fills the row from match and restores its header, expansion and highlight from the
         * Match's own state, since the holder may still show a previous match.
         */
        private void bindMatch(Match match) {

            // Stored first so that the select_odd call at the end, and any later tap, use this
            // match.
            this.match = match;

            home_team_view.setText(match.get_home_team_name());

            away_team_view.setText(match.get_away_team_name());

            time_view.setText(match.get_time());

            date_view.setText(match.get_date());

            home_win_title_view.setText(match.get_home_team_name());

            // The three main odds are shown as their concatenated value even when zero, unlike the
            // extra odds in load_more_odds, which show zero as an empty label.
            home_win_odd_view.setText(match.get_home_win_odd() + "");

            draw_odd_view.setText(match.get_draw_odd() + "");

            away_win_title_view.setText(match.get_away_team_name());

            away_win_odd_view.setText(match.get_away_win_odd() + "");

            // Both branches set the visibility because a recycled row may still carry the other
            // state.
            if(match.needs_header()) {

                country_league_container.setVisibility(View.VISIBLE);

                // Both names are upper-cased and joined by one space; for example, country italy
                // and league serie a give ITALY SERIE A.
                country_league_view.setText(match.get_country_name().toUpperCase() + " " + match.get_league_name().toUpperCase());

            } else {

                country_league_container.setVisibility(View.GONE);

            }

            // The same steps as the expand click, without flipping the flag, so a reused row takes
            // on this match's stored state.
            if(match.expanded()) {

                more_odds_container.setVisibility(View.VISIBLE);

                load_more_odds(match);

                more_view.setImageDrawable(getResources().getDrawable(R.drawable.less));

            } else {

                more_odds_container.setVisibility(View.GONE);

                more_view.setImageDrawable(getResources().getDrawable(R.drawable.vs));

            }

            // view_only true paints the stored option without toggling it or touching
            // selected_matches. Option 0 leaves every container in the default look, because
            // select_odd runs clear_selections first.
            select_odd(match.get_selected_option(), true);

        }

        /**
         * Writes the extra odds labels. It is called only when the panel is being shown, from
         * bindMatch or the expand click.
         */
        private void load_more_odds(Match match) {

            // The expand click passes the holder's match field, which stays null until the first
            // bind.
            if(match != null) {

                // Each zero odd shows as an empty label rather than 0; any other value shows as
                // its concatenated text. The same rule applies to every extra odd below.
                under_0_5_odd_view.setText(match.get_under_0_5_odd() == 0 ? "" : (match.get_under_0_5_odd() + ""));

                under_1_5_odd_view.setText(match.get_under_1_5_odd() == 0 ? "" : match.get_under_1_5_odd() + "");

                under_2_5_odd_view.setText(match.get_under_2_5_odd() == 0 ? "" : match.get_under_2_5_odd() + "");

                over_1_5_odd_view.setText(match.get_over_1_5_odd() == 0 ? "" : match.get_over_1_5_odd() + "");

                over_2_5_odd_view.setText(match.get_over_2_5_odd() == 0 ? "" : match.get_over_2_5_odd() + "");

                over_3_5_odd_view.setText(match.get_over_3_5_odd() == 0 ? "" : (match.get_over_3_5_odd() + ""));

                under_3_5_odd_view.setText(match.get_under_3_5_odd() == 0 ? "" : match.get_under_3_5_odd() + "");

                over_5_5_odd_view.setText(match.get_over_5_5_odd() == 0 ? "" : match.get_over_5_5_odd() + "");

                both_teams_to_score_odd_view.setText(match.get_both_teams_to_score_odd() == 0 ? "" : match.get_both_teams_to_score_odd() + "");

                both_teams_to_score_no_odd_view.setText(match.get_both_teams_to_score_no_odd() == 0 ? "" : match.get_both_teams_to_score_no_odd() + "");


                // The half-time result titles repeat the team names. They are set here, not in
                // bindMatch, so they change only when the panel is shown.
                half_time_home_win_title_view.setText(match.get_home_team_name());

                half_time_home_win_odd_view.setText(match.get_half_time_home_win_odd() == 0 ? "" : match.get_half_time_home_win_odd() + "");

                half_time_draw_odd_view.setText(match.get_half_time_draw_odd() == 0 ? "" : match.get_half_time_draw_odd() + "");

                half_time_away_win_title_view.setText(match.get_away_team_name());

                half_time_away_win_odd_view.setText(match.get_half_time_away_win_odd() == 0 ? "" : match.get_half_time_away_win_odd() + "");

                half_time_over_1_5_odd_view.setText(match.get_half_time_over_1_5_odd() == 0 ? "" : match.get_half_time_over_1_5_odd() + "");

                half_time_both_teams_to_score_odd_view.setText(match.get_half_time_both_teams_to_score_odd() == 0 ? "" : match.get_half_time_both_teams_to_score_odd() + "");


                home_to_score_over_1_5_odd_view.setText(match.get_home_to_score_over_1_5_odd() == 0 ? "" : match.get_home_to_score_over_1_5_odd() + "");

                home_to_score_odd_view.setText(match.get_home_to_score_odd() == 0 ? "" : match.get_home_to_score_odd() + "");

                away_to_score_over_1_5_odd_view.setText(match.get_away_to_score_over_1_5_odd() == 0 ? "" : match.get_away_to_score_over_1_5_odd() + "");

                away_to_score_odd_view.setText(match.get_away_to_score_odd() == 0 ? "" : match.get_away_to_score_odd() + "");


                home_win_or_draw_odd_view.setText(match.get_home_win_or_draw_odd() == 0 ? "" : match.get_home_win_or_draw_odd() + "");

                away_win_or_draw_odd_view.setText(match.get_away_win_or_draw_odd() == 0 ? "" : match.get_away_win_or_draw_odd() + "");

                home_win_or_away_win_odd_view.setText(match.get_home_win_or_away_win_odd() == 0 ? "" : match.get_home_win_or_away_win_odd() + "");

            }

        }

        // view_only just highlights the option; otherwise the click toggles the match's option (0 = none) and syncs selected_matches
        private void select_odd(int selected_option, boolean view_only) {

            // Every call first resets all 25 containers, so at most one container is highlighted
            // afterwards, and a recycled row drops the previous match's highlight.
            clear_selections();

            // This branch is used by bindMatch: it paints what the Match already stores and
            // changes no state.
            if(view_only) {

                // Codes outside 1 to 25, including 0, match no branch and leave the row with
                // nothing highlighted.
                if(selected_option == 1) {

                    home_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 2) {

                    draw_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 3) {

                    away_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 4) {

                    both_teams_to_score_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 5) {

                    both_teams_to_score_no_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 6) {

                    under_0_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 7) {

                    under_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 8) {

                    over_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 9) {

                    under_2_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 10) {

                    over_2_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 11) {

                    under_3_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 12) {

                    over_3_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 13) {

                    over_5_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 14) {

                    home_to_score_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 15) {

                    home_to_score_over_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 16) {

                    away_to_score_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 17) {

                    away_to_score_over_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 18) {

                    home_win_or_draw_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 19) {

                    away_win_or_draw_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 20) {

                    home_win_or_away_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 21) {

                    half_time_home_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 22) {

                    half_time_draw_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 23) {

                    half_time_away_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 24) {

                    half_time_both_teams_to_score_container.setBackgroundResource(R.drawable.clicked_odd_background);

                } else if(selected_option == 25) {

                    half_time_over_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                }

            } else {

                // Tapping the option already stored clears it to 0; the containers were just
                // reset, so nothing stays highlighted. Example: with option 2 stored, tapping draw
                // (2) gives 0, while tapping home win (1) stores 1 and highlights
                // home_win_container.
                if(selected_option == match.get_selected_option()) {

                    match.select_option(0);

                } else {

                    // Replaces any earlier option, so a match holds one option at a time.
                    match.select_option(selected_option);

                    // Same code-to-container mapping as the view_only branch. A change here needs
                    // the same change there and in the constructor's listeners.
                    if(selected_option == 1) {

                        home_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 2) {

                        draw_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 3) {

                        away_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 4) {

                        both_teams_to_score_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 5) {

                        both_teams_to_score_no_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 6) {

                        under_0_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 7) {

                        under_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 8) {

                        over_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 9) {

                        under_2_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 10) {

                        over_2_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 11) {

                        under_3_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 12) {

                        over_3_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 13) {

                        over_5_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 14) {

                        home_to_score_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 15) {

                        home_to_score_over_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 16) {

                        away_to_score_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 17) {

                        away_to_score_over_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 18) {

                        home_win_or_draw_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 19) {

                        away_win_or_draw_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 20) {

                        home_win_or_away_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 21) {

                        half_time_home_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 22) {

                        half_time_draw_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 23) {

                        half_time_away_win_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 24) {

                        half_time_both_teams_to_score_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    } else if(selected_option == 25) {

                        half_time_over_1_5_container.setBackgroundResource(R.drawable.clicked_odd_background);

                    }

                }

                // Runs on both the clear path and the set path, so selected_matches follows the
                // new option either way.
                update_selected_matches();

            }

        }

        /**
         * Mirrors the bound match's option into selected_matches by id. Example: the list holds an
         * older object with id X and option 1, and the row for X now has option 3, so that older
         * object is given 3. If the row's option is now 0, the entry is removed instead.
         */
        private void update_selected_matches() {

            boolean found   = false;

            for(int i = 0; i < selected_matches.size(); i++) {

                // Ids are compared ignoring case, the same rule filter_matches uses when it puts
                // picks back after a reload.
                if(selected_matches.get(i).get_id().equalsIgnoreCase(match.get_id())) {

                    if(match.get_selected_option() == 0) {

                        // The break below ends the loop right after this removal, so the shifted
                        // indices are never read.
                        selected_matches.remove(i);

                    } else {

                        // The stored entry may be this same object, or an older one from before a
                        // filter_matches reload; this step keeps the older one in step.
                        selected_matches.get(i).select_option(match.get_selected_option());

                    }

                    found   = true;

                    break;

                }

            }

            // When no entry has this id, the row's own Match object is added, so later taps on
            // this row change that entry directly.
            if(!found) {

                selected_matches.add(match);

            }

        }

        /**
         * Resets all 25 option containers to the default background. select_odd relies on this to
         * drop any earlier highlight, from this match or from the match a recycled row showed
         * before, before painting one.
         */
        private void clear_selections() {

            home_win_container.setBackgroundResource(R.drawable.default_odd_background);

            draw_container.setBackgroundResource(R.drawable.default_odd_background);

            away_win_container.setBackgroundResource(R.drawable.default_odd_background);

            under_0_5_container.setBackgroundResource(R.drawable.default_odd_background);

            under_1_5_container.setBackgroundResource(R.drawable.default_odd_background);

            under_2_5_container.setBackgroundResource(R.drawable.default_odd_background);

            over_1_5_container.setBackgroundResource(R.drawable.default_odd_background);

            over_2_5_container.setBackgroundResource(R.drawable.default_odd_background);

            over_3_5_container.setBackgroundResource(R.drawable.default_odd_background);

            under_3_5_container.setBackgroundResource(R.drawable.default_odd_background);

            over_5_5_container.setBackgroundResource(R.drawable.default_odd_background);

            both_teams_to_score_container.setBackgroundResource(R.drawable.default_odd_background);

            both_teams_to_score_no_container.setBackgroundResource(R.drawable.default_odd_background);

            half_time_home_win_container.setBackgroundResource(R.drawable.default_odd_background);

            half_time_draw_container.setBackgroundResource(R.drawable.default_odd_background);

            half_time_away_win_container.setBackgroundResource(R.drawable.default_odd_background);

            half_time_over_1_5_container.setBackgroundResource(R.drawable.default_odd_background);

            half_time_both_teams_to_score_container.setBackgroundResource(R.drawable.default_odd_background);

            home_to_score_over_1_5_container.setBackgroundResource(R.drawable.default_odd_background);

            home_to_score_container.setBackgroundResource(R.drawable.default_odd_background);

            away_to_score_over_1_5_container.setBackgroundResource(R.drawable.default_odd_background);

            away_to_score_container.setBackgroundResource(R.drawable.default_odd_background);

            home_win_or_draw_container.setBackgroundResource(R.drawable.default_odd_background);

            away_win_or_draw_container.setBackgroundResource(R.drawable.default_odd_background);

            home_win_or_away_win_container.setBackgroundResource(R.drawable.default_odd_background);

        }

    }

}
