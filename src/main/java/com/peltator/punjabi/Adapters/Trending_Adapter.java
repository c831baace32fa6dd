/*
 * Binds trending entries into cards showing a title and a Glide-loaded thumbnail, and on tap sends
 * the entry's video id, title and row position to the home activity's play_song. The context given
 * to the constructor does double duty: Glide and the focus animations use it, and clicks cast it
 * to HomeActivity, so it must be that activity. Cards scale up on gaining focus and back down on
 * losing it.
 */
package com.peltator.punjabi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltator.punjabi.HomeActivity;
import com.peltator.punjabi.MainActivity;
import com.peltator.punjabi.Model.TrendingModel;
import com.peltator.punjabi.R;

import java.util.List;

public class Trending_Adapter extends RecyclerView.Adapter<Trending_Adapter.MyViewHolder> {

    List<TrendingModel> trend_list;
    private Context context;
    MainActivity mainActivity;

    /**
     * The context must be a HomeActivity, since the click handler casts it; any other context
     * fails with a ClassCastException on the first tap.
     */
    public Trending_Adapter(List<TrendingModel> trend_list, Context context) {
        this.trend_list = trend_list;
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trend_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final TrendingModel trendingModel = trend_list.get(position);

        holder.singer_name.setText(trendingModel.getTitle());

        // Glide, tied to the given context, loads the image and shows the placeholder until it
        // arrives.
        Glide.with(context).load(trendingModel.getImagaes()).placeholder(R.drawable.thumb1)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((HomeActivity) context).play_song(trendingModel.getVID(),trendingModel.getTitle(),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows.
        if (trend_list.size()==0) {
            return 0;
        }
        return trend_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView singer_name;
        ImageView imageView;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumbnail);

            singer_name = itemView.findViewById(R.id.tv_singer_name);


            // Fill-after on each animation keeps the card at its end scale, so a focused card
            // stays enlarged until focus leaves.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        //View has gained focus. Do stuff related to getting focus.
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in);
                        itemView.startAnimation(animation);
                        animation.setFillAfter(true);
                    } else {
                        //View has lost focus. Do stuff related to losing focus.
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_out);

                        itemView.startAnimation(animation);
                        animation.setFillAfter(true);
                    }
                }
            });
        }
    }

}
