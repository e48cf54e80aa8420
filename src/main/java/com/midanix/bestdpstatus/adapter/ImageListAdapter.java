/*
 * Binds a list of image records into rows that load each picture with Fresco, resize the row to
 * the picture's shape, and offer download, share and full-screen actions. Binding the last row
 * asks the registered OnCustomEventListener for more data, but only while the page counter in
 * StatusApp's main record has not passed the page count. Download and share both work only from
 * bytes already in Fresco's disk cache: isImageDownloaded checks for them, and downloadImage or
 * shareImage copies the encoded bytes to a file. The context must be an ImageActivity, since the
 * permission request and the full-screen title cast to it.
 */
package com.midanix.bestdpstatus.adapter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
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
import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.activity.FullScreenViewActivity;
import com.midanix.bestdpstatus.activity.ImageActivity;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.pojo.images.Data;
import com.midanix.bestdpstatus.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional. When it is null, reaching the end of the list requests nothing.
     */
    OnCustomEventListener mListener;
    /**
     * Typed as Object, yet onBindViewHolder casts every element to images Data, so an element of
     * any other type fails at bind.
     */
    List<Object> data = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by every save. It formats the save time as 14 digits, from year down to second, for
     * the file name.
     */
    private SimpleDateFormat dateFormat;
    private Calendar cal;

    public ImageListAdapter(Context context, List<Object> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;

        cal = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    }

    /**
     * Replaces any earlier listener; passing null stops the end-of-list callbacks.
     */
    public void setCustomEventListener(OnCustomEventListener eventListener) {
        this.mListener = eventListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gif_item_recycler, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final Data current = (Data) data.get(position);

        // Fires when the last row binds. With 20 items, position 19 is at least 19, so it fires.
        // It fires on each bind of that row, so the listener can be called more than once for one
        // page while curPage is at most pages.
        if (position >= getItemCount() - 1) {
            if (StatusApp.getInstance().getMainPojo().getCurPage() <= StatusApp.getInstance().getMainPojo().getPages()) {
                if (mListener != null) {
                    mListener.onEvent();
                }
            }
        }

        myViewHolder.loader.setVisibility(View.VISIBLE);

        // The request may go as far as a network fetch. With the two calls in this order,
        // progressive rendering ends up disabled.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("http://www.imagehost.example/" + current.getUrl()))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(true)
                .setProgressiveRenderingEnabled(false)
                .build();

        // Runs when Fresco sets the final image. It starts any animation, then sizes the row from
        // the image's dimensions.
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable final ImageInfo imageInfo,
                    Animatable anim) {
                if (anim != null) {
                    anim.start();
                }

                // here you get width and aspect ratio of your image once it is loaded
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The height is the image's own pixel height unless the image is wider
                        // than the view; then it scales down to keep the aspect ratio. Multiplying
                        // before dividing keeps integer precision. Example: a 1000 by 800 image in
                        // a 500-wide view gives 500*800/1000 = 400.
                        int height = imageInfo.getHeight(); // your required image height
                        if (imageInfo.getWidth() > myViewHolder.draweeView.getWidth()) {
                            height = myViewHolder.draweeView.getWidth() * imageInfo.getHeight() / imageInfo.getWidth();
                        }

                        // containt gets full width and the computed height. llBottom is then
                        // re-anchored below the view with id view, so the action bar sits under
                        // the resized image.
                        myViewHolder.containt.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, height));
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(myViewHolder.llBottom.getLayoutParams());
                        params.addRule(RelativeLayout.BELOW, R.id.view);
                        myViewHolder.llBottom.setLayoutParams(params);
                    }
                });
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(controllerListener)
                .build();

        myViewHolder.draweeView.setController(controller);

        myViewHolder.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From API 23 the write permission is checked at run time. When it is denied, the
                // request goes through ImageActivity with code 1 and does not save in the same tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWRITE_EXTERNAL_STORAGEPermission = ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWRITE_EXTERNAL_STORAGEPermission == PackageManager.PERMISSION_DENIED) {
                        ((ImageActivity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        downloadImage(current.getUrl(), myViewHolder.itemView);
                    }
                } else {
                    downloadImage(current.getUrl(), myViewHolder.itemView);
                }

            }
        });

        myViewHolder.ivMessanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each targeted share button first checks that its app's package is installed. If
                // it is not, the button shows a toast and does not share.
                if (Constant.isAppInstalled(context, "com.facebook.orca")) {
                    shareImage("http://www.imagehost.example/" + current.getUrl(), myViewHolder, "Messenger");
                } else {
                    Toast.makeText(context, "Messenger is not Installed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        myViewHolder.ivFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isAppInstalled(context, "com.facebook.katana")) {
                    shareImage("http://www.imagehost.example/" + current.getUrl(), myViewHolder, "Facebook");
                } else {
                    Toast.makeText(context, "Facebook is not Installed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        myViewHolder.ivWatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Constant.isAppInstalled(context, "com.whatsapp")) {
                    shareImage("http://www.imagehost.example/" + current.getUrl(), myViewHolder, "WhatsApp");

                } else {
                    Toast.makeText(context, "WhatsApp is not Installed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        myViewHolder.ivOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty share type falls through to the system chooser in shareImage.
                shareImage("http://www.imagehost.example/" + current.getUrl(), myViewHolder, "");

            }
        });

        myViewHolder.draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the full image URL, plus the activity title as the category name.
                Intent i = new Intent(context, FullScreenViewActivity.class);
                i.putExtra("url", "http://www.imagehost.example/" + current.getUrl());
                i.putExtra("cat_name", ((ImageActivity) context).getTitle());
                context.startActivity(i);
            }
        });
    }

    /**
     * Saves only when the image bytes are already cached; otherwise it shows a wait message. The
     * confirm dialog does the copy on the UI thread and then turns itself into the success dialog.
     */
    private void downloadImage(final String url, final View itemView){
        if (isImageDownloaded(Uri.parse("http://www.imagehost.example/" + url))) {

            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("Are you sure you want to download this Image !")
                    .setConfirmText("Yes")
                    .setCancelText("No")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sweetAlertDialog) {

                            final ImageRequest imageRequest = ImageRequest.fromUri("http://www.imagehost.example/" + url);
                            // Builds the encoded cache key from the same URL form that
                            // isImageDownloaded checked, but reads only the main disk cache.
                            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, context);
                            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                            File file;

                            // mkdir creates only the last folder level. If it fails, nothing is
                            // written and a snackbar reports the failure.
                            File folder = new File(Environment.getExternalStorageDirectory() +
                                    "/" + Constant.DIR_NAME);
                            boolean success = true;
                            if (!folder.exists()) {
                                success = folder.mkdir();
                            }
                            if (success) {

                                cal.setTimeInMillis(System.currentTimeMillis());
                                // The file name is STATUS_APP_, then the 14-digit save time, then
                                // .jpg. The cached bytes are written unchanged, whatever their
                                // actual format.
                                file = new File(folder, "STATUS_APP_" + dateFormat.format(cal.getTime()) + ".jpg");
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(file);
                                    fos.write(resource.read());
                                    fos.flush();
                                    fos.close();

                                    Snackbar.make(itemView, "Successfully Downloaded!", Snackbar.LENGTH_SHORT).show();
                                    // The same dialog is reused. Its text changes, its confirm
                                    // listener is cleared so OK only closes it, and it switches to
                                    // the success type.
                                    sweetAlertDialog.setTitleText("Done")
                                            .setContentText("Downloaded Successfully")
                                            .setConfirmText("OK")
                                            .setConfirmClickListener(null)
                                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);


                                    // Hides the cancel button left over from the warning state, so
                                    // only OK remains.
                                    sweetAlertDialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).setVisibility(View.GONE);

                                    // Asks the media scanner to index the new file so that gallery
                                    // apps can list it. The callback only logs the path and URI.
                                    MediaScannerConnection.scanFile(context,
                                            new String[]{file.toString()}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                public void onScanCompleted(String path, Uri uri) {
                                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                    // On a write failure the dialog is dismissed and a snackbar is
                                    // shown, while the finally block still passes the stream to
                                    // Constant.close.
                                    sweetAlertDialog.dismiss();
                                    Snackbar.make(itemView, "Something went wrong, Please try again later!" , Snackbar.LENGTH_SHORT).show();
                                } finally {
                                    Constant.close(fos);
                                }

                                // Runs after the try whether the write worked or failed, but not
                                // when the folder could not be made.
                                StatusApp.getInstance().interstitialAdMobModel.showInterstitialAd();
                            } else {
                                Snackbar.make(itemView, "Something went wrong, Please try again later!" , Snackbar.LENGTH_SHORT).show();
                            }

                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    })
                    .show();
        } else {
            Snackbar.make(itemView, "Image is loading. Please Wait...", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the encoded image is in either Fresco disk cache, main or small-image. A
     * null Uri returns false. The memory cache is not consulted.
     */
    public boolean isImageDownloaded(Uri loadUri) {
        if (loadUri != null) {
            boolean isCached = false;
            final ImageRequest imageRequest = ImageRequest.fromUri(loadUri);
            CacheKey cacheKey = DefaultCacheKeyFactory
                    .getInstance()
                    .getEncodedCacheKey(imageRequest, context);
            isCached = ImagePipelineFactory
                    .getInstance()
                    .getMainFileCache()
                    .hasKey(cacheKey);
            // The short-circuit skips the small-image cache when the main cache already has the
            // key.
            isCached = isCached || ImagePipelineFactory
                    .getInstance()
                    .getSmallImageFileCache()
                    .hasKey(cacheKey);
            return isCached;
        } else {
            return false;
        }
    }

    private void shareImage(String url, MyViewHolder holder, String shareType) {
        // Counted on every share tap, including taps that stop because the image is not cached
        // yet.
        Constant.clickedItem++;

        if (isImageDownloaded(Uri.parse(url))) {
            ImageRequest imageRequest = ImageRequest.fromUri(url);
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, context);
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            // Every share writes to the same temp.jpg in the external cache folder, replacing the
            // previous one.
            File file = new File(context.getExternalCacheDir(), "temp.jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(resource.read());

                fos.flush();
                fos.close();
            } catch (IOException ioe) {
                // A temp file that was not written is not shared.
                ioe.printStackTrace();
                Snackbar.make(holder.itemView, "Something went wrong, Please try again later!", Snackbar.LENGTH_SHORT).show();
                return;
            } finally {
                Constant.close(fos);
            }

            Log.i("TAG", file.getName());
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                // A file Uri for the temp file goes into EXTRA_STREAM, and a fixed text line goes
                // into EXTRA_TEXT.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nClick here hor more : "+"https://link.example/app");

                // Each named share type pins the intent to one package. Any other value, including
                // the empty string from ivOther, opens a chooser titled Share Image.
                if (shareType.equals("WhatsApp")) {
                    shareIntent.setPackage("com.whatsapp");
                    context.startActivity(shareIntent);
                } else if (shareType.equals("Facebook")) {
                    shareIntent.setPackage("com.facebook.katana");
                    context.startActivity(shareIntent);
                } else if (shareType.equals("Messenger")) {
                    shareIntent.setPackage("com.facebook.orca");
                    context.startActivity(shareIntent);
                } else {
                    context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
            } catch (NullPointerException | ActivityNotFoundException e) {
                // An ActivityNotFoundException, for example from a pinned package that has no
                // matching activity, ends here with a No App Found toast, and sharing stops.
                Toast.makeText(context, "No App Found", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            // An ad is requested after every share attempt where the image was cached and written.
            StatusApp.getInstance().interstitialAdMobModel.showInterstitialAd();
        } else {
            Snackbar.make(holder.itemView, "Image is loading. Please Wait...", Snackbar.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views: the image, the spinner, the two resizable containers and five action
     * buttons.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CrystalPreloader loader;
        SimpleDraweeView draweeView;
        ImageView ivGif;
        ImageView ivMessanger, ivFb, ivWatsapp, ivOther;
        RelativeLayout containt;
        LinearLayout llBottom;
        ImageView ivDownload;

        public MyViewHolder(View itemView) {
            super(itemView);

            loader = (CrystalPreloader) itemView.findViewById(R.id.loader);
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
            ivMessanger = (ImageView) itemView.findViewById(R.id.ivMessanger);
            ivFb = (ImageView) itemView.findViewById(R.id.ivFb);
            ivWatsapp = (ImageView) itemView.findViewById(R.id.ivWatsapp);
            ivOther = (ImageView) itemView.findViewById(R.id.ivOther);
            containt = (RelativeLayout) itemView.findViewById(R.id.containt);
            llBottom = (LinearLayout) itemView.findViewById(R.id.llBottom);
            ivDownload = (ImageView) itemView.findViewById(R.id.ivDownload);
        }
    }

    /**
     * Called from onBindViewHolder to signal that the last row was bound while the page counter
     * has not passed the page count.
     */
    public interface OnCustomEventListener {
        public void onEvent();
    }
}
