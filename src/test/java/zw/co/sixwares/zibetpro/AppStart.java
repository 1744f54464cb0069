package zw.co.sixwares.zibetpro;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, left out of the test run: starts the app from its launcher
 * activity in Robolectric, as a device with an id, and waits up to 20 s for the data refresh
 * that the home screen's resume starts to fill the database.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launcher).setup();

        long matches = 0;
        long results = 0;
        long end = System.currentTimeMillis() + 20000;
        while ((matches == 0 || results == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            SQLiteDatabase database = new MainHelper(application).getReadableDatabase();
            matches = DatabaseUtils.queryNumEntries(database, "_matches");
            results = DatabaseUtils.queryNumEntries(database, "_results");
            database.close();
        }
        System.out.println("AppStart: " + matches + " matches and " + results + " results in the database, big leagues: "
                + new Functions(application).read_setting("big_leagues"));
        assertTrue(matches > 0 && results > 0);
    }
}
