/*
 * Lists the images of one post in a single-column grid. The post is chosen by the intent's
 * "post_id" extra and its title comes from "post_name". Images come from a list cached in
 * Common.postImages. loadPostImages filters that cache by post id, or when the cache is empty it
 * fetches the list with getPostImages(0), stores a copy and then filters, retrying on empty
 * bodies. Search narrows the same post's images by name, and refresh clears the cache to force a
 * new fetch. The shared banner is attached in onResume and removed in onPause.
 */
package com.symefen.dlskits.dlskit;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symefen.dlskits.AdsModel;
import com.symefen.dlskits.R;
import com.symefen.dlskits.adapters.PostImageAdapter;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.models.PostImage;
import com.symefen.dlskits.retrofit.ApiClient;
import com.symefen.dlskits.retrofit.RequestInteface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostImagesActivity extends AppCompatActivity {
    ProgressBar progressBar;
    RecyclerView postImageRv;
    /**
     * Read from the "post_id" extra, or -1 when that extra is missing. It selects the images at
     * start and after refresh, and filterPostImages uses it to keep search results within this
     * post.
     */
    int postId;
    LinearLayoutCompat banner;
    /**
     * Counts consecutive empty-body responses. It is reset to 0 after a good response
     * or once the retries are spent.
     */
    private int count = 0;

    /**
     * The toolbar's Up arrow runs the Back action and closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The priority "admob" or "facebook" picks its banner only when that view exists. Otherwise
     * the AppLovin banner is used if it exists. Nothing is attached while the ads value or its
     * priority is null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Common.ads!=null){
            if (Common.ads.getValue()!=null&&Common.ads.getValue().getPriority()!=null){
                if (Common.ads.getValue().getPriority().equals("admob")&&Common.admobBanner!=null){
                    banner.removeAllViews();
                    banner.addView(Common.admobBanner);
                } else if (Common.ads.getValue().getPriority().equals("facebook")&&Common.fbBanner!=null){
                    banner.removeAllViews();
                    banner.addView(Common.fbBanner);
                } else if (Common.applovinBanner!=null){
                    banner.removeAllViews();
                    banner.addView(Common.applovinBanner);
                }
            }
        }
    }


    /**
     * Frees the shared banner view for the next screen, because a View can have only one parent.
     */
    @Override
    protected void onPause() {
        banner.removeAllViews();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_images);

        banner=findViewById(R.id.banner);
        // getting post id and name
        postId = getIntent().getIntExtra("post_id",-1);
        String postName = getIntent().getStringExtra("post_name");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(postName);
        setSupportActionBar(toolbar);
        // The Up arrow enabled here is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progressbar);

        postImageRv=findViewById(R.id.postImageRv);
        loadPostImages(postId);

        //ads
        if (Common.ads!=null){
            // The observer is bound to this activity's lifecycle, so processAds runs for each
            // non-null ads value only while the screen is active.
            Common.ads.observe(this, new Observer<AdsModel>() {
                @Override
                public void onChanged(AdsModel ads) {

                    if(ads!=null){
                        Common.processAds(PostImagesActivity.this,ads);
                    }

                }
            });
        }
        Common.showInterstital(this,this);

    }


    /**
     * Keeps only images whose post id equals id. For example, if the cache holds 10 images and 3
     * belong to post 7, the grid shows those 3. With a non-empty cache the grid is filled at once;
     * otherwise it is filled when the asynchronous request answers on the main thread.
     */
    private void  loadPostImages(int id){

        // An empty cache (size 0) is treated like null and triggers a fetch.
        if (Common.postImages!=null &&Common.postImages.size()>0){

            ArrayList<PostImage> filteredPostImages = new ArrayList<>();
            for (PostImage postImage: Common.postImages){
                if (postImage.getPostId()==id){
                    filteredPostImages.add(postImage);
                }
            }
            // A span count of 1 gives a single column. The layout manager and adapter are replaced
            // on each call.
            postImageRv.setLayoutManager(new GridLayoutManager(this,1));
            postImageRv.setAdapter(new PostImageAdapter(this,filteredPostImages));
            progressBar.setVisibility(View.GONE);

        }else {
            ApiClient.getApiClient().create(RequestInteface.class).getPostImages(0).enqueue(new Callback<List<PostImage>>() {
                @Override
                public void onResponse(Call<List<PostImage>> call, Response<List<PostImage>> response) {
                    // retry up to twice when no body came back
                    if (response.body()==null && count<2){
                        count++;
                        // The cache is still empty, so this repeats the request. As count goes 0,
                        // 1, 2, at most three requests are made before the failure is shown.
                        loadPostImages(id);
                        return;
                    }else if (response.body()==null){
                        count=0;
                        Toast.makeText(PostImagesActivity.this, "Error Occurred. Check Your Network Connection.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    count=0;

                    // Caches the whole response as a new list, so searches and later loads filter
                    // it without another request.
                    Common.postImages = new ArrayList<>(response.body());
                    ArrayList<PostImage> filteredPostImages = new ArrayList<>();
                    for (PostImage postImage: Common.postImages){
                        if (postImage.getPostId()==id){
                            filteredPostImages.add(postImage);
                        }
                    }
                    postImageRv.setLayoutManager(new GridLayoutManager(PostImagesActivity.this,1));
                    postImageRv.setAdapter(new PostImageAdapter(PostImagesActivity.this,filteredPostImages));
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<List<PostImage>> call, Throwable t) {
                    Toast.makeText(PostImagesActivity.this, "Error Occurred. Check Your Network Connection.", Toast.LENGTH_SHORT).show();

                }
            });

        }
    }


    /**
     * Matches images of the current post whose name contains the query, ignoring letter case. An
     * empty query keeps all of the post's images. While the cache is empty, nothing changes.
     */
    public void filterPostImages (String filterString){

        if (Common.postImages!=null &&Common.postImages.size()>0){

            ArrayList<PostImage> postImagesFilter = new ArrayList<>();
            for (PostImage postImage: Common.postImages){
                if (postImage.getPostId()==postId&&postImage.getName().toLowerCase().contains(filterString.toLowerCase())){
                    postImagesFilter.add(postImage);
                }
            }

            postImageRv.setLayoutManager(new GridLayoutManager(this,1));
            postImageRv.setAdapter(new PostImageAdapter(this,postImagesFilter));
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Each text change in the search box re-filters the grid. Submit returns false, so the
     * SearchView keeps its default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.appSearchBar);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint("Search");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterPostImages(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        switch (id){
            // Clearing the cache sends loadPostImages down the network path for fresh data.
            case R.id.refresh:
                Common.postImages=null;
                loadPostImages(postId);
                return true;
            case R.id.share:
                Common.ShareApp(PostImagesActivity.this);
                return true;
            // Sets the same query listener on the action view again when the item is selected.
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
                        filterPostImages(newText);
                        return true;
                    }
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }
}
