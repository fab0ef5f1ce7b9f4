/*
 * Starts DownloadPDF against a local HTTP server that serves fixed bytes at one path and a 404
 * everywhere else. Each test builds the activity with the three extras the adapters put, then
 * waits through Await for the download's UI callback. It then checks the shown text, the file on
 * disk and that the progress dialog was dismissed.
 */
package com.melvino.i322051.uniso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadPDFTest {

    /**
     * These bytes only need to be recognisable, because the saved file is compared byte for byte
     * with this array.
     */
    private static final byte[] PDF = "%PDF-1.4 test bytes\n%%EOF\n".getBytes();

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which start reads back through getAddress to
        // build the url.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/files/datesheet.pdf");
            // A length of -1 sends no body, so the 404 response is empty.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? PDF.length : -1);
            if (found) {
                exchange.getResponseBody().write(PDF);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    //Started with the extras that the adapters put
    private DownloadPDF start(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("urlString", "http://localhost:" + server.getAddress().getPort() + path);
        bundle.putString("dateString", "01-05-2026");
        bundle.putString("titleString", "Spring datesheet");
        return Robolectric.buildActivity(DownloadPDF.class, new Intent().putExtras(bundle)).setup().get();
    }

    @Test
    public void showsTitleAndDateAndSavesTheServedFile() throws Exception {
        DownloadPDF activity = start("/files/datesheet.pdf");
        TextView status = (TextView) activity.findViewById(R.id.status);
        // The status text is set only after a successful save, so a non-empty status means the
        // file is complete.
        Await.until(() -> status.length() > 0);

        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "datesheet.pdf");
        assertEquals("Spring datesheet", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("01-05-2026", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        assertEquals("Saved to " + saved.getPath(), status.getText().toString());
        assertArrayEquals(PDF, Files.readAllBytes(saved.toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void httpErrorSaysDownloadFailedAndSavesNothing() throws Exception {
        DownloadPDF activity = start("/files/missing.pdf");
        Await.until(() -> ShadowToast.shownToastCount() > 0);

        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // The 404 makes download return before the file is opened, so no missing.pdf exists.
        assertFalse(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "missing.pdf").exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
