/*
 * Shows one image from a URL passed in the intent, sized to the screen width, and lets the user
 * save or share it. Every save or share first asks Fresco's disk caches whether the encoded bytes
 * are already there, then copies those cached bytes straight to a file instead of fetching again.
 * Saving writes a timestamped JPEG to a folder on external storage behind a confirm dialog.
 * Sharing writes a temp file in the app's external cache and sends it in an ACTION_SEND intent,
 * either aimed at one package or through a chooser. A popup list offers a second share path
 * through shareGif, and interstitial ads and a paused flag go through the StatusApp instance.
 */
package com.midanix.bestdpstatus.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fields are filled in onCreate from intent extras and from the layout, then read later by the
 * click listeners, so imageUrl is set before any button listener is attached.
 */
public class FullScreenViewActivity extends Activity implements View.OnClickListener {
    AdView mAdView;
    ImageView ivWatsapp, ivMessanger, ivFb, ivOther, ivDownload, imgback;
    /**
     * cal and dateFormat are reused across downloads to build file names; the pattern yields 14
     * digits from year down to seconds, so the name changes once per second.
     */
    private Calendar cal;
    private SimpleDateFormat dateFormat;
    TextView textTitle;
    SimpleDraweeView draweeView;
    String imageUrl;
    ArrayList<Integer> imagePaths = new ArrayList<>();
    int positions, currentposition, cnt = 0;
    boolean isFromGIf = false;
    /**
     * Built once in onCreate from popUpContents, which must be filled first because
     * popupWindowShare() hands that array to the adapter.
     */
    PopupWindow popupWindowShare;
    /**
     * Each entry has the form "Label::id"; the adapter shows the label and keeps the id as a tag,
     * and the click listener dispatches on the label.
     */
    String[] popUpContents;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 and takes effect only when the window draws the
        // system bar backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_fullscreen_view);
        // A fresh default AdRequest is loaded into the banner each time the activity is created.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        String cat_name = intent.getStringExtra("cat_name");
        setTitle(cat_name);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText(cat_name);

        cal = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        ivMessanger = (ImageView) findViewById(R.id.ivMessanger);
        ivFb = (ImageView) findViewById(R.id.ivFb);
        ivWatsapp = (ImageView) findViewById(R.id.ivWatsapp);
        ivOther = (ImageView) findViewById(R.id.ivOther);
        ivDownload = (ImageView) findViewById(R.id.ivDownload);

