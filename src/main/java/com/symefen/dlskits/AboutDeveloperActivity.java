/*
 * Shows a screen with three tappable rows, each opening a fixed web address in whichever app
 * handles a view intent. onCreate inflates the layout, finds the three rows by id and gives each a
 * click listener that calls openLink. openLink builds an ACTION_VIEW intent and hands it to
 * logAndStartActivity.
 */
package com.symefen.dlskits;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

public class AboutDeveloperActivity extends AppCompatActivity {

    RelativeLayout fb,pin,web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls, or they find no views and return
        // null.
        setContentView(R.layout.activity_about_developer);
        fb = findViewById(R.id.fbLayout);
        pin = findViewById(R.id.pinterestLayout);
        web = findViewById(R.id.webLayout);



        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink("https://www.facebook.com/examplepage/");

            }
        });

        pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink("https://www.pinterest.com/examplepage/");

            }
        });

        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink("https://site.example/");

            }
        });
    }

    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        logAndStartActivity(this, intent);
    }

    /**
     * Logs a fixed call message through Logger before starting. A null intent returns right after
     * the log, so nothing is launched.
     */
    public static void logAndStartActivity(AboutDeveloperActivity aboutDeveloperActivity, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/symefen/dlskits/AboutDeveloperActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        aboutDeveloperActivity.startActivity(intent);
    }
}
