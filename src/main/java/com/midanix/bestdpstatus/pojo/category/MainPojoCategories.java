/*
 * Gson target whose data key holds the list of image categories.
 */
package com.midanix.bestdpstatus.pojo.category;

import java.util.List;

public class MainPojoCategories {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
