/*
 * Binds wallpapers to rows of wallpaper_layout that hold only an image and a favourite heart, with
 * no text. A tap starts ImageViewerActivity with type "wallpaper", the image file name and the
 * wallpaper id.
 */
package com.symefen.dlskits.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symefen.dlskits.R;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.dlskit.ImageViewerActivity;
import com.symefen.dlskits.models.Wallpaper;

import java.util.ArrayList;

/**
 * Shows each wallpaper with a heart that toggles its "FavWallpaper" preference. A tap opens it in
 * the viewer with its actions.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    Context context;
    /**
     * The caller's list is kept by reference, so its current contents decide the count and what
     * each position binds.
     */
    ArrayList<Wallpaper> wallpapers;

    public WallpaperAdapter(Context context, ArrayList<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wallpaper_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Wallpaper wallpaper = wallpapers.get(position);
        Glide.with(context).load(Common.IMAGES_URL + wallpaper.getImage()).into(holder.image);
        // The "FavWallpaper" prefix keeps these keys apart from the "FavPosts" ones, so wallpaper
        // 3 ("FavWallpaper3") and post 3 ("FavPosts3") are favourited independently.
        Common.bindFavourite(holder.fav, "FavWallpaper" + wallpaper.getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                // Unlike the post image tap, this one also sends the numeric id, which
                // PostImageAdapter's tap never does.
                intent.putExtra("type", "wallpaper");
                intent.putExtra("url", wallpaper.getImage());
                intent.putExtra("id", wallpaper.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, fav;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            fav = itemView.findViewById(R.id.fav_icon);
        }
    }
}
