/*
 * One status category read by Gson from cat_id and cat_name; StatusCatAdapter shows the name and
 * forwards both as extras.
 */
package com.midanix.bestdpstatus.pojo.status_cat;

import com.google.gson.annotations.SerializedName;

public class StatusCategory {

    @SerializedName("cat_id")
    private String catId;
    @SerializedName("cat_name")
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
