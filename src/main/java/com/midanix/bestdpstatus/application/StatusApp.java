/*
 * Keeps process-wide state for the app: onCreate starts Fresco, builds the interstitial ad model,
 * sets up the shared image loader in Constant, and records this object as the static instance.
 * Fragments reach that instance through getInstance and use its lists as a cache: they fetch
 * categories, the three language status lists and the more-apps list from the server, store them
 * here, and bind them again later without another request. getInstance returns null until onCreate
 * has assigned it, so every reader depends on onCreate having run.
 */
package com.midanix.bestdpstatus.application;

import android.app.Application;
import android.os.Handler;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.midanix.bestdpstatus.pojo.category.Data;
import com.midanix.bestdpstatus.pojo.images.MainPojoImage;
import com.midanix.bestdpstatus.pojo.status_cat.StatusCategory;
import com.midanix.bestdpstatus.utils.Constant;
import com.midanix.bestdpstatus.utils.InterstitialAdMobModel;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class StatusApp extends Application {
    public boolean isPaused  = true;
    /**
     * Static, so fragments can reach the shared lists without a context; it is written only in
     * onCreate.
     */
    private static StatusApp mInstance;
    /**
     * Filled by ImageCatFragment after a response with a body; it stays null until then, as it has
     * no initializer.
     */
    public List<Data> categories;
    public InterstitialAdMobModel interstitialAdMobModel;
    MainPojoImage mainPojoGIF;
    Runnable runnable;
    Handler handler = new Handler();
    public List<com.midanix.bestdpstatus.pojo.startscreen.Data> getMoreApp() {
        return moreApp;
    }

    public void setMoreApp(List<com.midanix.bestdpstatus.pojo.startscreen.Data> moreApp) {
        this.moreApp = moreApp;
    }

    /**
     * Starts as an empty list rather than null, so size() > 0 checks treat "not loaded yet" the
     * same as an empty response.
     */
    public List<com.midanix.bestdpstatus.pojo.startscreen.Data> moreApp = new ArrayList<>();
    public List<StatusCategory> getGujaratiStatus() {
        return gujaratiStatus;
    }

    public void setGujaratiStatus(List<StatusCategory> gujaratiStatus) {
        this.gujaratiStatus = gujaratiStatus;
    }

    /**
     * The setter swaps in the list reference it is given, so the getter can return null if a
     * response held no data, which is why the fragments check for null as well as size.
     */
    public List<StatusCategory> gujaratiStatus = new ArrayList<>();
    public List<StatusCategory> getEnglishStatus() {
        return englishStatus;
    }

    public void setEnglishStatus(List<StatusCategory> englishStatus) {
        this.englishStatus = englishStatus;
    }

    public List<StatusCategory> englishStatus = new ArrayList<>();
    /**
     * Starts empty, like the other status lists, so HindiStatusFragment fetches on its first
     * callService.
     */
    public List<StatusCategory> hindiStatus = new ArrayList<>();
    public List<StatusCategory> getHindiStatus() {
        return hindiStatus;
    }

    public void setHindiStatus(List<StatusCategory> hindiStatus) {
        this.hindiStatus = hindiStatus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco needs initializing before any of its views are inflated, so it goes first.
        Fresco.initialize(this);
        mInstance = this;
        interstitialAdMobModel = new InterstitialAdMobModel(this);

        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(getApplicationContext());

        // Configures the shared loader once with default settings from the application context,
        // before any screen loads images through it.
        Constant.imageLoader.init(config);
    }

    public static synchronized StatusApp getInstance() {
        return mInstance;
    }

    /**
     * Stores the reference as given; getMainPojo returns null until this is called.
     */
    public void setMainData(MainPojoImage mainPojoGIFOld){
        mainPojoGIF = mainPojoGIFOld;
    }
    public MainPojoImage getMainPojo(){
        return mainPojoGIF;
    }

}
