/*
 * Shows singers as cards with a picture and a name, and starts playback for a singer when its card
 * is tapped. Unlike the song adapters, the picture is a drawable resource id set directly, not an
 * image loaded through Glide. A tap logs the result of SelectedCategory.get for the singer's name
 * and calls the home activity's player_start with that name and the constant 90. Cards scale up on
 * gaining focus and back down on losing it.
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

import com.peltator.punjabi.Enums.SelectedCategory;
import com.peltator.punjabi.HomeActivity;
import com.peltator.punjabi.Model.Singers_Model;
import com.peltator.punjabi.R;

import java.util.List;

public class singers_Adapter extends RecyclerView.Adapter<singers_Adapter.MyViewHolder> {

    /**
     * Read by position on bind and for the count; held by reference, not copied.
     */
    private List<Singers_Model> singersDataList;
    private HomeActivity homeActivity;

    public singers_Adapter(List<Singers_Model> singersDataList, HomeActivity homeActivity) {
        this.singersDataList = singersDataList;
        this.homeActivity = homeActivity;
    }

    private Context context;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singer_card, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final Singers_Model singers_model = singersDataList.get(position);

        // Expects getSinger_images to return a drawable resource id; the image is set at once,
        // with no placeholder.
        holder.imageView.setImageResource(singers_model.getSinger_images());
        holder.singer_name.setText(singers_model.getSinger_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAF", "ok" + SelectedCategory.get(singers_model.getSinger_name()));
                // Only the name and the fixed 90 are passed; the row position is not, unlike the
                // song adapters.
                homeActivity.player_start(singers_model.getSinger_name(),90);
            }
        });

    }

    @Override
    public int getItemCount() {
        return singersDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView singer_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            imageView = itemView.findViewById(R.id.iv_singer_image);

            singer_name = itemView.findViewById(R.id.tv_singer_name);


            // Fill-after keeps the card at its final scale, so focus leaves it enlarged until the
            // scale-out animation runs.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        //View has gained focus. Do stuff related to getting focus.
                        Animation animation = AnimationUtils.loadAnimation(homeActivity, R.anim.scale_in);
                        itemView.startAnimation(animation);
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
