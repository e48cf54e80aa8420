/*
 * Shows a list of start-screen entries, each with a name and an icon. Tapping a row opens that
 * entry's app link through an ACTION_VIEW intent. onCreateViewHolder inflates row_layout_more, and
 * ViewHolder finds its views once. onBindViewHolder sets the title, the click target and the icon
 * on every bind, since rows are recycled. Icons load through the shared Constant.imageLoader with
 * a progress bar, which is hidden either by the load listener or by the no-icon branch.
 */
package com.midanix.bestdpstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.pojo.startscreen.Data;
import com.midanix.bestdpstatus.startpageutils.GetOption;
import com.midanix.bestdpstatus.utils.Constant;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CustomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept exactly as passed to the constructor, not copied. Its size drives getItemCount, so it
     * must not be null.
     */
    private List<com.midanix.bestdpstatus.pojo.startscreen.Data> RecentList;
    private Context context;

    @Override
    public int getItemCount() {
        return RecentList.size();
    }

    public CustomeAdapter(List<com.midanix.bestdpstatus.pojo.startscreen.Data> AnswerList, Context context) {
        this.RecentList = AnswerList;
        // Used in onBindViewHolder both to start the link activity and to read the _3sdp
        // dimension, so it must support both.
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recentholder, int position) {
        ViewHolder holder = (ViewHolder) recentholder;
        final com.midanix.bestdpstatus.pojo.startscreen.Data data = RecentList.get(position);

        holder.tvTitle.setText(data.getName());

        // The whole row is the tap target. The link is captured per bind, so a recycled row opens
        // the entry bound last.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(data.getApplink())));
            }
        });

        // A recycled row can hold GONE from an earlier icon, so the progress bar is shown again.
        holder.progress_bar.setVisibility(View.VISIBLE);

        if (GetOption.checkNotNull(data.getIcon())){
            // Unlike category pictures, the icon value is used as a full URL with no host prefix.
            // The option size is the _3sdp dimension in pixels, cast to int.
            Constant.imageLoader.displayImage(data.getIcon(), holder.ivImage, GetOption.getFullOption((int) context.getResources().getDimension(R.dimen._3sdp)), new SimpleImageLoadingListener(){

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    holder.progress_bar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Fades the icon in from alpha 0 to 1 over 450 ms with deceleration, then
                    // hides the bar.
                    AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
                    fadeImage.setDuration(450);
                    fadeImage.setInterpolator(new DecelerateInterpolator());
                    holder.ivImage.startAnimation(fadeImage);
                    holder.progress_bar.setVisibility(View.GONE);

                }
            });
        } else {
            // A row without an icon drops the earlier row's load and icon, and hides its progress bar.
            Constant.imageLoader.cancelDisplayTask(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
            holder.progress_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_more, parent,
                false);
        return new ViewHolder(v);
    }

    /**
     * Caches the row's views. view is the row root and serves as the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected View view;
        protected ImageView ivImage;
        protected TextView tvTitle;
        protected TextView tvprice;
        protected ProgressBar progress_bar;

        public ViewHolder(View v) {
            super(v);
            view = v;
            ivImage = (ImageView) v.findViewById(R.id.ivImage);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvprice = (TextView) v.findViewById(R.id.tvprice);
            progress_bar=(ProgressBar)v.findViewById(R.id.progress_bar);
        }

    }
}
