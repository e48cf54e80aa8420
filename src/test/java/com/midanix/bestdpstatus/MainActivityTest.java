package com.midanix.bestdpstatus;

import static com.midanix.bestdpstatus.Host.show;
import static com.midanix.bestdpstatus.Host.texts;
import static com.midanix.bestdpstatus.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.midanix.bestdpstatus.activity.ImageActivity;
import com.midanix.bestdpstatus.activity.MainActivity;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.utils.Constant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Before
    public void firstStart() {
        Constant.firstTime = true;
    }

    @Test
    public void startShowsFivePagesAndThePictureCategories() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        show(activity);
        final RecyclerView grid = activity.findViewById(R.id.imageCatRecycler);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return backend.count("/images/cat_") == 3 && grid.getChildCount() == 3;
            }
        });
        assertFalse(loading.isShowing());
        assertTrue(texts(activity.findViewById(R.id.tabs)).containsAll(
                Arrays.asList("Images", "English", "Hindi", "Gujarati", "More Apps")));
        assertEquals(Arrays.asList("Love", "Attitude", "Friendship"), texts(grid));

        // tapping a category opens its pictures and shows the loaded interstitial
        assertTrue(StatusApp.getInstance().interstitialAdMobModel.interstitialAd.isLoaded());
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("cat_id"));
        assertEquals("Attitude", started.getStringExtra("cat_name"));
        assertFalse(StatusApp.getInstance().interstitialAdMobModel.interstitialAd.isLoaded());
    }

    @Test
    public void failedRequestDismissesTheDialogAndListsNothing() throws Exception {
        backend.stop();
        final MainActivity activity = show(Robolectric.setupActivity(MainActivity.class));
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        assertNull(((RecyclerView) activity.findViewById(R.id.imageCatRecycler)).getAdapter());
    }
}
