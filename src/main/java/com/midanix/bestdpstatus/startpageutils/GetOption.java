package com.midanix.bestdpstatus.startpageutils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Helpers for the rows that load a picture with the shared image loader.
 */
public class GetOption {

    /** True when the value names something: neither null nor empty. */
    public static boolean checkNotNull(String value) {
        return value != null && !value.isEmpty();
    }

    /** Cached in memory and on disk, shown with corners rounded by the given radius in pixels. */
    public static DisplayImageOptions getFullOption(int cornerRadius) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }
}
