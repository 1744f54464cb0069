/*
 * Contract for a screen that reloads its results list from text.
 */
package zw.co.sixwares.zibetpro;

public interface ResultsInterface {
    public void filter_results(String filter);
}
