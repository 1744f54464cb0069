/*
 * Shows finished match results in a RecyclerView. onCreateView fills a single list from
 * Functions.get_results with an empty query, and a private adapter reads that list by position.
 * filter_results clears and refills the same list with a new query, then tells the adapter to
 * redraw, so the adapter never needs a new list reference. onResume calls optimise_database and
 * stores the current time through update_minimum_time each time the fragment comes back to the
 * foreground. The row holder shows or hides a country/league header for each Result, based on its
 * needs_header flag.
 */
package zw.co.sixwares.zibetpro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ResultsFragment extends Fragment implements ResultsInterface {
    private RecyclerView results_view;
    /**
     * The one list the adapter reads; it is only filled or cleared in place, never swapped, after
     * onCreateView.
     */
    private List<Result> results;
    private ResultsAdaptor results_adaptor;
    private Functions functions;

    @Override
    public View onCreateView(LayoutInflater layout_inflater, ViewGroup view_group, Bundle bundle) {
        // Built here from the host activity; onResume builds one too if this has not run yet.
        functions = new Functions(getActivity());
        View layout = layout_inflater.inflate(R.layout.fragment_results, view_group, false);

        results_view = layout.findViewById(R.id.results_view);
        results_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        results = new ArrayList<>();
        // An empty query loads the unfiltered list when the view is first created.
        results.addAll(functions.get_results(""));
        results_adaptor = new ResultsAdaptor();
        results_view.setAdapter(results_adaptor);

        return layout;
    }

    /**
     * Does nothing while results is still null, meaning before onCreateView, so a query sent that
     * early is dropped, not queued. The old rows are cleared before the new ones are added, so
     * rows from both queries are never mixed.
     */
    public void filter_results(String query) {
        if(results != null) {
            results.clear();
            results.addAll(functions.get_results(query));
            // Tells the adapter every row may have changed, since the whole list was replaced and
            // no single position is tracked.
            results_adaptor.notifyDataSetChanged();
        }
    }

    /**
     * In the normal lifecycle onCreateView runs first, so functions is already set; the else
     * branch covers the case where it is not.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (functions != null) {
            functions.optimise_database();
            // Concatenating with "" turns the long returned by get_java_time into its decimal
            // string, which update_minimum_time receives.
            functions.update_minimum_time("" + functions.get_java_time());
        } else {
            functions = new Functions(getActivity());
            functions.optimise_database();
            functions.update_minimum_time("" + functions.get_java_time());
        }
    }

    /**
     * An inner class, so it reads the fragment's results field directly and always sees the list's
     * current contents.
     */
    private class ResultsAdaptor extends RecyclerView.Adapter<ResultHolder> {
        public ResultsAdaptor() {
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup view_group, int view_type) {
            // Passing the parent with attachToRoot false lets the row use its layout parameters
            // while leaving the attaching to RecyclerView.
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.result, view_group, false);
            return new ResultHolder(layout);
        }

        @Override
        public void onBindViewHolder(ResultHolder result_holder, int result_position) {
            result_holder.bindResult(results.get(result_position));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    /**
     * Looks up each child view once per inflated row and reuses them every time the row is bound
     * again.
     */
    private class ResultHolder extends RecyclerView.ViewHolder {
        private Result result;
        private LinearLayout result_outer_container;
        private TextView time_view;
        private TextView home_team_view;
        private TextView away_team_view;
        private TextView full_time_score_line_view;
        private LinearLayout country_league_container;
        private TextView country_league_view;

        public ResultHolder(View layout) {
            super(layout);
            result_outer_container = layout.findViewById(R.id.result_outer_container);
            time_view = layout.findViewById(R.id.time_view);
            home_team_view = layout.findViewById(R.id.home_team_view);
            away_team_view = layout.findViewById(R.id.away_team_view);
            full_time_score_line_view = layout.findViewById(R.id.full_time_score_line_view);
            country_league_container = layout.findViewById(R.id.country_league_container);
            country_league_view = layout.findViewById(R.id.country_league_view);
        }

        /**
         * Rows are recycled, so both branches must set the header's visibility; without the GONE
         * branch, a header from an earlier result could appear on a row that should not have one.
         */
        private void bindResult(Result result) {
            this.result = result;
            time_view.setText(result.get_time());
            home_team_view.setText(result.get_home_team_name());
            away_team_view.setText(result.get_away_team_name());
            // Joins the two score strings, so "2" and "1" show as "2 - 1".
            full_time_score_line_view.setText(result.get_full_time_home_team_score() + " - " + result.get_full_time_away_team_score());

            if(result.needs_header()) {
                country_league_container.setVisibility(View.VISIBLE);
                country_league_view.setText(result.get_country_name() + " " + result.get_league_name());
            } else {
                country_league_container.setVisibility(View.GONE);
            }
        }
    }
}
