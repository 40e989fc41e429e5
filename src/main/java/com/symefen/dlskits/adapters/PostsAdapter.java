/*
 * Binds kit posts to rows of posts_layout with a name, a caption, a Glide image from IMAGES_URL
 * and a favourite heart. Favourite state lives only in Common's preferences, under "FavPosts" plus
 * the post id. A row tap starts PostImagesActivity with the post's id and name.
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
import com.symefen.dlskits.dlskit.PostImagesActivity;
import com.symefen.dlskits.models.Posts;

import java.util.ArrayList;

/**
 * Shows each kit post with the category name it is given and a heart that toggles the post's
 * "FavPosts" preference. A tap opens the post's images.
 */
public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.ViewHolder> {
    Context context;
    ArrayList<Posts> posts;
    /**
     * One caption for every row, supplied by the caller; the post's own categoryId is not
     * consulted.
     */
    String category;

    public PostsAdapter(Context context, ArrayList<Posts> posts, String category) {
        this.context = context;
        this.posts = posts;
        this.category = category;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.posts_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Posts post = posts.get(position);
        holder.name.setText(post.getName());
        holder.category.setText(category);
        Glide.with(context).load(Common.IMAGES_URL + post.getImage()).into(holder.image);
        // For a post with id 7 the key is "FavPosts7"; a key never written reads "false", so the
        // heart starts empty and the first tap stores "true".
        Common.bindFavourite(holder.fav, "FavPosts" + post.getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostImagesActivity.class);
                // post_id is put as an int from getId, so the receiver has to read it as an int
                // extra.
                intent.putExtra("post_id", post.getId());
                intent.putExtra("post_name", post.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, fav;
        TextView name, category;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.post_image);
            fav = itemView.findViewById(R.id.fav_icon);
            name = itemView.findViewById(R.id.post_name);
            category = itemView.findViewById(R.id.post_category);
        }
    }
}
