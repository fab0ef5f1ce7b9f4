/*
 * Runs MainActivity against a local HTTP server on server_url's port that serves two items each
 * for datesheets, notices and results. loaded builds the activity and waits until the results list
 * shows rows or a toast appears. Results is fetched last, so rows there mean all three lists have
 * arrived. The tests then read the rows' text views to check the lists, the search, row clicks
 * with and without a network, the server-down toasts and replacing a list.
 */
package com.melvino.i322051.uniso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.melvino.i322051.uniso.Adapters.AdapterDatesheets;
import com.melvino.i322051.uniso.Adapters.AdapterNotices;
import com.melvino.i322051.uniso.Adapters.AdapterResults;
import com.melvino.i322051.uniso.Data.MasterData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] NAMES = {"datesheets", "notices", "results"};
    private static final int[] LISTS = {R.id.datesheets, R.id.notices, R.id.results};

    private HttpServer server;

    //Serving two items a list on the port of server_url
    @Before
    public void serve() throws Exception {
        // Only the port is taken from server_url. The server listens on localhost, so the requests
        // reach it only when server_url names localhost with that port.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        for (String name : NAMES) {
            // Item one is "Spring <name>" dated 01-05-2026 and item two is "Fall <name>" dated
            // 02-11-2026, linking to <name>1.pdf and <name>2.pdf. The tests' expected strings all
            // come from here.
            final byte[] body = ("[{\"title\":\"Spring " + name + "\",\"date\":\"01-05-2026\",\"link\":\"http://localhost/" + name + "1.pdf\"},"
                    + "{\"title\":\"Fall " + name + "\",\"date\":\"02-11-2026\",\"link\":\"http://localhost/" + name + "2.pdf\"}]").getBytes("UTF-8");
            server.createContext("/" + name + ".json", exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private MainActivity loaded() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.results);
        // Either condition ends the wait, so with the server down this returns after the first
        // failure toast.
        Await.until(() -> results.getChildCount() > 0 || ShadowToast.shownToastCount() > 0);
        return activity;
    }

    /**
     * Reads the attached child views in order rather than the adapter's data, so the checks cover
     * what is actually displayed.
     */
    private static List<String> shown(MainActivity activity, int list, int text) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.add(((TextView) recyclerView.getChildAt(i).findViewById(text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsShowEachItemsTitleAndDate() throws Exception {
        MainActivity activity = loaded();
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(Arrays.asList("Spring " + NAMES[i], "Fall " + NAMES[i]), shown(activity, LISTS[i], R.id.title));
            assertEquals(Arrays.asList("01-05-2026", "02-11-2026"), shown(activity, LISTS[i], R.id.date));
        }
    }

    @Test
    public void searchFiltersEveryListByTitleIgnoringCaseAndClearingShowsAll() throws Exception {
        MainActivity activity = loaded();
        SearchView search = (SearchView) activity.findViewById(R.id.search);
        // The mixed-case query checks that both sides are lowered before matching, and the idle
        // runs the posted relayout before the rows are read.
        search.setQuery("fALL", false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(Arrays.asList("Fall " + NAMES[i]), shown(activity, LISTS[i], R.id.title));
        }
        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int list : LISTS) {
            assertEquals(2, shown(activity, list, R.id.title).size());
        }
    }

    @Test
    public void rowClickOnlineStartsDownloadPDFWithThatRow() throws Exception {
        MainActivity activity = loaded();
        ((RecyclerView) activity.findViewById(R.id.notices)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadPDF.class.getName(), intent.getComponent().getClassName());
        // Child 1 is the second served item, so the extras must carry its link, date and title.
        assertEquals("http://localhost/notices2.pdf", intent.getStringExtra("urlString"));
        assertEquals("02-11-2026", intent.getStringExtra("dateString"));
        assertEquals("Fall notices", intent.getStringExtra("titleString"));
    }

    @Test
    public void rowClickOfflineAsksForInternet() throws Exception {
        MainActivity activity = loaded();
        // The test expects a null active network to count as offline. The click must then start
        // nothing and show the toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((RecyclerView) activity.findViewById(R.id.results)).getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please check your internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownLeavesListsEmptyWithToast() throws Exception {
        // Stopping the server before the activity starts makes all three loads fail. That gives
        // three toasts, and the last is for results, the last list fetched.
        server.stop(0);
        MainActivity activity = loaded();
        Await.until(() -> ShadowToast.shownToastCount() == 3);
        for (int list : LISTS) {
            // loadList returned null for every list, so MainActivity handed these adapters
            // nothing.
            assertEquals(0, ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount());
        }
        assertEquals("Could not load the results", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shorterListReplacesRows() throws Exception {
        MainActivity activity = loaded();
        // The same one-item list goes to all three adapters, and each must replace its two earlier
        // rows, not add to them.
        ArrayList<MasterData> one = new ArrayList<>(Arrays.asList(new MasterData("One", "", "")));
        ((AdapterDatesheets) ((RecyclerView) activity.findViewById(R.id.datesheets)).getAdapter()).setDatesheetsList(one);
        ((AdapterNotices) ((RecyclerView) activity.findViewById(R.id.notices)).getAdapter()).setNoticesList(one);
        ((AdapterResults) ((RecyclerView) activity.findViewById(R.id.results)).getAdapter()).setResultsList(one);
        shadowOf(Looper.getMainLooper()).idle();
        for (int list : LISTS) {
            assertEquals(Arrays.asList("One"), shown(activity, list, R.id.title));
        }
    }
}
