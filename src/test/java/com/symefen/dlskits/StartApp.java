package com.symefen.dlskits;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.symefen.dlskits.common.Common;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not one of the tests): launches MainActivity under Robolectric
 * against the stand-in backend, runs the service it starts as the device would, and prints what
 * the main screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        Robolectric.buildService(DataFetcherService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> Common.ads.getValue() != null);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Title: " + toolbar.getTitle());
        System.out.println("Tiles: " + ((TextView) main.findViewById(R.id.dlskitTitle)).getText()
                + ", " + ((TextView) main.findViewById(R.id.wallpapersTitle)).getText());
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        System.out.println("Ad settings fetched, priority: " + Common.ads.getValue().getPriority());
    }
}
