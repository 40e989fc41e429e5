package com.symefen.dlskits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.dlskit.CategoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app as the device would, from MainActivity, against the stand-in backend: screens are
 * opened from the intents that the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        BackendServer.answerEmpty(0);
        // Retrofit answers on the main looper only when it takes itself to run on Android, which
        // it decides from the VM's name when its Platform class first loads.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
        Common.categories = null;
        Common.posts = null;
        Common.postImages = null;
        Common.wallpapers = null;
        Common.admobBanner = null;
        Common.fbBanner = null;
        Common.applovinBanner = null;
        Common.ads.setValue(null);
    }

    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    protected static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the categories behind a tile of the main screen. */
    protected static CategoryActivity openCategories(int tile) {
        MainActivity main = startApp();
        main.findViewById(tile).performClick();
        return openStarted(main, CategoryActivity.class);
    }

    /** Types a query into a list screen's search field. */
    protected static void search(Activity screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.appSearchBar).getActionView()).setQuery(query, false);
    }

    /** Opens the screen that the given activity started last, as the system would. */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while other threads do their work. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Waits until the list is filled, and returns the view of the item at position, bound. */
    protected static View item(RecyclerView list, int position) throws InterruptedException {
        itemCount(list);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of view textId in each item of the list, once it is filled. */
    protected static List<String> texts(RecyclerView list, int textId) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        int count = itemCount(list);
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) item(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected static int itemCount(RecyclerView list) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }
}
