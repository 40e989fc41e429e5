/*
 * Drives the wallpaper screens under Robolectric: tests check which image each row opens, keep a
 * favourite across a fresh MainActivity, and exercise the viewer's save, set-wallpaper and
 * WhatsApp actions. Results are compared byte for byte with files read through the same relative
 * path the server serves from. The tests must therefore run from the directory holding stubs.
 */
package com.symefen.dlskits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jsibbold.zoomage.ZoomageView;
import com.symefen.dlskits.dlskit.CategoryActivity;
import com.symefen.dlskits.dlskit.ImageViewerActivity;
import com.symefen.dlskits.wallpapers.WallpaperActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WallpapersTest extends AppTestBase {

    /**
     * Taps the first wallpaper category, Stadiums in the listed order, and returns the
     * WallpaperActivity it started.
     */
    private static WallpaperActivity openStadiums() throws Exception {
        CategoryActivity categories = openCategories(R.id.wallpaperLayout);
        item(categories.findViewById(R.id.categoriesRv), 0).performClick();
        return openStarted(categories, WallpaperActivity.class);
    }

    /** The "url" extra that a tap on each wallpaper of the list opens the viewer with. */
    private static List<String> openedImages(WallpaperActivity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.wallpapersRv);
        List<String> images = new ArrayList<>();
        // itemCount is read on every pass, and each getNextStartedActivity call removes its
        // intent, so each "url" pairs with its own row.
        for (int i = 0; i < itemCount(list); i++) {
            item(list, i).performClick();
            images.add(shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        }
        return images;
    }

    /**
     * Opens the first Stadiums wallpaper, wallpaper_night.png with id 1, in the viewer.
     */
    private static ImageViewerActivity openNightStadium() throws Exception {
        WallpaperActivity wallpapers = openStadiums();
        item(wallpapers.findViewById(R.id.wallpapersRv), 0).performClick();
        return openStarted(wallpapers, ImageViewerActivity.class);
    }

    /**
     * Reads the same folder BackendServer.image resolves under its relative base, so the bytes
     * match what the server sends.
     */
    private static byte[] served(String file) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/backend/images", file));
    }

    @Test
    public void wallpaperCategoriesAreListedAlone() throws Exception {
        RecyclerView list = openCategories(R.id.wallpaperLayout).findViewById(R.id.categoriesRv);
        assertEquals(Arrays.asList("Stadiums", "Legends"), texts(list, R.id.cat_name));
    }

    @Test
    public void aWallpaperCategoryOpensExactlyItsWallpapersWhichSearchNarrows() throws Exception {
        WallpaperActivity wallpapers = openStadiums();
        // The "url" extra is the bare file name, and night comes before day.
        assertEquals(Arrays.asList("wallpaper_night.png", "wallpaper_day.png"), openedImages(wallpapers));

        search(wallpapers, "day");
        assertEquals(Arrays.asList("wallpaper_day.png"), openedImages(wallpapers));

        // Opened again, the category is listed from the wallpapers already fetched.
        assertEquals(Arrays.asList("wallpaper_night.png", "wallpaper_day.png"), openedImages(openStadiums()));
    }

    @Test
    public void aFavouredWallpaperIsListedAloneInFavourites() throws Exception {
        WallpaperActivity wallpapers = openStadiums();
        // Favours row 1, wallpaper_day.png; the favourites screen of a new MainActivity lists only
        // that one.
        item(wallpapers.findViewById(R.id.wallpapersRv), 1).findViewById(R.id.fav_icon).performClick();

        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.favwallpapers);
        assertEquals(Arrays.asList("wallpaper_day.png"), openedImages(openStarted(main, WallpaperActivity.class)));
    }

    @Test
    public void aWallpaperOpensInTheViewerWithItsActions() throws Exception {
        ImageViewerActivity viewer = openNightStadium();

        // -1 is only the fallback for a missing extra; the first wallpaper carries id 1.
        assertEquals(1, viewer.getIntent().getIntExtra("id", -1));
        ZoomageView image = viewer.findViewById(R.id.myZoomageView);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fabMenu).getVisibility());
    }

    @Test
    public void saveLeavesTheImageInThePictures() throws Exception {
        ImageViewerActivity viewer = openNightStadium();
        // With no media provider, Robolectric numbers the inserted rows from 1.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes written to that row's content URI land in saved, so the test can compare them with
        // the file on disk.
        shadowOf(viewer.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);

        viewer.findViewById(R.id.fabSaveImage).performClick();

        // The toast marks the save finishing, so the bytes and the first insert's DISPLAY_NAME are
        // checked only after it.
        waitFor(() -> "Image saved to Pictures".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served("wallpaper_night.png"), saved.toByteArray());
        assertEquals("wallpaper_night.png", shadowOf(viewer.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void setWallpaperLeavesTheImageAsTheWallpaper() throws Exception {
        ImageViewerActivity viewer = openNightStadium();

        viewer.findViewById(R.id.setWallpaper).performClick();

        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        // The shadow WallpaperManager keeps the bitmap set for FLAG_SYSTEM, so reading its width
        // shows a bitmap was stored.
        WallpaperManager manager = WallpaperManager.getInstance(viewer);
        assertEquals(36, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void whatsAppProfileSharesTheImageWithWhatsApp() throws Exception {
        ImageViewerActivity viewer = openNightStadium();

        viewer.findViewById(R.id.setWhatsProfile).performClick();

        // peek waits without taking the intent off the queue, so getNextStartedActivity still
        // returns it.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals(Intent.ACTION_ATTACH_DATA, intent.getAction());
        // The intent's data URI must resolve through the content resolver to exactly the served
        // file's bytes.
        try (InputStream in = viewer.getContentResolver().openInputStream(intent.getData())) {
            assertArrayEquals(served("wallpaper_night.png"), in.readAllBytes());
        }
    }
}
