package com.midanix.bestdpstatus.pojo.images;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a category's pictures, with the page it is and how many pages there are.
 */
public class MainPojoImage {

    @SerializedName("cur_page")
    private int curPage;
    private int pages;
    private List<Data> data;

    public int getCurPage() {
        return curPage;
    }

    public int getPages() {
        return pages;
    }

    public List<Data> getData() {
        return data;
    }
}
