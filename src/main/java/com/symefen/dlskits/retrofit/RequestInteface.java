/*
 * Declares the backend calls as Retrofit form-encoded POST requests, each sending one int field
 * and expecting a JSON array that Gson turns into a list of models. The paths are relative, so
 * they resolve against the base URL of the client that creates this interface.
 */
package com.symefen.dlskits.retrofit;

import com.symefen.dlskits.models.Category;
import com.symefen.dlskits.models.PostImage;
import com.symefen.dlskits.models.Posts;
import com.symefen.dlskits.models.Wallpaper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestInteface {

    @FormUrlEncoded
    @POST("Dlskit_with_wallpapers/readCategories.php")
    Call<List<Category>> getCategories(@Field("number") int getAll);

    @FormUrlEncoded
    @POST("Dlskit_with_wallpapers/readWallpapers.php")
    Call<List<Wallpaper>> getWallpapers(@Field("cateId") int cateId);

    @FormUrlEncoded
    @POST("Dlskit_with_wallpapers/readPosts.php")
    Call<List<Posts>> getPosts(@Field("catId") int catId);

    @FormUrlEncoded
    @POST("Dlskit_with_wallpapers/readImages.php")
    Call<List<PostImage>> getPostImages(@Field("postId") int postId);
}
