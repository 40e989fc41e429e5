/*
 * Drives the kit screens under Robolectric: tests open the kit categories, tap through to posts,
 * images and the viewer, and check the lists against what the local HTTPS server returns.
 * Favourites outlive a fresh MainActivity. The last test uses the server's request counter and
 * empty-answer switch to pin how often a list asks again. It then stops the server to reach the
 * error toast.
 */
package com.symefen.dlskits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jsibbold.zoomage.ZoomageView;
import com.symefen.dlskits.dlskit.CategoryActivity;
import com.symefen.dlskits.dlskit.ImageViewerActivity;
import com.symefen.dlskits.dlskit.PostImagesActivity;
import com.symefen.dlskits.dlskit.PostsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;

public class KitsTest extends AppTestBase {

    /**
     * Taps the first kit category, Premier League in the listed order, and returns the
     * PostsActivity it started.
     */
    private static PostsActivity openPremierLeague() throws Exception {
        CategoryActivity categories = openCategories(R.id.dlskitLayout);
        item(categories.findViewById(R.id.categoriesRv), 0).performClick();
        return openStarted(categories, PostsActivity.class);
    }

    @Test
    public void kitCategoriesAreListedSearchedAndRefreshed() throws Exception {
        CategoryActivity categories = openCategories(R.id.dlskitLayout);
        RecyclerView list = categories.findViewById(R.id.categoriesRv);
        assertEquals(Arrays.asList("Premier League", "La Liga"), texts(list, R.id.cat_name));

        // Lower-case "liga" matches "La Liga", so the category search ignores case.
        search(categories, "liga");
        assertEquals(Arrays.asList("La Liga"), texts(list, R.id.cat_name));

        // The counter must rise and both categories must come back, so a reload drops the search
        // filter.
        int requests = BackendServer.requests();
        shadowOf(categories).clickMenuItem(R.id.refresh);
        waitFor(() -> BackendServer.requests() > requests && list.getAdapter().getItemCount() == 2);

        shadowOf(categories).clickMenuItem(R.id.share);
        assertEquals("android.intent.action.CHOOSER", shadowOf(categories).getNextStartedActivity().getAction());
    }

    @Test
    public void aKitCategoryOpensItsPostsWhichSearchNarrows() throws Exception {
        PostsActivity posts = openPremierLeague();
        RecyclerView list = posts.findViewById(R.id.postsRv);

        assertEquals(Arrays.asList("London Red 2024", "London Blue 2024"), texts(list, R.id.post_name));
        assertEquals(Arrays.asList("Premier League", "Premier League"), texts(list, R.id.post_category));
        // Upper-case "BLUE" also matches, so the post search ignores case too.
        search(posts, "BLUE");
        assertEquals(Arrays.asList("London Blue 2024"), texts(list, R.id.post_name));
    }

    @Test
    public void aFavouredKitIsListedInFavouritesUntilUnfavoured() throws Exception {
        PostsActivity posts = openPremierLeague();
        // Favours row 1, "London Blue 2024". A new MainActivity then still shows it, so favourites
        // outlive the screen they were set on.
        item(posts.findViewById(R.id.postsRv), 1).findViewById(R.id.fav_icon).performClick();

        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.favKits);
        RecyclerView favourites = openStarted(main, PostsActivity.class).findViewById(R.id.postsRv);
        assertEquals(Arrays.asList("London Blue 2024"), texts(favourites, R.id.post_name));

        // Unfavouring from inside the favourites list leaves that list empty when it is next
        // opened.
        item(favourites, 0).findViewById(R.id.fav_icon).performClick();
        shadowOf(main).clickMenuItem(R.id.favKits);
        assertEquals(0, itemCount(openStarted(main, PostsActivity.class).findViewById(R.id.postsRv)));
    }

    @Test
    public void aKitOpensItsImagesWhoseUrlCanBeCopied() throws Exception {
        PostsActivity posts = openPremierLeague();
        item(posts.findViewById(R.id.postsRv), 0).performClick();
        PostImagesActivity images = openStarted(posts, PostImagesActivity.class);
        RecyclerView list = images.findViewById(R.id.postImageRv);

        assertEquals(Arrays.asList("London Red Home", "London Red Logo"), texts(list, R.id.post_image_name));
        // Row 1 is the logo image; its button copies that image's URL and shows a toast.
        item(list, 1).findViewById(R.id.copyUrlBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) images.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://media.example/wallpapers/images/logo.png", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("URL copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aKitImageOpensInTheViewerWithoutActions() throws Exception {
        PostsActivity posts = openPremierLeague();
        item(posts.findViewById(R.id.postsRv), 0).performClick();
        PostImagesActivity images = openStarted(posts, PostImagesActivity.class);
        item(images.findViewById(R.id.postImageRv), 0).findViewById(R.id.image).performClick();
        ImageViewerActivity viewer = openStarted(images, ImageViewerActivity.class);

        ZoomageView image = viewer.findViewById(R.id.myZoomageView);
        // The image loads asynchronously, so the test waits for a drawable first; the hidden
        // action menu is what sets kit images apart from wallpapers.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.fabMenu).getVisibility());
    }

    @Test
    public void aListAsksAgainAtMostTwiceAndSaysWhenTheNetworkFails() throws Exception {
        CategoryActivity categories = openCategories(R.id.dlskitLayout);
        RecyclerView list = categories.findViewById(R.id.categoriesRv);
        // Its value is unused; the call runs before the baseline adapter and request count are
        // taken.
        itemCount(list);

        RecyclerView.Adapter<?> shown = list.getAdapter();
        int requests = BackendServer.requests();
        // With two empty answers queued, one refresh makes three requests: the first try plus two
        // repeats. Only the third brings data and a new adapter.
        BackendServer.answerEmpty(2);
        shadowOf(categories).clickMenuItem(R.id.refresh);
        waitFor(() -> list.getAdapter() != shown && list.getAdapter().getItemCount() == 2);
        assertEquals(requests + 3, BackendServer.requests());

        RecyclerView.Adapter<?> refreshed = list.getAdapter();
        // Three empty answers outlast both repeats: six requests in all, then a pause shows that
        // no seventh request comes and the old adapter stays.
        BackendServer.answerEmpty(3);
        shadowOf(categories).clickMenuItem(R.id.refresh);
        waitFor(() -> BackendServer.requests() == requests + 6);
        Thread.sleep(300);
        waitFor(() -> BackendServer.requests() == requests + 6 && list.getAdapter() == refreshed);

        // A stopped server gives no answer at all, which the screen reports with the network error
        // toast. The finally block restarts it for later tests, since the server is static.
        BackendServer.stop();
        try {
            shadowOf(categories).clickMenuItem(R.id.refresh);
            waitFor(() -> "Error Occurred. Check Your Network Connection.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.start();
        }
    }
}
