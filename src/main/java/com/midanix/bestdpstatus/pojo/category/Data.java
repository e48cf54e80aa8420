/*
 * One image category that Gson fills from the JSON keys cat_id, cat_name and cat_images; the
 * fields have getters but no setters.
 */
package com.midanix.bestdpstatus.pojo.category;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("cat_id")
    private String catId;
    @SerializedName("cat_name")
    private String catName;
    @SerializedName("cat_images")
    private String catImages;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatImages() {
        return catImages;
    }
}
