/*
 * Drives ImageActivity for category 1 against the backend that BackendStandIn starts. It covers
 * paging on scroll, saving and sharing a cached picture, and opening the viewer. It also covers
 * the permission request and the loading message when saving is refused or the picture is not
 * cached. open waits for a given row count and firstRow for the first picture to reach Fresco's
 * disk cache, so every check runs on loaded rows.
 */
package com.midanix.bestdpstatus;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.midanix.bestdpstatus.Host.show;
import static com.midanix.bestdpstatus.Host.texts;
import static com.midanix.bestdpstatus.Host.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.midanix.bestdpstatus.activity.FullScreenViewActivity;
import com.midanix.bestdpstatus.activity.ImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    /**
     * Same text as ApiClient.BASE_URL, so the URLs built here match what the app requests and
     * caches.
     */
    static final String HOST = "http://www.imagehost.example/";

    @Rule
    public BackendStandIn backend = new BackendStandIn();

    ImageActivity activity;
    RecyclerView list;

    /** Opens the pictures of the Love category, as a tap on the category does. */
    void open(final int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("cat_id", "1").putExtra("cat_name", "Love");
        activity = show(Robolectric.buildActivity(ImageActivity.class, intent).setup().get());
        list = activity.findViewById(R.id.imageRecycler);
        // Returns once the adapter holds exactly the given number of rows; 10 is the first page,
        // which the app asks for with limit 10.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }

    /**
     * Looks in Fresco's main disk cache for the key that its default factory derives from the URL,
     * the same key under which the app's request is stored.
     */
    static boolean cached(String url) {
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null));
    }

    /** Waits until the first row's picture is in Fresco's disk cache. */
    View firstRow() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cached(HOST + "images/love_01.png");
            }
        });
        // Row 0 is laid out, since its picture's request has already filled the cache.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void scrollingLoadsTheNextPagesUntilTheLast() throws Exception {
        open(10);
        assertEquals("Love", activity.getTitle());
        // Showing the last of the 10 rows makes the adapter call onEvent, which requests page 2.
        list.scrollToPosition(9);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        });
        // Row 11 is the last of page 2; the idle, pause and idle give any third request time to
        // reach the backend before the counts are read.
        list.scrollToPosition(11);
        Host.idle();
        Thread.sleep(500);
        Host.idle();
        // One request per page and two in all: page 2 added two rows, making 12, and since it was
        // the last page, showing row 11 asks for nothing more.
        assertEquals(1, backend.count("cat_id=1&page=1&limit=10"));
        assertEquals(1, backend.count("cat_id=1&page=2&limit=10"));
        assertEquals(2, backend.count("get_status_img_by_cat.php"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void savingWritesTheCachedPictureToTheFolder() throws Exception {
        // Granted before opening, so the first tap on the download icon saves at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        open(10);
        assertArrayEquals(Files.readAllBytes(BackendStandIn.DATA.resolve("images/love_01.png")),
                Host.save(firstRow().findViewById(R.id.ivDownload)));
    }

    @Test
    public void sharingSendsTheCachedPictureToTheApp() throws Exception {
        open(10);
        View row = firstRow();
        assertArrayEquals(Files.readAllBytes(BackendStandIn.DATA.resolve("images/love_01.png")),
                Host.shareTo(activity, row.findViewById(R.id.ivWatsapp), "com.whatsapp"));

        // No Messenger package is installed, so the app only shows a toast.
        row.findViewById(R.id.ivMessanger).performClick();
        assertEquals("Messenger is not Installed", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.ivOther).performClick();
        // The other-apps icon goes through the system chooser rather than a fixed package.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        row.findViewById(R.id.my_image_view).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(HOST + "images/love_01.png", viewer.getStringExtra("url"));
        assertEquals("Love", viewer.getStringExtra("cat_name"));
    }

    @Test
    public void deniedPermissionIsAskedAndAnUncachedPictureWaits() throws Exception {
        // Denied first: the tap asks for the permission with request code 1 and writes nothing,
        // not even the folder.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        open(10);
        View row = firstRow();
        row.findViewById(R.id.ivDownload).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DP N GIF Status").exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The wait confirms the key is gone before the second tap.
        Fresco.getImagePipeline().clearDiskCaches();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !cached(HOST + "images/love_01.png");
            }
        });
        row.findViewById(R.id.ivDownload).performClick();
        Host.idle();
        // With the permission now granted but nothing cached, the tap shows this loading message
        // and still writes no folder.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Image is loading. Please Wait..."));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DP N GIF Status").exists());
    }
}
