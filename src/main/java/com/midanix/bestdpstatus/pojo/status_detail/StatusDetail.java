/*
 * Gson fills data from the key data and each entry's text from the key status; StatusActivity
 * lists those texts.
 */
package com.midanix.bestdpstatus.pojo.status_detail;

import java.util.List;

/**
 * The statuses of one status category.
 */
public class StatusDetail {

    private List<Status> data;

    public List<Status> getData() {
        return data;
    }

    public static class Status {

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
