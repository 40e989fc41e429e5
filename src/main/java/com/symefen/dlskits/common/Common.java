/*
 * Holds process-wide static state and helpers that screens and adapters call directly. Ad settings
 * arrive through the ads LiveData. processAds builds the priority network's banner and
 * interstitial into static fields, and showInterstital shows that interstitial once and clears it,
 * so a later processAds call loads a fresh one. DownloadImage reads an image into memory on a new
 * thread and posts useImage to the main thread, where the mode string decides what to do with the
 * bytes.
 */
package com.symefen.dlskits.common;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.symefen.dlskits.AdsModel;
import com.symefen.dlskits.BuildConfig;
import com.symefen.dlskits.R;
import com.symefen.dlskits.models.Category;
import com.symefen.dlskits.models.PostImage;
import com.symefen.dlskits.models.Posts;
import com.symefen.dlskits.models.Wallpaper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * State and helpers shared by every screen: the ad settings and the ads built from them, the
 * lists fetched from the backend (null until fetched), the favourite preferences, sharing the app
 * and downloading an image to save it, set it as wallpaper or hand it to WhatsApp.
 */
public class Common {
    /**
     * Every image field of the models is a bare file name appended to this prefix. useImage later
     * takes the file name back as the text after the last slash.
     */
    public static final String IMAGES_URL = "https://media.example/wallpapers/images/";
    /**
     * This is the one SharedPreferences file behind getPrefs and setPrefs, so every favourite key
     * shares it.
     */
    private static final String PREFS = "dlskits";
    private static final String TAG = "Common";

    /**
     * setValue must be called on the main thread and postValue from other threads; showInterstital
     * reads the current value, which is null until settings arrive.
     */
    public static MutableLiveData<AdsModel> ads = new MutableLiveData<>();

    public static ArrayList<Category> categories;
    public static ArrayList<Posts> posts;
    public static ArrayList<PostImage> postImages;
    public static ArrayList<Wallpaper> wallpapers;

    /**
     * These are public so screens can place the views. processAds creates each one only while its
     * field is null, so one banner per network is reused until the field is set back to null.
     */
    public static AdView admobBanner;
    public static com.facebook.ads.AdView fbBanner;
    public static MaxAdView applovinBanner;
    /**
     * These are private and cleared after each show; a null field tells processAds to load a new
     * interstitial and tells showInterstital there is nothing to show.
     */
    private static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static MaxInterstitialAd applovinInterstitial;

