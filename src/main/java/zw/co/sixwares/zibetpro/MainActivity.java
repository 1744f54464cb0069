/*
 * Runs the home screen: a navigation drawer, an options menu and three tiles that each start
 * HostingActivity with a content_type extra of matches, results or help. Each resume runs the same
 * database upkeep as the other screens, then stores the device id and contact settings and starts
 * a background data refresh through the shared Functions helper.
 */
package zw.co.sixwares.zibetpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Declare layout components
    private LinearLayout brought_to_you_by_container;

    // Declare functions
    private Functions functions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's menu icon; syncState sets the icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        functions = new Functions(MainActivity.this);

        LinearLayout matches_view = findViewById(R.id.matches_view);
        // Each tile is wired only if the layout has it, so a layout without a tile still loads.
        if (matches_view != null){
            matches_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_matches();
                }
            });
        }

        LinearLayout results_view = findViewById(R.id.results_view);
        if (results_view != null){
            results_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_results();
                }
            });
        }

        LinearLayout help_view = findViewById(R.id.help_view);
        if (help_view != null){
            help_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_help();
                }
            });
        }

        // Open the developer's website
        brought_to_you_by_container = findViewById(R.id.brought_to_you_by_container);
        // The layout must contain this container, since the listener is set without a null check.
        brought_to_you_by_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.maker.example"));
                startActivity(intent);
            }
        });
    }

    private void show_matches(){
        // HostingActivity reads this extra in onCreate and compares it ignoring case to pick the
        // first screen.
        Intent matches_activity = new Intent(MainActivity.this, HostingActivity.class).putExtra("content_type", "matches");
        startActivity(matches_activity);
    }

    private void show_results(){
        Intent results_activity = new Intent(MainActivity.this, HostingActivity.class).putExtra("content_type", "results");
        startActivity(results_activity);
    }

    private void show_help(){
        Intent help_activity = new Intent(MainActivity.this, HostingActivity.class).putExtra("content_type", "help");
        startActivity(help_activity);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same upkeep as the other screens; update_data below needs functions to be non-null,
        // which both branches ensure.
        if (functions != null){
            functions.optimise_database();
            functions.update_minimum_time(functions.get_java_time() + "");
        }else{
            functions = new Functions(MainActivity.this);
            functions.optimise_database();
            functions.update_minimum_time(functions.get_java_time() + "");
        }

        update_data();
    }

    /**
     * Runs on every resume, so these settings are rewritten each time the home screen comes back.
     */
    private void update_data(){
        functions.write_setting("device_id", functions.get_device_id());
        // Downloads the matches and results off the UI thread, with the device id just written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                functions.update_data();
            }
        }).start();
        // These writes run on the UI thread while the refresh started above may still be running,
        // and both use the same Functions object.
        functions.write_setting("local_number", "0700000001");
        functions.write_setting("international_number", "263700000001");
        functions.write_setting("clipboard_number", "263700000002");
        functions.update_contact("+263700000001", "Pro 1");
        functions.update_contact("+263700000003", "SUPPORT TEAM");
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

        // The tiles' screens are also reachable from the menu; the superclass result is returned
        // either way.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the help entry opens a screen; any other entry just closes the drawer.
        if (id == R.id.nav_help) {
            show_help();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped entry as selected in the drawer.
        return true;
    }
}
