/*
 * Takes the url, title and date extras, shows the title and date, and saves the url's response
 * body into the app-specific external Downloads directory. The download runs on a plain background
 * thread while an indeterminate progress dialog covers the screen. Its boolean result goes back
 * through runOnUiThread, which dismisses the dialog and then either writes the saved path into the
 * status view or shows a toast. download is static and reads no activity state, so only the UI
 * callback touches the fields.
 */
package com.melvino.i322051.uniso;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//Shows the item's title and date and downloads its file into the app's Downloads folder
public class DownloadPDF extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_pdf);

        //The keys that the adapters put
        Bundle bundle = getIntent().getExtras();
        final String url = bundle.getString("urlString");
        ((TextView) findViewById(R.id.title)).setText(bundle.getString("titleString"));
        ((TextView) findViewById(R.id.date)).setText(bundle.getString("dateString"));
        txtStatus = (TextView) findViewById(R.id.status);

        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
        progressDialog = ProgressDialog.show(this, null, "Downloading...", true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = download(url, file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (saved) {
                            txtStatus.setText("Saved to " + file.getPath());
                        } else {
                            Toast.makeText(DownloadPDF.this, "Download failed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    //Saving the file at url; false on an HTTP error status or an IOException
    private static boolean download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status but 200, such as 404, returns before FileOutputStream is opened, so a
                // refused request creates no file.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    // Closing in finally releases the file even when a read or write throws, and
                    // that IOException then reaches the outer catch and gives false.
                    out.close();
                }
                return true;
            } finally {
                // Runs on every path, including the early false for a bad status.
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