        draweeView = (SimpleDraweeView) findViewById(R.id.my_image_view);
        // Kept as a field because every share and download path rebuilds its cache lookup from
        // this same string.
        imageUrl = intent.getStringExtra("url");
        // FULL_FETCH lets the request go to the network when the image is in neither the memory
        // nor the disk cache. The second setProgressiveRenderingEnabled call is the one that
        // counts, so progressive rendering ends up off.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(true)
                .setProgressiveRenderingEnabled(false)
                .build();

        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable final ImageInfo imageInfo,
                    Animatable anim) {
                // Fresco hands a non-null Animatable only for animated images such as GIFs;
                // starting it here makes them play without a tap.
                if (anim != null) {
                    // app-specific logic to enable animation starting
                    anim.start();
                }
                // post queues the resize on the UI thread behind pending layout work, so the width
                // read below is the laid-out width of draweeView.
                draweeView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Only images wider than the view are scaled down; narrower ones keep
                        // their own pixel height. For a 1080x1920 image in a 720-wide view,
                        // newHeight = 720*1920/1080 = 1280, and integer division drops any
                        // fraction.
                        int newHeight = imageInfo.getHeight();
                        if (imageInfo.getWidth() > draweeView.getWidth())
                            newHeight = (draweeView.getWidth() * imageInfo.getHeight()) / imageInfo.getWidth();

                        draweeView.setLayoutParams(new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                newHeight));
                    }
                });
            }
        };
        // The controller ties the request and the resize listener together; setting it on
        // draweeView starts the load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(controllerListener)
                .build();

        draweeView.setController(controller);

        // These labels must match the strings tested in ShareDropdownOnItemClickListener exactly;
        // "Others" matches none of them and falls through to the chooser branch there.
        List<String> shareList = new ArrayList<>();
        shareList.add("Facebook::1");
        shareList.add("Messenger::2");
        shareList.add("Hike::3");
        shareList.add("WhatsApp::4");
        shareList.add("Others::5");

        popUpContents = new String[shareList.size()];
        shareList.toArray(popUpContents);

        // Must run after popUpContents is filled, since the adapter is built from that array.
        popupWindowShare = popupWindowShare();


        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(this);

        showInterstitial();

        positions = intent.getIntExtra("position", 0);
        currentposition = positions;

        isFromGIf= intent.getBooleanExtra("gif",true);
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // From API 23 storage access is a runtime permission. When it is denied, the tap only
            // asks for it with request code 1 and does not download, so the user taps again after
            // granting; below 23 the permission is granted at install.
            if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(FullScreenViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        downloadImage(imageUrl);
                    }
            }
                else
                downloadImage(imageUrl);
            }
        });

        // Each of the three dedicated buttons checks its target package with
        // Constant.isAppInstalled before calling shareImage, and only shows a toast otherwise; the
        // shareType passed must equal one of the names shareImage compares against.
        ivMessanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constant.isAppInstalled(FullScreenViewActivity.this,"com.facebook.orca")){
                    shareImage(imageUrl, "Messenger");
                }else{
                    Toast.makeText(FullScreenViewActivity.this,"Messenger is not Installed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isAppInstalled(FullScreenViewActivity.this,"com.facebook.katana")) {
                    shareImage(imageUrl, "Facebook");
                }
                else {
                    Toast.makeText(FullScreenViewActivity.this, "Facebook is not Installed", Toast.LENGTH_SHORT).show();
                    }
            }
        });

        ivWatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isAppInstalled(FullScreenViewActivity.this,"com.whatsapp")) {
                    shareImage(imageUrl, "WhatsApp");
                } else {
                    Toast.makeText(FullScreenViewActivity.this, "WhatsApp is not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty shareType matches none of shareImage's names, so this button always
                // goes to the system chooser.
                shareImage(imageUrl, "");
            }
        });
    }

    /**
     * Nothing is fetched here: the bytes come from Fresco's main disk cache, so the method
     * proceeds only when isImageDownloaded reports the image cached, and otherwise shows a loading
     * snackbar.
     */
    private void downloadImage(final String url) {

        if (isImageDownloaded(Uri.parse(url))) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure you want to download this Image !")
                    .setConfirmText("Yes")
                    .setCancelText("No")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            ImageRequest imageRequest = ImageRequest.fromUri(url);
                            // The key has to be built the same way Fresco built it while loading,
                            // from an ImageRequest for the same URL, or the cache lookup misses.
                            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, FullScreenViewActivity.this);
                            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                            // The folder sits directly under the external storage root and is made
                            // with mkdir, which creates one level only; if that fails no file is
                            // written and the generic error snackbar appears.
                            File folder = new File(Environment.getExternalStorageDirectory() + "/" + Constant.DIR_NAME);
                            boolean success = true;
                            if (!folder.exists()) {
                                success = folder.mkdir();
                            }
                            if (success) {
                                // The time is taken anew for each download, so each gets its own name.
                                cal.setTimeInMillis(System.currentTimeMillis());
                                // Names come out as STATUS_APP_ followed by the 14-digit timestamp
                                // and .jpg, written into the folder made above.
                                File file = new File(folder, "STATUS_APP_" + dateFormat.format(cal.getTime()) + ".jpg");
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(file);
                                    // resource.read() returns the whole cached encoded file as one
                                    // byte array, so the saved file holds exactly the bytes Fresco
                                    // cached rather than a re-encoded bitmap.
                                    fos.write(resource.read());
                                    fos.flush();
                                    fos.close();
                                    Snackbar.make(findViewById(android.R.id.content), "Successfully Downloaded!", Snackbar.LENGTH_LONG).show();
                                    // The confirm dialog is reused as the success notice; its
                                    // confirm listener is cleared so another tap on OK does not
                                    // rerun this save, and the cancel button is hidden.
                                    sweetAlertDialog.setTitleText("Done")
                                            .setContentText("Downloaded Successfully")
                                            .setConfirmText("OK")
                                            .setConfirmClickListener(null)
                                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    sweetAlertDialog.findViewById(R.id.cancel_button).setVisibility(View.GONE);

                                    // Scanning registers the new file with the media store so
                                    // gallery apps can list it; the callback only logs the path
                                    // and URI.
                                    MediaScannerConnection.scanFile(FullScreenViewActivity.this,
                                            new String[]{file.toString()}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                @Override
                                                public void onScanCompleted(String path,
                                                                            Uri uri) {
                                                    Log.i("ExternalStorage", "Scanned " + path
                                                            + ":");
                                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                    sweetAlertDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), "Something went wrong, Please try again later!", Snackbar.LENGTH_LONG).show();
                                } finally {
                                    Constant.close(fos);
                                }
                                // Reached after a successful write and after an IOException alike,
                                // since it follows the try block inside the success branch.
                                StatusApp.getInstance().interstitialAdMobModel.showInterstitialAd();
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), "Something went wrong, Please try again later!", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            // Closes the dialog without saving anything.
                            sweetAlertDialog.cancel();
                        }
                    })
                    .show();
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Image is loading. Please Wait...", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same cache read as downloadImage but writes to a fixed temp.jpg in the external
     * cache dir, so each share overwrites the previous temp file.
     */
    private void shareImage(String url, String shareType) {
        // Counts every share tap in the shared Constant.clickedItem, including taps made while the
        // image is still loading.
        Constant.clickedItem++;

        if (isImageDownloaded(Uri.parse(url))) {

            ImageRequest imageRequest = ImageRequest.fromUri(url);
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, this);
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            File file = new File(getExternalCacheDir(), "temp.jpg");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(resource.read());
                fos.flush();
                fos.close();
            } catch (IOException ioe) {
                // A temp file that was not written is not shared.
                ioe.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Something went wrong, Please try again later!", Snackbar.LENGTH_LONG).show();
                return;
            } finally {
                Constant.close(fos);
            }

            Log.i("TAG", file.getName());
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nClick here hor more : https://goo.gl/7t17ib");

                // shareType picks a fixed package so the intent goes straight to that app; any
                // other value, including the empty string, opens a chooser instead.
                if (shareType.equals("WhatsApp")) {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } else if (shareType.equals("Facebook")) {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } else if (shareType.equals("Messenger")) {
                    shareIntent.setPackage("com.facebook.orca");
                    startActivity(shareIntent);
                } else {
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }

            } catch (NullPointerException | ActivityNotFoundException e) {
                // A targeted package with no activity that accepts this intent throws
                // ActivityNotFoundException, which lands here as a toast.
                Toast.makeText(this, "No App Found", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            // The interstitial is requested after every attempt on a cached image, whether or not
            // an app was found.
            StatusApp.getInstance().interstitialAdMobModel.showInterstitialAd();
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Image is loading. Please Wait...", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when the encoded key exists in either the main or the small-image disk cache; a
     * null Uri gives false, and the memory cache is not consulted.
     */
    private boolean isImageDownloaded(Uri loadUri) {
        boolean retValue = false;

        if (loadUri == null) {
            return retValue;
        }

        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(loadUri), this);

        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey) ||
                ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
            retValue = true;
        }

        return retValue;
    }

    /**
     * Called once from onCreate, so an interstitial is requested as the screen opens.
     */
    private void showInterstitial() {
        StatusApp.getInstance().interstitialAdMobModel.showInterstitialAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPaused on the shared StatusApp instance tracks whether this screen is in the
        // foreground; it is cleared after super.onResume and set before super.onPause.
        StatusApp.getInstance().isPaused = false;

    }

    @Override
    protected void onPause() {
        StatusApp.getInstance().isPaused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super.onBackPressed so the back-slide animations replace the default
        // transition of the finishing activity.
        overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; the other buttons use their own
        // anonymous listeners.
        switch (v.getId()) {

            case R.id.imgback:
                onBackPressed();
                break;

        }
    }


    /**
     * Copies the cached bytes to the same temp.jpg that shareImage uses, so either overwrites the
     * other's file. An IOException is only printed and the intent is still sent; setting pkg
     * routes it to that package alone, and a missing handler ends in the toast below.
     */
    private void shareGif(String imageUrl, String pkg) {

        ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);

        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, this);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        File file = new File(getExternalCacheDir(), "temp.jpg");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(resource.read());
            fos.flush();
            fos.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        Log.i("TAG", file.getName());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download for more https://goo.gl/Jw6Rh1");
        shareIntent.setPackage(pkg);
        Uri uri = Uri.fromFile(file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, "No selected app found", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Builds a focusable popup holding a ListView of share targets, so the popup takes input focus
     * while shown.
     */
    public PopupWindow popupWindowShare() {

        // initialize a pop up window type
        PopupWindow popupWindow = new PopupWindow(this);

        // the drop down list is a list view
        ListView listViewShare = new ListView(this);

        // set our adapter and pass our pop up window contents
        listViewShare.setAdapter(shareAdapter(popUpContents));

        // set the item click listener
        listViewShare.setOnItemClickListener(new ShareDropdownOnItemClickListener());

        // some other visual settings
        popupWindow.setFocusable(true);
        // setWidth takes pixels, so 250 is not scaled to screen density.
        popupWindow.setWidth(250);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // set the list view as pop up window content
        popupWindow.setContentView(listViewShare);

        return popupWindow;
    }



    /**
     * getView ignores convertView and builds a fresh TextView per row, with the label as text and
     * the id part as tag. Every entry must contain "::" or itemArr[1] throws
     * ArrayIndexOutOfBoundsException; "Hike::3" gives text "Hike" and tag "3".
     */
    private ArrayAdapter<String> shareAdapter(String shareArray[]) {

        // create a new ArrayAdapter
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shareArray) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        String[] itemArr = getItem(position).split("::");
                        String text = itemArr[0];
                        String id = itemArr[1];

                        TextView listItem = new TextView(FullScreenViewActivity.this);

                        listItem.setText(text);
                        listItem.setTag(id);
                        listItem.setTextSize(22);
                        listItem.setPadding(10, 10, 10, 10);
                        listItem.setTextColor(Color.WHITE);

                        return listItem;
                    }
                };

        return adapter;
    }
    /**
     * An inner class, so it reaches popupWindowShare and imageUrl on the enclosing activity and
     * dispatches on the clicked row's label.
     */
    public class ShareDropdownOnItemClickListener implements AdapterView.OnItemClickListener
    {

        String TAG = "ShareDropdownOnItemClickListener.java";

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3)
        {
            // animate a view
            Animation fadeInAnimation = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
            // At 10 ms the fade is effectively instant.
            fadeInAnimation.setDuration(10);
            v.startAnimation(fadeInAnimation);




            // dismiss the pop up
            popupWindowShare.dismiss();




            // get the text of the clicked item
            String strName = ((TextView)v).getText().toString();


            // The TextView cast above holds because shareAdapter's getView returns a TextView for
            // every row; a label matching no branch, here "Others", reaches the final else.
            if (strName.equals("WhatsApp")) {

                if (Constant.isAppInstalled(FullScreenViewActivity.this,"com.whatsapp")) {
                    shareGif(imageUrl, "com.whatsapp");
                } else {
                    Toast.makeText(FullScreenViewActivity.this, "WhatsApp is not Installed", Toast.LENGTH_SHORT).show();
                }
            } else if (strName.equals("Facebook")) {

                if (Constant.isAppInstalled(FullScreenViewActivity.this,"com.facebook.katana")) {
                    shareGif(imageUrl, "com.facebook.katana");
                }
                else {
                    Toast.makeText(FullScreenViewActivity.this, "Facebook is not Installed", Toast.LENGTH_SHORT).show();
                }
            } else if (strName.equals("Messenger")) {

                try {
                    if(Constant.isAppInstalled(FullScreenViewActivity.this,"com.facebook.orca")){
                        shareGif(imageUrl, "com.facebook.orca");
                    }else{
                        Toast.makeText(FullScreenViewActivity.this, "Messenger is not Installed", Toast.LENGTH_SHORT).show();
                    }

                }catch(NullPointerException e){
                    e.printStackTrace();

                }
            } else if (strName.equals("Hike")) {

                // Like the branches above, the package is checked with Constant.isAppInstalled
                // before shareGif, with a toast when it is absent.
                if (Constant.isAppInstalled(FullScreenViewActivity.this,"com.bsb.hike")) {
                    shareGif(imageUrl, "com.bsb.hike");
                } else {
                    Toast.makeText(FullScreenViewActivity.this, "Hike is not Installed", Toast.LENGTH_SHORT).show();
                }
            } else {
                try
                {
                    // Unlike the branches above, nothing is copied from the cache here: the URL
                    // string itself goes into EXTRA_STREAM with an image/gif type, and the chooser
                    // lets the user pick the app.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/gif");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUrl);
                    startActivity(Intent.createChooser(shareIntent, "Share Gif"));
                }catch(NullPointerException e){
                    e.printStackTrace();
                }

            }
        }
    }
}
