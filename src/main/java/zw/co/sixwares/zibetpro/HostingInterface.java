/*
 * Lets code outside the activity swap the top bar between brand and search.
 */
package zw.co.sixwares.zibetpro;

public interface HostingInterface {
    public void show_brand_container();
    public void show_search_container();
}
