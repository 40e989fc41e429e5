/*
 * Shows the wallpapers of one category, or the user's favourite wallpapers, in a two-column grid
 * with a shared banner ad and a name search. onCreate reads catid and catname from the intent and
 * calls loadWallpapers. loadWallpapers filters the app-wide Common.wallpapers cache or, when it is
 * null or empty, fetches the full wallpaper list, caches it there and filters it in the callback.
 * filterWallpapers re-filters that cache on each search text change, and refresh nulls the cache
 * so the next load goes to the network. onResume attaches one of the banner views held in Common
 * and onPause detaches it.
 */
package com.symefen.dlskits.wallpapers;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symefen.dlskits.AdsModel;
import com.symefen.dlskits.R;
import com.symefen.dlskits.adapters.WallpaperAdapter;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.models.Wallpaper;
import com.symefen.dlskits.retrofit.ApiClient;
import com.symefen.dlskits.retrofit.RequestInteface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperActivity extends AppCompatActivity {

    ProgressBar progressBar;
    RecyclerView wallpapersRv;
    LinearLayoutCompat banner;

    /**
     * Category id from the catid extra, or -1 when absent; filterWallpapers reads this field
     * directly.
     */
    int catId;
    /**
     * Toolbar title and filter switch: "Favorites" filters by saved flag instead of category id,
     * and the value must be present because the filters call equals on it.
     */
    String catName;

    @Override
    public boolean onSupportNavigateUp() {
        // Back first, so the up arrow closes the screen like the system back button.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without an ads config carrying a priority, the banner container stays empty.
        if (Common.ads != null && Common.ads.getValue() != null && Common.ads.getValue().getPriority() != null) {
            // The AppLovin banner is the fallback whenever the named network's banner is null or
            // the priority is neither "admob" nor "facebook".
            if (Common.ads.getValue().getPriority().equals("admob") && Common.admobBanner != null) {
                // Emptying the container before adding keeps one banner when the activity resumes
                // again.
                banner.removeAllViews();
                banner.addView(Common.admobBanner);
            } else if (Common.ads.getValue().getPriority().equals("facebook") && Common.fbBanner != null) {
                banner.removeAllViews();
                banner.addView(Common.fbBanner);
            } else if (Common.applovinBanner != null) {
                banner.removeAllViews();
                banner.addView(Common.applovinBanner);
            }
        }
    }

    @Override
    protected void onPause() {
        // Frees the shared banner view from this container so another screen can attach it; a view
        // with a parent cannot be added elsewhere.
        banner.removeAllViews();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walpaper);

        banner = findViewById(R.id.banner);
        catId = getIntent().getIntExtra("catid", -1);
        catName = getIntent().getStringExtra("catname");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(catName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressbar);
        wallpapersRv = findViewById(R.id.wallpapersRv);
        // Synchronous when the cache holds wallpapers; otherwise the grid is filled from the
        // network callback.
        loadWallpapers(catId);

        if (Common.ads != null) {
            // Lifecycle-bound, so ad processing stops when this activity is destroyed.
            Common.ads.observe(this, new Observer<AdsModel>() {
                @Override
                public void onChanged(AdsModel adsModel) {
                    if (adsModel != null) {
                        Common.processAds(WallpaperActivity.this, adsModel);
                    }
                }
            });
        }
        // Runs on every creation, including recreation after a configuration change.
        Common.showInterstital(WallpaperActivity.this, WallpaperActivity.this);
    }

    /**
     * Counts retries after empty responses. It is shared by every load in this activity and reset
     * after a response with a body or once the retries are spent.
     */
    private int count = 0;

    /**
     * Both branches build the matching list, install a new two-column adapter and hide the
     * progress bar; only the network branch waits on a Retrofit callback, which arrives on the
     * main thread.
     */
    private void loadWallpapers(int cateId) {
        // An empty cache counts as missing, so an empty server list is requested again on the next
        // load.
        if (Common.wallpapers != null && Common.wallpapers.size() > 0) {
            ArrayList<Wallpaper> byCateId = new ArrayList<>();
            for (Wallpaper wallpapers : Common.wallpapers) {
                // Favourites are chosen by the stored "FavWallpaper" flag and ignore cateId; any
                // other category needs an exact category id match.
                if (catName.equals("Favorites")) {
                    if (Common.getPrefs(WallpaperActivity.this, "FavWallpaper" + wallpapers.getId()).equals("true")) {
                        byCateId.add(wallpapers);
                    }
                } else {
                    if (wallpapers.getCategoryId() == cateId) {
                        byCateId.add(wallpapers);
                    }
                }
            }
            wallpapersRv.setLayoutManager(new GridLayoutManager(WallpaperActivity.this, 2));
            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(WallpaperActivity.this, byCateId);
            wallpapersRv.setAdapter(wallpaperAdapter);
            progressBar.setVisibility(View.GONE);
        } else {
            // The request sends 0 instead of cateId and the category is picked out locally from
            // the returned list.
            RequestInteface inteface = ApiClient.getApiClient().create(RequestInteface.class);
            Call<List<Wallpaper>> call = inteface.getWallpapers(0);
            call.enqueue(new Callback<List<Wallpaper>>() {
                @Override
                public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                    // Retry up to two times when the server returns no body
                    if (response.body() == null && count < 2) {
                        count++;
                        // Common.wallpapers is still null, so this re-enters the network branch
                        // and sends a fresh request. A third null body shows the failure, with the
                        // progress bar still showing.
                        loadWallpapers(cateId);
                        return;
                    } else if (response.body() == null) {
                        count = 0;
                        Toast.makeText(WallpaperActivity.this, "Error Occurred. Check Your Network Connection.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    count = 0;
                    // The copied list becomes the cache for later loads and searches reading
                    // Common.wallpapers, until refresh clears it.
                    Common.wallpapers = new ArrayList<>(response.body());
                    ArrayList<Wallpaper> byCateId = new ArrayList<>();
                    for (Wallpaper wallpapers : Common.wallpapers) {
                        if (catName.equals("Favorites")) {
                            if (Common.getPrefs(WallpaperActivity.this, "FavWallpaper" + wallpapers.getId()).equals("true")) {
                                byCateId.add(wallpapers);
                            }
                        } else {
                            if (wallpapers.getCategoryId() == cateId) {
                                byCateId.add(wallpapers);
                            }
                        }
                    }
                    wallpapersRv.setLayoutManager(new GridLayoutManager(WallpaperActivity.this, 2));
                    WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(WallpaperActivity.this, byCateId);
                    wallpapersRv.setAdapter(wallpaperAdapter);
                    // The progress bar is hidden only on this success path.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
                    // Transport and parse errors end here without a retry or log entry, with count
                    // unchanged and the progress bar still visible.
                    Toast.makeText(WallpaperActivity.this, "Error Occurred. Check Your Network Connection.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * No effect while the cache is null or empty. The name must contain the query ignoring case,
     * so "SKY" keeps a wallpaper named "Blue sky" and an empty query keeps the whole category.
     */
    public void filterWallpapers(String filterWord) {
        if (Common.wallpapers != null && Common.wallpapers.size() > 0) {
            ArrayList<Wallpaper> byCateId = new ArrayList<>();
            for (Wallpaper wallpaper : Common.wallpapers) {
                if (catName.equals("Favorites")) {
                    // Wallpapers not flagged as favourites are dropped before the name check.
                    if (!Common.getPrefs(WallpaperActivity.this, "FavWallpaper" + wallpaper.getId()).equals("true")) {
                        continue;
                    }
                    if (wallpaper.getName().toLowerCase().contains(filterWord.toLowerCase())) {
                        byCateId.add(wallpaper);
                    }
                } else {
                    if (wallpaper.getCategoryId() == catId && wallpaper.getName().toLowerCase().contains(filterWord.toLowerCase())) {
                        byCateId.add(wallpaper);
                    }
                }
            }
            // A fresh adapter and layout manager are installed on every text change.
            wallpapersRv.setLayoutManager(new GridLayoutManager(WallpaperActivity.this, 2));
            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(WallpaperActivity.this, byCateId);
            wallpapersRv.setAdapter(wallpaperAdapter);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Typing filters the grid through this listener; selecting the search item attaches an
        // identical one.
        getMenuInflater().inflate(R.menu.options_menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.appSearchBar);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // false lets the SearchView handle submit itself; filtering happens only on text
                // changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterWallpapers(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.appSearchBar:
                SearchView searchView = (SearchView) item.getActionView();
                searchView.setQueryHint("Search");

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        filterWallpapers(newText);
                        return true;
                    }
                });
                return true;
            case R.id.refresh:
                // With the cache null, loadWallpapers takes the network branch; the current grid
                // stays until the response replaces it.
                Common.wallpapers = null;
                loadWallpapers(catId);
                return true;
            case R.id.share:
                Common.ShareApp(WallpaperActivity.this);
                return true;
        }
        // Unhandled ids fall back to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
