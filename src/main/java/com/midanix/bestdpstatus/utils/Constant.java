/*
 * Holds process-wide state and small Android helpers: a progress dialog in the primary color,
 * color lookup across API levels, connectivity and installed-package checks, and quiet stream
 * closing. All members are static, so no instance is needed.
 */
package com.midanix.bestdpstatus.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.midanix.bestdpstatus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Closeable;
import java.io.IOException;

public class Constant {

    public static final String DIR_NAME = "DP N GIF Status";
    /**
     * These counters and flags are public and not final, so any class can change them, and values
     * last until the process ends.
     */
    public static int clickedItem = 0;
    public static int ITEMS_PER_AD = 5;
    public static int lastSize = 0;
    public static int fatchedItem = 0;
    public static boolean firstTime = true;

    /**
     * The shared singleton loader, which must be initialised with a configuration before it
     * displays images.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Returns the dialog without showing it; the caller calls show() and dismisses it, since it
     * cannot be cancelled by the user.
     */
    public static SweetAlertDialog loadingDialog(Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        int colorint = Constant.getColor(context, R.color.colorPrimary);
        // Round-trips through hex: opaque 0xFF3F51B5 becomes "#ff3f51b5", which parseColor reads
        // as AARRGGBB.
        String hexcolor = '#' + Integer.toHexString(colorint);
        pDialog.getProgressHelper().setBarColor(Color.parseColor(hexcolor));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        return pDialog;
    }

    public static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        // API 23 and up resolves through ContextCompat; older devices use the deprecated
        // Resources.getColor.
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no default network exists, which counts as offline.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra data; lookup success alone proves the package is installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Closes a stream that a failed write left open; null, when it was never opened, is passed over. */
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Close failures are only logged, so callers never see them.
                e.printStackTrace();
            }
        }
    }
}
