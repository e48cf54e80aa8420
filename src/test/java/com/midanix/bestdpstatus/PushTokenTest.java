package com.midanix.bestdpstatus;

import static com.midanix.bestdpstatus.Host.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.midanix.bestdpstatus.firebase.MyFirebaseInstanceIdService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Test
    public void aRefreshedTokenIsStoredWithTheDeviceId() throws Exception {
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("com.midanix.bestdpstatus");
        assertEquals(MyFirebaseInstanceIdService.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveService(refresh, 0).serviceInfo.name);

        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2a9c0e7b1d4e36");
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        final String pair = "5f2a9c0e7b1d4e36\t" + FirebaseInstanceId.getInstance().getToken();
        final Path devices = backend.data.resolve("devices.tsv");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Files.exists(devices) && Files.readAllLines(devices).contains(pair);
            }
        });
    }
}
