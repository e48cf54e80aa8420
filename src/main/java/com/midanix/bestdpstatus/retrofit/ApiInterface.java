/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation, resolving each
 * relative path against the client's base URL. Each method returns a Call that does nothing until
 * it is executed or enqueued, and the response body is mapped onto the declared class. English,
 * Hindi and Gujarati status lookups share the same two response types and differ only in path.
 * Device registration is the only POST endpoint.
 */
package com.midanix.bestdpstatus.retrofit;

import com.midanix.bestdpstatus.pojo.category.MainPojoCategories;
import com.midanix.bestdpstatus.pojo.images.MainPojoImage;
import com.midanix.bestdpstatus.pojo.notification.MainNotification;
import com.midanix.bestdpstatus.pojo.startscreen.MainPojo;
import com.midanix.bestdpstatus.pojo.status_cat.StatusCatData;
import com.midanix.bestdpstatus.pojo.status_detail.StatusDetail;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it.
 */
public interface ApiInterface {



    //Image categories
    @GET("best_dp_status_app_api/get_status_img_category.php")
    Call<MainPojoCategories> getImageCategpries();

    //Get Image
    @GET("best_dp_status_app_api/get_status_img_by_cat.php")
    Call<MainPojoImage> getDPImageByCat(@Query("cat_id") String cat_id,
                                        @Query("page") String page,
                                        @Query("limit") int limit);

    //Get english categories
    @GET("best_dp_status_app_api/get_status_cat_english.php")
    Call<StatusCatData> getEnglishStatusCat();

    //Get english status by category
    @GET("best_dp_status_app_api/get_status_english_by_cat.php")
    Call<StatusDetail> getEnglishStatusByCat(@Query("cat_id") String cat_id);


    //Get hindi categories
    @GET("best_dp_status_app_api/get_status_cat_hindi.php")
    Call<StatusCatData> getHindiStatusCat();

    //Get hindi status by category
    @GET("best_dp_status_app_api/get_status_hindi_by_cat.php")
    Call<StatusDetail> getHindiStatusByCat(@Query("cat_id") String cat_id);


    //Get Gujarati categories
    @GET("best_dp_status_app_api/get_status_cat_gujarati.php")
    Call<StatusCatData> getGujaratiStatusCat();

    //Get Gujarati status by category
    @GET("best_dp_status_app_api/get_status_gujarati_by_cat.php")
    Call<StatusDetail> getGujaratiStatusByCat(@Query("cat_id") String cat_id);


    /**
     * Takes no parameters and, unlike the other endpoints, lives outside the
     * best_dp_status_app_api folder.
     */
    @GET("more_apps/sampledevstudio.php")
    Call<MainPojo> getMoreApp();

    @FormUrlEncoded
    @POST("best_dp_status_app_api/noti/RegisterDevice.php")
    Call<MainNotification> sendToken(@Field("device_id") String device_id,
                                     @Field("token") String token);
}
