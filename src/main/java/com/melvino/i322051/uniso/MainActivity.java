/*
 * Sets up three vertical RecyclerViews with their adapters. One background thread then fetches the
 * datesheets, notices and results JSON files in turn and posts the parsed lists back to the UI
 * thread. The activity keeps each full list in a field that starts empty, so a search before
 * loading, or after a failed load, filters an empty list. Search text builds new filtered lists
 * from those fields without changing them. A list that fails to load keeps its empty field, and a
 * toast reports the failure.
 */
package com.melvino.i322051.uniso;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.Toast;

import com.melvino.i322051.uniso.Adapters.AdapterDatesheets;
import com.melvino.i322051.uniso.Adapters.AdapterNotices;
import com.melvino.i322051.uniso.Adapters.AdapterResults;
import com.melvino.i322051.uniso.Data.MasterData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

//Shows the datesheets, notices and results loaded from the university's server, searchable by title
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private AdapterDatesheets adapterDatesheets;
    private AdapterNotices adapterNotices;
    private AdapterResults adapterResults;

    //The whole lists as loaded, which the search filters
    private ArrayList<MasterData> datesheets = new ArrayList<>(), notices = new ArrayList<>(), results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adapterDatesheets = new AdapterDatesheets(this);
        adapterNotices = new AdapterNotices(this);
        adapterResults = new AdapterResults(this);
        showList(R.id.datesheets, adapterDatesheets);
        showList(R.id.notices, adapterNotices);
        showList(R.id.results, adapterResults);

        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(this);

        //Loading the three lists from the server in the background, then handing them to the adapters
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The requests run one after another on this thread, and each one's failure is
                // separate, so a bad notices file still lets results load.
                final ArrayList<MasterData> loadedDatesheets = loadList("datesheets");
                final ArrayList<MasterData> loadedNotices = loadList("notices");
                final ArrayList<MasterData> loadedResults = loadList("results");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are assigned on the UI thread, where onQueryTextChange reads
                        // them, and a null result keeps the earlier empty field and leaves the
                        // adapter untouched.
                        if (loadedDatesheets != null) {
                            datesheets = loadedDatesheets;
                            adapterDatesheets.setDatesheetsList(loadedDatesheets);
                        }
                        if (loadedNotices != null) {
                            notices = loadedNotices;
                            adapterNotices.setNoticesList(loadedNotices);
                        }
                        if (loadedResults != null) {
                            results = loadedResults;
                            adapterResults.setResultsList(loadedResults);
                        }
                    }
                });
            }
        }).start();
    }

    private void showList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    //Reading server_url + name + ".json", a JSON array of {title, date, link}; null, after a toast, when it can't be loaded
    private ArrayList<MasterData> loadList(final String name) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.server_url) + name + ".json").openConnection();
            try {
                // The \\A delimiter matches only the start of input, so next() returns the whole
                // body as one token. An empty body gives no token, and parsing the empty string
                // then throws JSONException.
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                JSONArray array = new JSONArray(scanner.hasNext() ? scanner.next() : "");
                ArrayList<MasterData> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // getString throws JSONException when a key is missing, so one bad item drops
                    // the whole list, not just that item.
                    list.add(new MasterData(item.getString("title"), item.getString("date"), item.getString("link")));
                }
                return list;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            // This runs on the background thread, so the toast is posted to the UI thread. For
            // example, a failed "results" load shows "Could not load the results".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "Could not load the " + name, Toast.LENGTH_LONG).show();
                }
            });
            return null;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting filters exactly as typing does.
        return onQueryTextChange(query);
    }

    //Showing only the items whose title holds the text, case ignored; empty text shows all
    @Override
    public boolean onQueryTextChange(String newText) {
        adapterDatesheets.setFilter(filter(datesheets, newText));
        adapterNotices.setFilter(filter(notices, newText));
        adapterResults.setFilter(filter(results, newText));
        return true;
    }

    /**
     * Returns a new list in the source's order. For example, "fALL" lowers to "fall" and keeps
     * "Fall notices" but not "Spring notices". The empty string is contained in every title, so
     * clearing the search keeps everything.
     */
    private static ArrayList<MasterData> filter(ArrayList<MasterData> list, String text) {
        ArrayList<MasterData> filtered = new ArrayList<>();
        for (MasterData masterData : list) {
            if (masterData.getTitle().toLowerCase().contains(text.toLowerCase())) {
                filtered.add(masterData);
            }
        }
        return filtered;
    }
}
