package com.midanix.bestdpstatus.pojo.images;

public class Data {

    /** The picture's path on the image host. */
    private String url;

    public String getUrl() {
        return url;
    }
}
