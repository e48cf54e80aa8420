/*
 * Binds status categories to rows that show their names. Each row's click listener reads the
 * hosting fragment's class to choose the language, then starts StatusActivity with the category
 * id, name and language as extras. The list is held by reference, so the count and rows follow
 * later changes once the adapter is notified.
 */
package com.midanix.bestdpstatus.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.activity.StatusActivity;
import com.midanix.bestdpstatus.fragment.GujaratiStatusFragment;
import com.midanix.bestdpstatus.fragment.HindiStatusFragment;
import com.midanix.bestdpstatus.pojo.status_cat.StatusCategory;

import java.util.List;

/**
 * Lists status categories of one language. Tapping a row opens StatusActivity for that category,
 * in the language of the fragment that shows the list.
 */
public class StatusCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    List<StatusCategory> data;
    /**
     * The hosting fragment: its class selects the language, and it supplies the activity for
     * inflating and for starting StatusActivity.
     */
    private Fragment context;

    public StatusCatAdapter(Fragment context, List<StatusCategory> data) {
        this.context = context;
        // The fragment must be attached when the adapter is built, because the inflater comes from
        // its activity.
        inflater = LayoutInflater.from(this.context.getActivity());
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.status_cat_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the listener keeps this position's category. The listener is replaced on every
        // bind because holders are reused for other rows.
        final StatusCategory current = data.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.catTitle.setText(current.getCatName());
        myViewHolder.catTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HindiStatusFragment gives hindi and GujaratiStatusFragment gives gujarati; any
                // other fragment, the English one included, gives english.
                String language = context instanceof HindiStatusFragment ? StatusActivity.HINDI
                        : context instanceof GujaratiStatusFragment ? StatusActivity.GUJARATI
                        : StatusActivity.ENGLISH;
                Intent intent = new Intent(context.getActivity(), StatusActivity.class);
                intent.putExtra("cat_id", current.getCatId());
                intent.putExtra("cat_name", current.getCatName());
                intent.putExtra("language", language);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView catTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            catTitle = (TextView) itemView.findViewById(R.id.catTitle);
        }
    }
}
