/*
 * Binds the images of one post to rows of post_image_layout. The full URL is built once per bind
 * and shared by the Glide load and the copy button. The image tap hands only the bare file name to
 * ImageViewerActivity.
 */
package com.symefen.dlskits.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symefen.dlskits.R;
import com.symefen.dlskits.common.Common;
import com.symefen.dlskits.dlskit.ImageViewerActivity;
import com.symefen.dlskits.models.PostImage;

import java.util.ArrayList;

/**
 * Shows each image of a kit post with a button that copies its full URL. A tap on the image opens
 * it in the viewer.
 */
public class PostImageAdapter extends RecyclerView.Adapter<PostImageAdapter.ViewHolder> {
    Context context;
    ArrayList<PostImage> postImages;

    public PostImageAdapter(Context context, ArrayList<PostImage> postImages) {
        this.context = context;
        this.postImages = postImages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.post_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // postImage and url are captured by the listeners below, so each bind fixes them to the
        // item at this position.
        PostImage postImage = postImages.get(position);
        // For example, an image field "a.png" gives IMAGES_URL followed by "a.png"; the name field
        // is only the caption and the clip label.
        String url = Common.IMAGES_URL + postImage.getImage();
        holder.name.setText(postImage.getName());
        Glide.with(context).load(url).into(holder.image);
        holder.copyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is the image name and its text is the full URL, so pasting
                // yields a loadable address rather than the file name.
                clipboard.setPrimaryClip(ClipData.newPlainText(postImage.getName(), url));
                Toast.makeText(context, "URL copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "post" type and the absence of an "id" extra set this apart from a wallpaper
                // tap in WallpaperAdapter; the url extra is the file name, not the full URL built
                // above.
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra("type", "post");
                intent.putExtra("url", postImage.getImage());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return postImages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        Button copyUrl;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.post_image_name);
            copyUrl = itemView.findViewById(R.id.copyUrlBtn);
        }
    }
}
