/*
 * Gson target whose data key holds the list of startscreen app entries.
 */
package com.midanix.bestdpstatus.pojo.startscreen;

import java.util.List;

public class MainPojo {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
