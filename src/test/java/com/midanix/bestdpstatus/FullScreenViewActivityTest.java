/*
 * Opens FullScreenViewActivity on a picture served by the backend process that BackendStandIn
 * runs, and waits until Fresco caches it. It then checks the title, a single fetch, saving,
 * sharing, going back, and the toast for an app that is not installed.
 */
package com.midanix.bestdpstatus;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.midanix.bestdpstatus.Host.show;
import static com.midanix.bestdpstatus.Host.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.midanix.bestdpstatus.activity.FullScreenViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewActivityTest {

    /**
     * Same URL as the intent extra, so cached(URL) looks up the key of the very request the viewer
     * makes.
     */
    static final String URL = ImageActivityTest.HOST + "images/love_02.png";

    /**
     * Starts a fresh backend on a copy of the data before each test and stops it after.
     */
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    FullScreenViewActivity activity;
    byte[] served;

    /** Opens the viewer as a tap on a row's picture does, and waits until the picture is cached. */
    @Before
    public void open() throws Exception {
        // The served file's bytes, read from the source data that the backend's copy equals; the
        // saved and shared bytes are compared with them.
        served = Files.readAllBytes(BackendStandIn.DATA.resolve("images/love_02.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class)
                .putExtra("url", URL).putExtra("cat_name", "Love");
        activity = show(Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ImageActivityTest.cached(URL);
            }
        });
    }

    @Test
    public void viewerShowsSavesSharesAndGoesBack() throws Exception {
        assertEquals("Love", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        // Exactly one request for the picture reached the backend by the time it was cached.
        assertEquals(1, backend.count("GET /images/love_02.png"));

        // Granted before the tap, so the save goes through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertArrayEquals(served, Host.save(activity.findViewById(R.id.ivDownload)));
        assertArrayEquals(served, Host.shareTo(activity, activity.findViewById(R.id.ivFb), "com.facebook.katana"));

        activity.findViewById(R.id.imgback).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.back_slide_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.back_slide_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void sharingToAMissingAppSaysItIsNotInstalled() {
        // No Messenger package is installed here, so the tap shows a toast and starts nothing.
        activity.findViewById(R.id.ivMessanger).performClick();
        assertEquals("Messenger is not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
