/*
 * Checks the main screen under Robolectric: its two tiles and titles, the service it starts, where
 * each tile and menu item leads, and the intents for sharing and the about links.
 */
package com.symefen.dlskits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.symefen.dlskits.dlskit.CategoryActivity;
import com.symefen.dlskits.dlskit.PostsActivity;
import com.symefen.dlskits.wallpapers.WallpaperActivity;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsBothTilesAndStartsTheDataFetcher() {
        MainActivity main = startApp();

        assertEquals(View.VISIBLE, main.findViewById(R.id.dlskitLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wallpaperLayout).getVisibility());
        assertEquals("DLS Kits", ((TextView) main.findViewById(R.id.dlskitTitle)).getText().toString());
        assertEquals("Wallpapers", ((TextView) main.findViewById(R.id.wallpapersTitle)).getText().toString());
        // Starting the app also starts DataFetcherService; the test reads the first started
        // service intent.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DataFetcherService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void tilesAndMenuOpenTheirScreens() {
        MainActivity main = startApp();

        // Both tiles open CategoryActivity, and only the "type" extra tells kits from wallpapers.
        main.findViewById(R.id.dlskitLayout).performClick();
        assertEquals("dlskit", openStarted(main, CategoryActivity.class).getIntent().getStringExtra("type"));
        main.findViewById(R.id.wallpaperLayout).performClick();
        assertEquals("wallpaper", openStarted(main, CategoryActivity.class).getIntent().getStringExtra("type"));

        // Each favourites item reuses its list screen, marked by a "catname" of "Favorites".
        shadowOf(main).clickMenuItem(R.id.favKits);
        assertEquals("Favorites", openStarted(main, PostsActivity.class).getIntent().getStringExtra("catname"));
        shadowOf(main).clickMenuItem(R.id.favwallpapers);
        assertEquals("Favorites", openStarted(main, WallpaperActivity.class).getIntent().getStringExtra("catname"));
        // The about screen is reached through this menu item, so the last test also depends on it.
        shadowOf(main).clickMenuItem(R.id.aboutDeveloper);
        assertNotNull(openStarted(main, AboutDeveloperActivity.class));
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity main = startApp();

        shadowOf(main).clickMenuItem(R.id.nav_share);

        // Share goes through a chooser whose wrapped ACTION_SEND intent carries the store page as
        // its text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.symefen.dlskits",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutRowsOpenTheirLinks() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.aboutDeveloper);
        AboutDeveloperActivity about = openStarted(main, AboutDeveloperActivity.class);

        // rows and links are parallel arrays: the row at index i must open the link at index i, so
        // reordering one without the other fails.
        int[] rows = {R.id.fbLayout, R.id.pinterestLayout, R.id.webLayout};
        String[] links = {"https://www.facebook.com/examplepage/", "https://www.pinterest.com/examplepage/", "https://site.example/"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            // Each click's intent is taken off the queue, so the next pass sees only its own row's
            // intent.
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(links[i]), view.getData());
        }
    }
}
