package com.midanix.bestdpstatus.pojo.startscreen;

public class Data {

    private String name;
    private String applink;
    /** A full URL, or empty for an app without an icon. */
    private String icon;

    public String getName() {
        return name;
    }

    public String getApplink() {
        return applink;
    }

    public String getIcon() {
        return icon;
    }
}
