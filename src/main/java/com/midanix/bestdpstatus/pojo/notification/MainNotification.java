package com.midanix.bestdpstatus.pojo.notification;

/**
 * The backend's answer to a token registration.
 */
public class MainNotification {

    private String status;
    private String message;
}