    /** Reads a String preference; one never written reads "false". */
    public static String getPrefs(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "false");
    }

    public static void setPrefs(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Shows whether preference key reads "true" as a heart on icon; a tap on it toggles both. */
    public static void bindFavourite(ImageView icon, String key) {
        Context context = icon.getContext();
        icon.setImageResource(getPrefs(context, key).equals("true") ? R.drawable.heart_filled : R.drawable.heart_empty);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the opposite of the stored value ("false" becomes "true", "true" becomes
                // "false"), then rebinds so the icon redraws and the listener is installed again
                // from the fresh state.
                setPrefs(context, key, String.valueOf(!getPrefs(context, key).equals("true")));
                bindFavourite(icon, key);
            }
        });
    }

    public static void ShareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Builds the banner of the network that the priority names ("admob", "facebook", any other
     * value AppLovin) once, and loads that network's interstitial when none is waiting.
     */
    public static void processAds(Activity activity, AdsModel adsModel) {
        // A null or unrecognised priority fails both equals tests and lands in the AppLovin
        // branch.
        String priority = adsModel.getPriority();
        if ("admob".equals(priority)) {
            if (admobBanner == null) {
                admobBanner = new AdView(activity);
                admobBanner.setAdSize(AdSize.BANNER);
                admobBanner.setAdUnitId(adsModel.getAdmobBanner());
                admobBanner.loadAd(new AdRequest.Builder().build());
            }
            if (admobInterstitial == null) {
                // The field is assigned only in onAdLoaded, after a successful load; until then it
                // stays null.
                InterstitialAd.load(activity, adsModel.getAdmobInterstitial(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                    }
                });
            }
        } else if ("facebook".equals(priority)) {
            if (fbBanner == null) {
                fbBanner = new com.facebook.ads.AdView(activity, adsModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                fbBanner.loadAd();
            }
            if (fbInterstitial == null) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, adsModel.getFbInterstitial());
                fbInterstitial.loadAd();
            }
        } else {
            if (applovinBanner == null) {
                applovinBanner = new MaxAdView(adsModel.getApplovinBanner(), activity);
                applovinBanner.loadAd();
            }
            if (applovinInterstitial == null) {
                applovinInterstitial = new MaxInterstitialAd(adsModel.getApplovinInterstitial(), activity);
                applovinInterstitial.loadAd();
            }
        }
    }

    /** Shows the loaded interstitial of the priority network, if there is one; it is shown once. */
    public static void showInterstital(Context context, Activity activity) {
        AdsModel adsModel = ads.getValue();
        if (adsModel == null) {
            return;
        }
        if ("admob".equals(adsModel.getPriority())) {
            if (admobInterstitial != null) {
                admobInterstitial.show(activity);
                // Clearing the field after showing makes each loaded interstitial show at most
                // once and lets the next processAds call load another.
                admobInterstitial = null;
            }
        } else if ("facebook".equals(adsModel.getPriority())) {
            // The Facebook and AppLovin objects exist from the moment processAds creates them,
            // before loading finishes, so readiness is checked here; the AdMob object exists only
            // once it has loaded.
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                fbInterstitial = null;
            }
        } else if (applovinInterstitial != null && applovinInterstitial.isReady()) {
            applovinInterstitial.showAd();
            applovinInterstitial = null;
        }
    }

    /**
     * Downloads the image at url off the main thread, then on it: "save" puts it into the
     * device's pictures, "wallpaper" sets it as the wallpaper and "whatsapp" shares it with
     * WhatsApp to use as the profile picture.
     */
    public static void DownloadImage(Context context, String url, String mode) {
        // The handler is bound to the main looper whatever thread calls this, so useImage and the
        // failure toast run where Toasts and startActivity can be used.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // The whole body is collected in memory, up to 8192 bytes per read, until read
                    // reports no more data.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            useImage(context, bytes.toByteArray(), url, mode);
                        }
                    });
                } catch (IOException e) {
                    // Any IOException, whether from a malformed URL, a failed connection or a
                    // broken read, logs the message and shows one toast; nothing is passed to
                    // useImage.
                    Log.d(TAG, "DownloadImage: error = " + e.getMessage());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Download failed. Check Your Network Connection.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private static void useImage(Context context, byte[] image, String url, String mode) {
        // For ".../images/abc.png" this gives "abc.png"; a url with no slash gives the whole
        // string, because lastIndexOf returns -1.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        try {
            // A mode other than the three cases does nothing and shows no toast.
            switch (mode) {
                case "save":
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    // The MIME type is guessed from the file extension alone, so "abc.png" gives
                    // "image/png"; an unknown extension gives null.
                    values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(fileName));
                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        out.write(image);
                    }
                    Toast.makeText(context, "Image saved to Pictures", Toast.LENGTH_SHORT).show();
                    break;
                case "wallpaper":
                    WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                    Toast.makeText(context, "Wallpaper set", Toast.LENGTH_SHORT).show();
                    break;
                case "whatsapp":
                    File dir = new File(context.getCacheDir(), "images");
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(image);
                    }
                    // getUriForFile works only if a FileProvider with this authority is declared
                    // and its paths cover the cache images folder. Otherwise it throws, and the
                    // catch below turns that into the failure toast.
                    Uri contentUri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", file);
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The intent is limited to one package; if that package is not installed,
                    // startActivity throws ActivityNotFoundException and the catch below reports
                    // the failure.
                    intent.setPackage("com.whatsapp");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            // Every branch shares this catch, so any failure in saving, decoding, setting or
            // sharing ends in the same log line and toast.
            Log.d(TAG, "useImage: error = " + e.getMessage());
            Toast.makeText(context, "Could not use the image", Toast.LENGTH_SHORT).show();
        }
    }
}
