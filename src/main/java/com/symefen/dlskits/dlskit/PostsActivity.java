/*
 * Shows the posts of one category, or the user's favourite posts, in a two-column grid with a
 * shared banner ad and a name search. onCreate reads the category name and id from the launching
 * intent and calls loadPosts. loadPosts filters the app-wide Common.posts cache or, when that
 * cache is null or empty, fetches the full post list, stores it there and filters it in the
 * callback. filterPosts narrows the same cache as the search text changes, and the refresh item
 * clears the cache to force a new fetch. Banner views held in Common are attached in onResume and
 * detached in onPause.
 */
package com.symefen.dlskits.dlskit;

import android.os.Bundle;
import android.util.Log;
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
import com.symefen.dlskits.adapters.PostsAdapter;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.models.Posts;
import com.symefen.dlskits.retrofit.ApiClient;
import com.symefen.dlskits.retrofit.RequestInteface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostsActivity extends AppCompatActivity {

    ProgressBar progressBar;
    RecyclerView postsRv;
    LinearLayoutCompat banner;

    /**
     * Display name from the catname extra; the value "Favorites" switches every filter from
     * category id to the saved favourite flag.
     */
    String category;
    /**
     * Category id from the catid extra, -1 when the extra is absent; filterPosts reads this field
     * instead of taking an id argument.
     */
    int catId;

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back action first, so the toolbar up arrow behaves like the system back button,
        // then returns the superclass result.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs an ads config with a non-null priority; without one no banner is attached.
        if (Common.ads != null && Common.ads.getValue() != null && Common.ads.getValue().getPriority() != null) {
            // Priority picks the banner, and the AppLovin banner is used when the priority names
            // another network or the chosen banner is null; for example, priority "admob" with a
            // null admobBanner falls through to applovinBanner.
            if (Common.ads.getValue().getPriority().equals("admob") && Common.admobBanner != null) {
                // Clearing the container first keeps a single banner in it when onResume runs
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
        // The banner views are shared through Common, and a view that still has a parent cannot be
        // added to another container, so it is detached here before another activity's onResume
        // attaches it.
        banner.removeAllViews();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);

        // category must be present, because loadPosts and filterPosts call equals on it.
        category = getIntent().getStringExtra("catname");
        catId = getIntent().getIntExtra("catid", -1);

        banner = findViewById(R.id.banner);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(category);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressbar);
        postsRv = findViewById(R.id.postsRv);
        // Fills the grid at once when the cache holds posts; otherwise the grid appears only when
        // the request returns.
        loadPosts(catId);

        if (Common.ads != null) {
            // The observer is bound to this activity's lifecycle, so processAds runs only while
            // the activity is active and the observer is dropped on destroy.
            Common.ads.observe(this, new Observer<AdsModel>() {
                @Override
                public void onChanged(AdsModel adsModel) {
                    if (adsModel != null) {
                        Common.processAds(PostsActivity.this, adsModel);
                    }
                }
            });
        }
        // Called on every creation of the activity, including recreation after a configuration
        // change.
        Common.showInterstital(PostsActivity.this, PostsActivity.this);
    }

    /**
     * Counts retries after empty responses. It is shared by every load in this activity and reset
     * after a response with a body or once the retries are spent.
     */
    private int count = 0;

    /**
     * Both branches end the same way: build the matching list, install a fresh two-column adapter
     * and hide the progress bar. The cache branch runs at once; the network branch finishes in the
     * Retrofit callback on the main thread.
     */
    private void loadPosts(int categoryId) {
        // An empty cache is treated like a null one, so an empty list from the server is fetched
        // again on every load.
        if (Common.posts != null && Common.posts.size() > 0) {
            ArrayList<Posts> byCatId = new ArrayList<>();
            for (Posts posts : Common.posts) {
                // Favorites ignores categoryId and keeps posts whose stored flag is "true"; other
                // categories need an exact category id match.
                if (category.equals("Favorites")) {
                    if (Common.getPrefs(PostsActivity.this, "FavPosts" + posts.getId()).equals("true")) {
                        byCatId.add(posts);
                    }
                } else {
                    if (posts.getCategoryId() == categoryId) {
                        byCatId.add(posts);
                    }
                }
            }
            postsRv.setLayoutManager(new GridLayoutManager(PostsActivity.this, 2));
            PostsAdapter postsAdapter = new PostsAdapter(PostsActivity.this, byCatId,category);
            postsRv.setAdapter(postsAdapter);
            progressBar.setVisibility(View.GONE);
        } else {
            // The request sends a fixed 0 rather than categoryId, and the category filter is
            // applied locally to whatever list comes back.
            RequestInteface inteface = ApiClient.getApiClient().create(RequestInteface.class);
            Call<List<Posts>> call = inteface.getPosts(0);
            call.enqueue(new Callback<List<Posts>>() {
                @Override
                public void onResponse(Call<List<Posts>> call, Response<List<Posts>> response) {
                    // Retry up to two times when the server returns no body
                    if (response.body() == null && count < 2) {
                        count++;
                        // Common.posts is still null, so this re-enters the network branch and
                        // sends a fresh request. A third null body shows the failure, with the
                        // progress bar still showing.
                        loadPosts(categoryId);
                        return;
                    } else if (response.body() == null) {
                        count = 0;
                        Toast.makeText(PostsActivity.this, "Error Occurred. Check Your Network Connection.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    count = 0;
                    // This copy serves every later load and filter that reads Common.posts until
                    // refresh sets it to null.
                    Common.posts = new ArrayList<>(response.body());
                    ArrayList<Posts> byCatId = new ArrayList<>();
                    for (Posts posts : Common.posts) {
                        if (category.equals("Favorites")) {
                            if (Common.getPrefs(PostsActivity.this, "FavPosts" + posts.getId()).equals("true")) {
                                byCatId.add(posts);
                            }
                        } else {
                            if (posts.getCategoryId() == categoryId) {
                                byCatId.add(posts);
                            }
                        }
                    }
                    postsRv.setLayoutManager(new GridLayoutManager(PostsActivity.this, 2));
                    PostsAdapter postsAdapter = new PostsAdapter(PostsActivity.this, byCatId,category);
                    postsRv.setAdapter(postsAdapter);
                    // Only this success path hides the progress bar.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<Posts>> call, Throwable t) {
                    // Transport errors and bodies Gson cannot parse land here; nothing retries,
                    // count keeps its value and the progress bar stays visible.
                    Log.d("PostsActivityLog", "onFailure: message = " + t.getMessage());
                    Toast.makeText(PostsActivity.this, "Error Occurred. Check Your Network Connection.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Does nothing while the cache is null or empty, so typing during the first fetch leaves the
     * grid as it is. Matching is a case-insensitive substring test on the name, so query "KIT"
     * matches a post named "Home kit" and an empty query keeps the whole category.
     */
    public void filterPosts(String filterWord) {
        if (Common.posts != null && Common.posts.size() > 0) {
            ArrayList<Posts> byCatId = new ArrayList<>();
            for (Posts posts : Common.posts) {
                if (category.equals("Favorites")) {
                    // Posts not flagged as favourites are skipped before the name test.
                    if (!Common.getPrefs(PostsActivity.this, "FavPosts" + posts.getId()).equals("true")) {
                        continue;
                    }
                    if (posts.getName().toLowerCase().contains(filterWord.toLowerCase())) {
                        byCatId.add(posts);
                    }
                } else {
                    if (posts.getCategoryId() == catId && posts.getName().toLowerCase().contains(filterWord.toLowerCase())) {
                        byCatId.add(posts);

                    }
                }
            }
            // Each text change builds a new layout manager and adapter rather than updating the
            // existing one.
            postsRv.setLayoutManager(new GridLayoutManager(PostsActivity.this, 2));
            PostsAdapter postsAdapter = new PostsAdapter(PostsActivity.this, byCatId,category);
            postsRv.setAdapter(postsAdapter);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The listener attached here is what makes typing filter the grid; the same listener is
        // attached again when the search item is selected.
        getMenuInflater().inflate(R.menu.options_menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.appSearchBar);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, so only text
                // changes filter the grid.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterPosts(newText);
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
                        filterPosts(newText);
                        return true;
                    }
                });
                return true;
            case R.id.refresh:
                // Nulling the shared cache forces loadPosts into the network branch; the old grid
                // stays until the response arrives.
                Common.posts = null;
                loadPosts(catId);
                return true;
            case R.id.share:
                Common.ShareApp(PostsActivity.this);
                return true;
        }
        // Ids not handled above, such as the home arrow, go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
