/*
 * Shows a splash screen with styled title and description text, then after 1.5 seconds starts
 * MainActivity with a fade and closes itself. The delayed start is posted to a Handler that
 * onDestroy clears.
 */
package com.melvino.i322051.uniso;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Loading extends AppCompatActivity {

    private TextView txtTitle, txtcopyright, txtdescription;
    private Typeface font, font1;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        txtTitle = (TextView) findViewById(R.id.title);
        txtcopyright = (TextView) findViewById(R.id.copyright);
        txtdescription = (TextView) findViewById(R.id.description);

        //Typeface Import
        font = Typeface.createFromAsset(getAssets(),"americantypewriter.ttf");
        font1 = Typeface.createFromAsset(getAssets(),"verdanab.ttf");

        //Typeface Setting & Use
        txtTitle.setTypeface(font);
        txtdescription.setTypeface(font1);



        // The Handler is created on the main thread, so this Runnable runs there after 1500 ms.
        handler.postDelayed(new Runnable(){
            @Override
            public void run(){
                Intent i = new Intent(Loading.this, MainActivity.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
                // Called right after the activity switch, so the fade replaces the default
                // animation.
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        }, 1500);

    }

    // Leaving the splash early cancels opening MainActivity
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed Runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
