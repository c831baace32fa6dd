/*
 * Shows monthly song entries as RecyclerView cards, each with a Glide-loaded thumbnail and a
 * title. Holders are inflated once and refilled on bind from the shared list, and a tap hands the
 * entry's video id, title and row position to the home activity's play_song. Each holder scales
 * its card up on gaining focus and back down on losing it.
 */
package com.peltator.punjabi.Adapters;

import android.content.Context;
import android.util.Log;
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
import com.peltator.punjabi.Enums.SelectedCategory;
import com.peltator.punjabi.HomeActivity;
import com.peltator.punjabi.Model.MonthlysongsModel;
import com.peltator.punjabi.R;

import java.util.List;

public class MonthlySong_adapter extends RecyclerView.Adapter<MonthlySong_adapter.MyViewHolder> {

    /**
     * Read by position on every bind and for the count; held by reference, so outside changes show
     * only after the adapter is notified.
     */
    private List<MonthlysongsModel> monthlySongList;
    /**
     * Serves as Glide's lifecycle owner, the context for the focus animations and the target of
     * taps.
     */
    private HomeActivity homeActivity;

    public MonthlySong_adapter(List<MonthlysongsModel> monthlySongList, HomeActivity homeActivity) {
        this.monthlySongList = monthlySongList;
        this.homeActivity = homeActivity;
    }

    private Context context;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView itself adds the row, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthlysongcard, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final MonthlysongsModel monthlySong = monthlySongList.get(position);

        // The placeholder shows until the image loads, so a recycled holder does not keep showing
        // the previous row's picture meanwhile.
        Glide.with(homeActivity).load(monthlySong.getImagaes()).placeholder(R.drawable.thumb1)
                .into(holder.imageView);
        holder.singer_name.setText(monthlySong.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAF", "ok" + SelectedCategory.get(monthlySong.getTitle()));
                // The position passed is the one captured when this row was bound.
                homeActivity.play_song(monthlySong.getVID(),monthlySong.getTitle(),position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return monthlySongList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView singer_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            imageView = itemView.findViewById(R.id.iv_singer_image);

            singer_name = itemView.findViewById(R.id.tv_singer_name);


            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        //View has gained focus. Do stuff related to getting focus.
                        Animation animation = AnimationUtils.loadAnimation(homeActivity, R.anim.scale_in);
                        itemView.startAnimation(animation);
                        // Fill-after holds the card at the animation's end scale, so it stays
                        // enlarged while focused instead of snapping back.
                        animation.setFillAfter(true);
                    } else {
                        //View has lost focus. Do stuff related to losing focus.
                        Animation animation = AnimationUtils.loadAnimation(homeActivity, R.anim.scale_out);

                        itemView.startAnimation(animation);
                        animation.setFillAfter(true);
                    }
                }
            });

        }
    }
}
