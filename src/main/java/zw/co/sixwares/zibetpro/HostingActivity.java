/*
 * Hosts the matches, results and help screens in one container and switches among them from the
 * intent extra, the options menu and the floating button. The three fragments are created once in
 * onCreate and reused, and the on_the_* checks compare the container's current fragment with those
 * exact instances. One search field feeds filter_information, which hands the query to whichever
 * list screen is showing; the help screen swaps the search bar for the brand bar.
 */
package zw.co.sixwares.zibetpro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class HostingActivity extends AppCompatActivity implements HostingInterface {

    // Declare functions
    private Functions functions;

    private AdView mAdView;

    /**
     * Created once in onCreate and reused for every switch, so each show_* call puts back the same
     * instance and the identity checks below keep working.
     */
    private MatchesFragment matches_fragment;
    private ResultsFragment results_fragment;
    private HelpFragment help_fragment;

    private FloatingActionButton copy_selections_button;

    private EditText search_view;

    private LinearLayout brand_container;
    private LinearLayout search_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hosting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // May be null when the activity is started without the extra; then no screen is placed in
        // the container until the user picks one.
        String content_type = getIntent().getStringExtra("content_type");

        // Initialise functions
        functions = new Functions(HostingActivity.this);

        copy_selections_button = findViewById(R.id.fab);
        copy_selections_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the matches screen a tap copies the selections; anywhere else it first
                // switches to matches, so a second tap is needed to copy.
                if (on_the_matches_fragment()){
                    copy_selections(matches_fragment.get_selected_matches());
                } else {
                    show_matches();
                }
            }
        });

        // Set up search view
        search_view = findViewById(R.id.search_view);
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including text set in code, with the whole current text
                // rather than just the change.
                filter_information(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        brand_container = findViewById(R.id.brand_container);
        search_container = findViewById(R.id.search_container);

        // The fragments are created even without content_type, so the button and the menu can
        // still show them.
        // Initialise matches fragment
        matches_fragment = new MatchesFragment();

        // Initialise results fragment
        results_fragment = new ResultsFragment();

        // Initialise help fragment
        help_fragment = new HelpFragment();

        if (content_type != null){
            if (content_type.equalsIgnoreCase("matches")){
                show_matches();
            } else if (content_type.equalsIgnoreCase("results")){
                show_results();
            } else if (content_type.equalsIgnoreCase("help")){
                show_help();
            }
        }

        // Start ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen returns, the helper runs its database upkeep and passes the value
        // from get_java_time, as text, to update_minimum_time; the helper is rebuilt first if it
        // is null.
        if (functions != null){
            functions.optimise_database();
            functions.update_minimum_time(functions.get_java_time() + "");
        }else{
            functions = new Functions(HostingActivity.this);
            functions.optimise_database();
            functions.update_minimum_time(functions.get_java_time() + "");
        }
    }

    /**
     * Fragment.equals is identity, so this is true only when the container holds the very instance
     * kept in matches_fragment; it is false while the container is empty.
     */
    private boolean on_the_matches_fragment(){
        boolean is_on_the_matches_fragment = false;

        Fragment current_fragment = getSupportFragmentManager().findFragmentById(R.id.hosting_view);
        if (current_fragment != null){
            if (current_fragment.equals(matches_fragment)){
                is_on_the_matches_fragment = true;
            }
        }

        return is_on_the_matches_fragment;
    }

    private boolean on_the_results_fragment(){
        boolean is_on_the_results_fragment = false;

        Fragment current_fragment = getSupportFragmentManager().findFragmentById(R.id.hosting_view);
        if (current_fragment != null){
            if (current_fragment.equals(results_fragment)){
                is_on_the_results_fragment = true;
            }
        }

        return is_on_the_results_fragment;
    }

    private boolean on_the_help_fragment(){
        boolean is_on_the_help_fragment = false;

        Fragment current_fragment = getSupportFragmentManager().findFragmentById(R.id.hosting_view);
        if (current_fragment != null){
            if (current_fragment.equals(help_fragment)){
                is_on_the_help_fragment = true;
            }
        }

        return is_on_the_help_fragment;
    }

    /**
     * Hides the soft keyboard for whichever view has focus; does nothing when no view is focused
     * or the input service is missing.
     */
    private void hide_keyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager input_method_manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (input_method_manager != null){
                input_method_manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void show_matches(){
        FragmentManager fragment_manager = this.getSupportFragmentManager();
        FragmentTransaction fragment_transaction = fragment_manager.beginTransaction();
        fragment_transaction.replace(R.id.hosting_view, matches_fragment);
        // commitNow attaches the fragment before returning, so the check inside
        // show_search_container already sees matches as the current screen; a deferred commit
        // would leave the old screen in place when the query is re-run.
        fragment_transaction.commitNow();
        // The new screen is in place now, and showing the search container re-runs the current
        // query on it, so text typed earlier carries over to the new screen.
        show_search_container();
        // Runs after show_search_container has given the search field focus, so the keyboard that
        // focus may raise is hidden again.
        hide_keyboard();
    }

    private void show_results(){
        FragmentManager fragment_manager = this.getSupportFragmentManager();
        FragmentTransaction fragment_transaction = fragment_manager.beginTransaction();
        fragment_transaction.replace(R.id.hosting_view, results_fragment);
        // Synchronous for the same reason as in show_matches: the query re-run needs results to be
        // the current screen.
        fragment_transaction.commitNow();
        show_search_container();
        hide_keyboard();
    }

    private void show_help(){
        FragmentManager fragment_manager = this.getSupportFragmentManager();
        FragmentTransaction fragment_transaction = fragment_manager.beginTransaction();
        fragment_transaction.replace(R.id.hosting_view, help_fragment);
        fragment_transaction.commit();
        // Help has no search, so the brand bar replaces the search bar and no query is re-run.
        show_brand_container();
        hide_keyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_matches) {
            show_matches();
        } else if (id == R.id.action_results){
            show_results();
        } else if (id == R.id.action_help){
            show_help();
        }

        return super.onOptionsItemSelected(item);
    }

    private void request_for_fixture(){
        send_whatsapp_message(functions.get_international_number(), "FIXTURE.txt");
    }

    private void request_for_help(){
        send_whatsapp_message(functions.get_international_number(), "Hi, assist me on how to...");
    }

    /**
     * Builds one line from the matches whose selected option is not 0: each adds its option code,
     * then its public key, then a comma and space, and the line ends with a dollar sign. For
     * example, codes A and B with keys 10 and 20 give "A10, B20, $". If entries exist but none is
     * selected, the line is just "$" and is still copied and sent. An empty or null list only
     * shows a toast.
     */
    private void copy_selections(List<Match> matches){
        if (matches != null){
            if (matches.size() > 0){
                String copied_selections = "";

                for (int k = 0; k < matches.size(); k++){
                    Match match = matches.get(k);
                    if (match != null){
                        int selected_option = match.get_selected_option();
                        if (selected_option != 0){
                            String option = match.get_selected_option_code();
                            String public_key = match.get_public_key();
                            copied_selections = copied_selections + option + public_key + ", ";
                        }
                    }
                }

                copied_selections = copied_selections + "$";

                ClipboardManager clipboard_manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip_data = ClipData.newPlainText("ZiBet", copied_selections);
                clipboard_manager.setPrimaryClip(clip_data);

                Toast.makeText(getApplicationContext(), "SELECTIONS COPIED", Toast.LENGTH_LONG).show();

                // The same text that went to the clipboard is sent as a prefilled WhatsApp message
                // to the clipboard number.
                send_whatsapp_message(functions.get_clipboard_number(), copied_selections);
            }else{
                Toast.makeText(getApplicationContext(), "SELECT MATCHES FIRST", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "OPERATION FAILED", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the WhatsApp send link with the number and the URL-encoded text, so spaces, commas and
     * the dollar sign survive in the query string. Does nothing when either argument is null or
     * empty; a failure to start the activity, such as no app for the link, is caught and printed.
     */
    private void send_whatsapp_message(String phone_number, String text){
        if (phone_number != null && !phone_number.isEmpty()){
            if (text != null && !text.isEmpty()){
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + phone_number + "&text=" + Uri.encode(text)));
                    startActivity(intent);
                } catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes the query to whichever list screen is in the container; with no such screen attached
     * the text is dropped.
     */
    private void filter_information(String text){
        // On the help screen the query is ignored.
        if (on_the_matches_fragment() && matches_fragment != null){
            matches_fragment.filter_matches(text);
        } else if (on_the_results_fragment() && results_fragment != null){
            results_fragment.filter_results(text);
        }
    }

    /**
     * Both containers must have been found in onCreate; before that, or if either is missing, the
     * call does nothing.
     */
    @Override
    public void show_brand_container(){
        if (search_container != null && brand_container != null){
            search_container.setVisibility(View.GONE);
            brand_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals the search bar, focuses the field and re-applies its current text to the screen now
     * in the container, so callers must have committed that screen first for the filter to reach
     * it.
     */
    @Override
    public void show_search_container(){
        if (search_container != null && brand_container != null){
            brand_container.setVisibility(View.GONE);
            search_container.setVisibility(View.VISIBLE);
            search_view.requestFocus();
            filter_information(search_view.getText().toString());
        }
    }
}
