/*
 * Shows one image full-screen in a zoomable view. Glide loads it from a fixed base address joined
 * to the intent's "url" extra. Floating buttons pass that same address to Common.DownloadImage.
 * When the "type" extra is "post", the button menu is hidden. The banner from Common is attached
 * in onResume and detached in onPause, like on the other screens.
 */
package com.symefen.dlskits.dlskit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.symefen.dlskits.AdsModel;
import com.symefen.dlskits.R;
import com.symefen.dlskits.common.Common;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.jsibbold.zoomage.ZoomageView;

public class ImageViewerActivity extends AppCompatActivity {
    LinearLayoutCompat banner;

    /**
     * Chooses admob, then facebook by priority, each only if that banner exists, and otherwise
     * uses the AppLovin banner if present. removeAllViews keeps a single banner in the container.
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
     * Detaches the shared banner so another screen can add it, since a View can have only one
     * parent.
     */
    @Override
    protected void onPause() {
        banner.removeAllViews();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        banner=findViewById(R.id.banner);
        ZoomageView zoomageView = findViewById(R.id.myZoomageView);

        String type = getIntent().getStringExtra("type");
        int id = getIntent().getIntExtra("id",-1);
        FloatingActionsMenu fabMenu = findViewById(R.id.fabMenu);
        String url = getIntent().getStringExtra("url");

        // Glide ties this load to the activity's lifecycle and shows the result in the zoomable
        // view.
        Glide.with(ImageViewerActivity.this).load("https://media.example/wallpapers/images/"+url).into(zoomageView);

        // Only the exact value "post" hides the save and set buttons. Any other type keeps them
        // visible.
        if (type.equals("post")){
            fabMenu.setVisibility(View.GONE);
        }


        // Each button passes the image URL to Common.DownloadImage with its own mode string:
        // fabSaveImage "save", setWhatsProfile "whatsapp", setWallpaper "wallpaper".
        FloatingActionButton saveImageButton = findViewById(R.id.fabSaveImage);
        FloatingActionButton whatsappProfileButton = findViewById(R.id.setWhatsProfile);
        FloatingActionButton wallpaperButton = findViewById(R.id.setWallpaper);

        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imageUrl ="https://media.example/wallpapers/images/"+url;
                Common.DownloadImage(ImageViewerActivity.this,imageUrl,"save");
            }
        });
        whatsappProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imageUrl ="https://media.example/wallpapers/images/"+url;
                Common.DownloadImage(ImageViewerActivity.this,imageUrl,"whatsapp");
            }
        });
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String imageUrl ="https://media.example/wallpapers/images/"+url;
                Common.DownloadImage(ImageViewerActivity.this,imageUrl, "wallpaper");

            }
        });

        //ads
     if (Common.ads!=null){
         // The observer is bound to this activity's lifecycle, so processAds runs only while the
         // screen is active.
         Common.ads.observe(this, new Observer<AdsModel>() {
             @Override
             public void onChanged(AdsModel ads) {

                 if(ads!=null){
                     Common.processAds(ImageViewerActivity.this,ads);
                 }

             }
         });
     }

     Common.showInterstital(this,this);

    }

}
