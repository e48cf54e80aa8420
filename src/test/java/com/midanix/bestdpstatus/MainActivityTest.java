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
import android.view.View;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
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
        Files.write(backend.data.resolve("image_categories.tsv"), "4\tQuotes\t\n".getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        show(activity);
        final RecyclerView grid = activity.findViewById(R.id.imageCatRecycler);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return backend.count("/images/cat_") == 3 && grid.getChildCount() == 4;
            }
        });
        assertFalse(loading.isShowing());
        assertTrue(texts(activity.findViewById(R.id.tabs)).containsAll(
                Arrays.asList("Images", "English", "Hindi", "Gujarati", "More Apps")));
        assertEquals(Arrays.asList("Love", "Attitude", "Friendship", "Quotes"), texts(grid));
        // a category without a picture shows only its title, with no spinner
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.loader).getVisibility());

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
        dismissesTheDialogAndListsNothing();
    }

    @Test
    public void anErrorStatusDismissesTheDialogAndListsNothing() throws Exception {
        // a row with too few columns makes the stand-in answer 400
        Files.write(backend.data.resolve("image_categories.tsv"), "1\n".getBytes(StandardCharsets.UTF_8));
        dismissesTheDialogAndListsNothing();
    }

    void dismissesTheDialogAndListsNothing() throws Exception {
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
