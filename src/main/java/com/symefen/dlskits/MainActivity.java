/*
 * Sets up the start screen, which reaches other screens only through intents. The two tiles start
 * CategoryActivity with a "type" extra, and the options menu starts a favourites list, the about
 * screen or a share chooser. Each onCreate also starts DataFetcherService.
 */
package com.symefen.dlskits;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.dlskit.CategoryActivity;
import com.symefen.dlskits.dlskit.PostsActivity;
import com.symefen.dlskits.wallpapers.WallpaperActivity;

/**
 * The start: two tiles open the kit and the wallpaper categories, the menu opens the favourites,
 * the about screen and sharing, and the ad settings are fetched in the background.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The tile strings are the Category type values that CategoriesAdapter tests, "dlskit" and
        // "wallpaper".
        findViewById(R.id.dlskitLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategories("dlskit");
            }
        });
        findViewById(R.id.wallpaperLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategories("wallpaper");
            }
        });

        // This runs on every onCreate, including after the activity is recreated; starting a
        // service that is already running only delivers it another start command.
        startService(new Intent(this, DataFetcherService.class));
    }

    private void openCategories(String type) {
        startActivity(new Intent(this, CategoryActivity.class).putExtra("type", type));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drawer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favKits:
                // Both favourite entries send catname "Favorites" and no catid, unlike a category
                // tap in CategoriesAdapter, which sends both extras.
                startActivity(new Intent(this, PostsActivity.class).putExtra("catname", "Favorites"));
                return true;
            case R.id.favwallpapers:
                startActivity(new Intent(this, WallpaperActivity.class).putExtra("catname", "Favorites"));
                return true;
            case R.id.aboutDeveloper:
                startActivity(new Intent(this, AboutDeveloperActivity.class));
                return true;
            case R.id.nav_share:
                Common.ShareApp(this);
                return true;
        }
        // Any id not matched above goes to the default handling, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
