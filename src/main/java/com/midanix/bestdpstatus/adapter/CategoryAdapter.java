/*
 * Binds a list of category records into RecyclerView rows that show a name and a remote picture,
 * and opens ImageActivity for the tapped category. onCreateViewHolder inflates cat_item_recycler,
 * and MyViewHolder looks up its four views once. onBindViewHolder then refills those views each
 * time a row is shown or recycled. Pictures load through the shared Constant.imageLoader, whose
 * listener hides the row's spinner when a load fails or finishes. The hosting Fragment supplies
 * the inflater, the resources and the activity launch, so it must be attached to an activity when
 * the adapter is built and while rows bind.
 */
package com.midanix.bestdpstatus.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.activity.ImageActivity;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.pojo.category.Data;
import com.midanix.bestdpstatus.startpageutils.GetOption;
import com.midanix.bestdpstatus.utils.Constant;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list. The constructor replaces it with the caller's list itself, not a
     * copy, so later changes to that list show up once the adapter is notified.
     */
    List<Data> data= Collections.emptyList();
    private Fragment context;

    public CategoryAdapter(Fragment context, List<Data> data){
        this.context=context;
        // getActivity() is read only once, here, so the fragment must already be attached when the
        // adapter is constructed.
        inflater= LayoutInflater.from(this.context.getActivity());
        this.data=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.cat_item_recycler, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder myViewHolder=(MyViewHolder)holder;
        final Data current=data.get(position);

        // Set visible on every bind because a recycled row may still be GONE from its last load.
        // The listener or the else branch hides it again.
        myViewHolder.loader.setVisibility(View.VISIBLE);

        myViewHolder.catTitle.setText(current.getCatName());

        if (GetOption.checkNotNull(current.getCatImages())){
            // The record's image path is appended to the fixed host prefix. The size passed to
            // getFullOption is the _3sdp dimension in pixels, truncated to int.
            Constant.imageLoader.displayImage("http://www.imagehost.example/"+ current.getCatImages(), myViewHolder.draweeView, GetOption.getFullOption((int) context.getResources().getDimension(R.dimen._3sdp)), new SimpleImageLoadingListener(){

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    myViewHolder.loader.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Fades the picture in from fully transparent to opaque over 450 ms, slowing
                    // toward the end, then hides the spinner.
                    AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
                    fadeImage.setDuration(450);
                    fadeImage.setInterpolator(new DecelerateInterpolator());
                    myViewHolder.draweeView.startAnimation(fadeImage);
                    myViewHolder.loader.setVisibility(View.GONE);

                }
            });
        } else {
            // A row without a picture drops the earlier row's load and picture, and hides its spinner.
            Constant.imageLoader.cancelDisplayTask(myViewHolder.draweeView);
            myViewHolder.draweeView.setImageDrawable(null);
            myViewHolder.loader.setVisibility(View.GONE);
        }

        myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // current is captured per bind, so a recycled row's listener is replaced and
                // always opens the category bound last, passing its id and name as extras.
                Intent intent=new Intent(context.getActivity(), ImageActivity.class);
                intent.putExtra("cat_id",current.getCatId());
                intent.putExtra("cat_name",current.getCatName());
                context.startActivity(intent);

                // The interstitial is requested right after the launch, on every tap.
                StatusApp.getInstance().interstitialAdMobModel.showInterstitialAd();
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per list element; there is no header or footer row.
        return data.size();
    }

    /**
     * Holds the row's views, found once per inflated row so that binds avoid repeated lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView catTitle;
        CrystalPreloader loader;
        ImageView draweeView;
        RelativeLayout rootView;

        public MyViewHolder(View itemView) {
            super(itemView);

            catTitle=(TextView)itemView.findViewById(R.id.catTitle);
            loader=(CrystalPreloader)itemView.findViewById(R.id.loader);
            draweeView = (ImageView) itemView.findViewById(R.id.my_image_view);
            rootView=(RelativeLayout)itemView.findViewById(R.id.containt);
        }
    }
}
