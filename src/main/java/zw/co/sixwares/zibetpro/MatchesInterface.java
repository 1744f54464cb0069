/*
 * Contract to filter a match list by text and return selected matches.
 */
package zw.co.sixwares.zibetpro;

import java.util.List;

public interface MatchesInterface {
    public void filter_matches(String filter);
    public List<Match> get_selected_matches();
}
