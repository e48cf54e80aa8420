/*
 * Gson target whose data key holds a list of status categories.
 */
package com.midanix.bestdpstatus.pojo.status_cat;

import java.util.List;

public class StatusCatData {

    private List<StatusCategory> data;

    public List<StatusCategory> getData() {
        return data;
    }
}
