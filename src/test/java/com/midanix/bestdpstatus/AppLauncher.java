package com.midanix.bestdpstatus;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.midanix.bestdpstatus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Starts the app in its host, Robolectric, from its manifest (StatusApp and MainActivity), against
 * the backend stand-in that runs on its own, and prints what the screen shows. Not a test: the
 * README's test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Host.show(Robolectric.setupActivity(MainActivity.class));
        final Dialog loading = ShadowDialog.getLatestDialog();
        Host.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        Host.idle();
        RecyclerView grid = activity.findViewById(R.id.imageCatRecycler);
        System.out.println("Pages: " + Host.texts(activity.findViewById(R.id.tabs)));
        System.out.println("Images page: " + Host.texts(grid));
    }
}
