package zw.co.sixwares.zibetpro;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Matches and results in the server's wire form (the keys Functions reads), and the hosting
 * screen started as the home screen starts it.
 */
class TestData {

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Odd n (wire key "1" to "25") is n.25, so each option shows its own number. */
    static JSONObject match(String id, long timestamp, String status, String country, String league, String home, String away) throws JSONException {
        JSONObject match = row(id, timestamp, status, country, league, home, away);
        for (int n = 1; n <= 25; n++) {
            match.put(n + "", n + ".25");
        }
        return match;
    }

    static JSONObject result(String id, long timestamp, String status, String country, String league, String home, String away,
                             String home_score, String away_score) throws JSONException {
        return row(id, timestamp, status, country, league, home, away).put("fthts", home_score).put("ftats", away_score);
    }

    private static JSONObject row(String id, long timestamp, String status, String country, String league, String home, String away) throws JSONException {
        return new JSONObject().put("i", id).put("pk", "K" + id).put("t", timestamp + "").put("s", status)
                .put("cn", country).put("ln", league).put("htn", home).put("atn", away);
    }

    /** An authenticated answer (AUTHENTICATED 1, STATUS 3) that carries the rows under key. */
    static String answer(String key, JSONObject... rows) throws JSONException {
        return new JSONObject().put("AUTHENTICATED", 1).put("STATUS", 3).put(key, new JSONArray(java.util.Arrays.asList(rows))).toString();
    }

    static HostingActivity start_hosting(String content_type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostingActivity.class).putExtra("content_type", content_type);
        return Robolectric.buildActivity(HostingActivity.class, intent).setup().get();
    }

    /** The row views of a list, laid out tall enough to hold every row. */
    static ViewGroup[] rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        ViewGroup[] rows = new ViewGroup[list.getChildCount()];
        for (int k = 0; k < rows.length; k++) {
            rows[k] = (ViewGroup) list.getChildAt(k);
        }
        return rows;
    }
}
