package com.midanix.bestdpstatus;

import static com.midanix.bestdpstatus.Host.show;
import static com.midanix.bestdpstatus.Host.texts;
import static com.midanix.bestdpstatus.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.midanix.bestdpstatus.activity.MainActivity;
import com.midanix.bestdpstatus.activity.StatusActivity;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.fragment.EnglishStatusFragment;
import com.midanix.bestdpstatus.fragment.GujaratiStatusFragment;
import com.midanix.bestdpstatus.fragment.HindiStatusFragment;
import com.midanix.bestdpstatus.fragment.ImageCatFragment;
import com.midanix.bestdpstatus.fragment.MoreAppsFragment;
import com.midanix.bestdpstatus.utils.Constant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Rule
    public BackendStandIn backend = new BackendStandIn();

    MainActivity activity;

    @Before
    public void start() {
        Constant.firstTime = false;
        activity = show(Robolectric.setupActivity(MainActivity.class));
    }

    RecyclerView select(int page, Class<? extends Fragment> type, final int rows) throws Exception {
        return select(page, type, R.id.imageCatRecycler, rows);
    }

    /** Selects a page and waits until its list shows the given number of rows. */
    RecyclerView select(int page, Class<? extends Fragment> type, int list, final int rows) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        Host.idle();
        Fragment fragment = null;
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            fragment = type.isInstance(shown) ? shown : fragment;
        }
        final RecyclerView shown = fragment.getView().findViewById(list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getChildCount() == rows;
            }
        });
        return shown;
    }

    @Test
    public void aCategoryOpensItsStatuses() throws Exception {
        RecyclerView categories = select(2, HindiStatusFragment.class, 2);
        assertEquals(Arrays.asList("दोस्ती", "प्यार"), texts(categories));
        categories.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();

        StatusActivity statuses = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        assertEquals("प्यार", statuses.getTitle());
        final ListView list = statuses.findViewById(R.id.statusList);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        assertEquals(Arrays.asList("प्यार ही ज़िंदगी है।", "तुम हो तो सब कुछ है।"), texts(list));
        assertEquals(1, backend.count("get_status_hindi_by_cat.php?cat_id=2"));
    }

    @Test
    public void eachLanguageKeepsItsOwnCache() throws Exception {
        select(1, EnglishStatusFragment.class, 2);
        select(2, HindiStatusFragment.class, 2);
        select(3, GujaratiStatusFragment.class, 2);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(4);
        assertEquals("Attitude", StatusApp.getInstance().getEnglishStatus().get(0).getCatName());
        assertEquals("दोस्ती", StatusApp.getInstance().getHindiStatus().get(0).getCatName());
        assertEquals("પ્રેમ", StatusApp.getInstance().getGujaratiStatus().get(0).getCatName());

        // the English view is made anew from the cache, with no second request
        assertEquals(Arrays.asList("Attitude", "Love"), texts(select(1, EnglishStatusFragment.class, 2)));
        assertEquals(1, backend.count("get_status_cat_english.php"));
        assertEquals(1, backend.count("get_status_cat_hindi.php"));
    }

    @Test
    public void aFailedRequestLeavesTheCacheEmptyAndIsAskedAgain() throws Exception {
        backend.stop();
        select(1, EnglishStatusFragment.class, 0);
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        assertTrue(StatusApp.getInstance().getEnglishStatus().isEmpty());

        backend.start();
        select(0, ImageCatFragment.class, 3);
        select(1, EnglishStatusFragment.class, 2);
        assertFalse(StatusApp.getInstance().getEnglishStatus().isEmpty());
    }

    @Test
    public void anErrorStatusIsTakenAsAFailure() throws Exception {
        // rows with too few columns make the stand-in answer 400
        Files.write(backend.data.resolve("status_categories.tsv"), "english\nhindi\ngujarati\n".getBytes(StandardCharsets.UTF_8));
        Files.write(backend.data.resolve("more_apps.tsv"), "Name Art\n".getBytes(StandardCharsets.UTF_8));
        select(1, EnglishStatusFragment.class, 0);
        select(2, HindiStatusFragment.class, 0);
        select(3, GujaratiStatusFragment.class, 0);
        RecyclerView grid = select(4, MoreAppsFragment.class, R.id.recyclerviewMoreDialog, 0);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                int answered = 0;
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
                    answered += item.msg.contains("code=400") ? 1 : 0;
                }
                return answered == 4;
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StatusApp.getInstance().getEnglishStatus().isEmpty());
        assertTrue(StatusApp.getInstance().getHindiStatus().isEmpty());
        assertTrue(StatusApp.getInstance().getGujaratiStatus().isEmpty());
        assertNull(grid.getAdapter());
    }

    @Test
    public void moreAppsListsTheAppsAndOpensALink() throws Exception {
        RecyclerView grid = select(4, MoreAppsFragment.class, R.id.recyclerviewMoreDialog, 3);
        assertTrue(texts(grid).containsAll(Arrays.asList("Photo Frames", "Shayari Collection", "Name Art")));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return backend.count("GET /images/app_") == 2;
            }
        });
        grid.getChildAt(2).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://apps.example/name-art", link.getDataString());
    }
}
