/*
 * Shows a two-column grid of the categories whose type equals the intent's "type" extra, drawn
 * from a category list cached in Common.categories and shared with other screens. loadCategories
 * filters that cache when it has items; otherwise it fetches the list with getCategories(0),
 * stores a copy in the cache, then filters it, retrying when a response has no body. The search
 * box filters the cache again by name within the same type, and refresh clears the cache so the
 * next load goes to the network. A banner held in Common is attached in onResume and detached in
 * onPause.
 */
package com.symefen.dlskits.dlskit;

import android.os.Bundle;
import android.util.Log;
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
import com.symefen.dlskits.adapters.CategoriesAdapter;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.models.Category;
import com.symefen.dlskits.retrofit.ApiClient;
import com.symefen.dlskits.retrofit.RequestInteface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity {
    ProgressBar progressBar;
    RecyclerView catRv;
    LinearLayoutCompat banner;
    /**
     * Counts consecutive empty-body responses for this screen. It is reset to 0 after a good
     * response or once the retries are spent, so a later refresh gets its retries again.
     */
    private int count = 0;
    /**
     * Read from the "type" extra in onCreate. It picks the categories shown at start and after
     * refresh, and filterCategories uses it to keep search results within the same type.
     */
    String type ;

    /**
     * The toolbar's Up arrow runs the Back action, so it closes this screen like the Back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Picks one shared banner by the priority string. "admob" uses admobBanner and "facebook" uses
     * fbBanner, but only when that view exists; any other case falls back to applovinBanner if it
     * exists. For example, priority "facebook" with fbBanner null shows the AppLovin banner. If
     * ads, its value or its priority is null, nothing is attached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Common.ads!=null){
            if (Common.ads.getValue()!=null&&Common.ads.getValue().getPriority()!=null){
                if (Common.ads.getValue().getPriority().equals("admob")&&Common.admobBanner!=null){
                    // Clears the container first so it never holds two banners at once.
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
     * Detaches the shared banner view before the next screen adds it, because an Android View can
     * have only one parent.
     */
    @Override
    protected void onPause() {
        banner.removeAllViews();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // getting type of activity
        type = getIntent().getStringExtra("type");
        banner=findViewById(R.id.banner);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Categories");
        setSupportActionBar(toolbar);
        // The Up arrow shown here is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progressbar);

        catRv=findViewById(R.id.categoriesRv);
        loadCategories(type);

         //ads
       if (Common.ads!=null){
           // The observer is bound to this activity's lifecycle, so processAds runs for each
           // non-null ads value only while the screen is active.
           Common.ads.observe(this, new Observer<AdsModel>() {
               @Override
               public void onChanged(AdsModel ads) {

                   if(ads!=null){
                       Common.processAds(CategoryActivity.this,ads);
                   }

               }
           });
       }

        Common.showInterstital(this,this);

    }

    /**
     * The result depends on the shared cache. If the cache has items, the grid is filled at once
     * from it. Otherwise the grid is filled later in the network callback. For example, if the
     * cache holds 5 categories and 2 have type "x", calling this with "x" shows those 2 in the
     * grid.
     */
    private void  loadCategories(String filterString){

        // An empty cache (size 0) is treated like null and causes a fetch.
        if (Common.categories!=null &&Common.categories.size()>0){

            ArrayList<Category> categories = new ArrayList<>();
            for (Category category:Common.categories){
                if (category.getType().equals(filterString)){
                    categories.add(category);
                }
            }

            // A new layout manager and adapter are set on each call, replacing whatever grid was
            // shown before.
            catRv.setLayoutManager(new GridLayoutManager(this,2));
            catRv.setAdapter(new CategoriesAdapter(this,categories));
            progressBar.setVisibility(View.GONE);
        }else {

            progressBar.setVisibility(View.VISIBLE);
            // The call is asynchronous, and Retrofit on Android delivers these callbacks on the
            // main thread, so the views can be updated directly inside them.
            ApiClient.getApiClient().create(RequestInteface.class).getCategories(0).enqueue(new Callback<List<Category>>() {
                @Override
                public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {

                    // retry up to twice when no body came back
                    if (response.body()==null && count<2){
                        count++;
                        // The body was null, so the cache is still empty and this sends the
                        // request again. As count goes 0, 1, 2, at most three requests are made
                        // before the failure is shown and count starts over.
                        loadCategories(filterString);
                        return;
                    }else if (response.body()==null){
                        count=0;
                        Toast.makeText(CategoryActivity.this, "Error Occurred. Check Your Network Connection.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    count=0;
                    // Stores the full response as a new list in the shared cache, so later loads,
                    // searches and other screens reuse it without a request.
                    Common.categories = new ArrayList<>(response.body());
                    ArrayList<Category> categories =  new ArrayList<>();
                    for (Category category:Common.categories){
                        if (category.getType().equals(filterString)){
                            categories.add(category);
                        }
                    }


                    catRv.setLayoutManager(new GridLayoutManager(CategoryActivity.this,2));
                    catRv.setAdapter(new CategoriesAdapter(CategoryActivity.this,categories));
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<Category>> call, Throwable t) {
                    Toast.makeText(CategoryActivity.this, "Error Occurred. Check Your Network Connection.", Toast.LENGTH_SHORT).show();
                    Log.d("CategoriesActivity", "onFailure: "+t.getMessage());
                }
            });

        }
    }

    /**
     * Keeps categories whose name contains the query in any letter case and whose type equals the
     * screen's type. For example, a name "Blue Kit" matches the query "kit". An empty query
     * matches every name, so it shows the full list for this type. While the cache is empty, it
     * does nothing.
     */
    public void filterCategories (String filterString){

        if (Common.categories!=null &&Common.categories.size()>0){

            ArrayList<Category> categoriesFilter = new ArrayList<>();
            for (Category category:Common.categories){
                if (category.getName().toLowerCase().contains(filterString.toLowerCase())&&category.getType().equals(type)){
                    categoriesFilter.add(category);
                }
            }

            catRv.setLayoutManager(new GridLayoutManager(this,2));
            catRv.setAdapter(new CategoriesAdapter(this,categoriesFilter));
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Each text change in the search box filters the grid at once. Submit returns false, so the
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
                filterCategories(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        switch (id){
            // Clearing the cache makes loadCategories take the network path instead of reusing
            // stale data.
            case R.id.refresh:
                Common.categories=null;
                loadCategories(type);
                return true;
            case R.id.share:
                Common.ShareApp(CategoryActivity.this);
                return true;
            // Sets the same query listener again on the action view, in case the item is selected
            // as well as created.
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
                        filterCategories(newText);
                        return true;
                    }
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }
}
