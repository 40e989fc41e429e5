/*
 * Binds a list of Category objects to rows of categories_layout and turns a row tap into an
 * intent. The category's type chooses PostsActivity or WallpaperActivity, and its id and name
 * travel as extras. Glide loads each row's image from IMAGES_URL joined with the category's image
 * file name.
 */
package com.symefen.dlskits.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symefen.dlskits.R;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.dlskit.PostsActivity;
import com.symefen.dlskits.models.Category;
import com.symefen.dlskits.wallpapers.WallpaperActivity;

import java.util.ArrayList;

/**
 * Shows each category's name and image. A tap opens the kits of a "dlskit" category, or the
 * wallpapers of any other.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    Context context;
    /**
     * The caller's list itself is kept, not a copy, so getItemCount and binding follow whatever it
     * holds at the time.
     */
    ArrayList<Category> categories;

    public CategoriesAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.categories_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.getName());
        Glide.with(context).load(Common.IMAGES_URL + category.getImage()).into(holder.image);
        // The listener is set again on every bind; without that, a recycled holder would open the
        // category it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact, case-sensitive "dlskit" opens PostsActivity; "wallpaper" or any
                // other type opens WallpaperActivity.
                Intent intent = new Intent(context, category.getType().equals("dlskit") ? PostsActivity.class : WallpaperActivity.class);
                intent.putExtra("catid", category.getId());
                intent.putExtra("catname", category.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cat_image);
            name = itemView.findViewById(R.id.cat_name);
        }
    }
}
