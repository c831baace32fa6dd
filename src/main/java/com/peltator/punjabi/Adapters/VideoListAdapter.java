/*
 * Lists videos as cards with a title, a Glide-loaded thumbnail and a share button, and supports
 * searching by title. Two list references are kept: the full set handed in, and the one currently
 * shown, which starts as the same list and is swapped by the filter. Tapping a thumbnail asks the
 * main activity to start the player with the video id, title and row position; tapping share
 * builds a short YouTube link from the id and passes it to the activity's share method. Cards
 * scale on focus changes like the other adapters.
 */
package com.peltator.punjabi.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltator.punjabi.Interface.RecyclerViewClickListener;
import com.peltator.punjabi.MainActivity;
import com.peltator.punjabi.Model.VideoData;
import com.peltator.punjabi.R;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> implements Filterable {

    /**
     * The full list every search scans; the filter never changes it.
     */
    private ArrayList<VideoData> mvideoData;
    /**
     * The list rows are read from; it points at the full list until a filter publishes a new one.
     */
    private ArrayList<VideoData> videoList;
    private MainActivity activity;
    int s;
    private AdView adView;

    RecyclerViewClickListener recyclerViewClickListener;

    public VideoListAdapter(MainActivity activity, List<VideoData> videoData) {

        // The list must be an ArrayList, since it is cast rather than copied; another List type
        // throws ClassCastException here.
        this.mvideoData = (ArrayList<VideoData>) videoData;
        this.videoList = mvideoData;
        Log.e("ADAPTOR", "called");
        this.activity = activity;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflating the item view as defined in card_layout.xml
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, final int position) {
        // Reads from the shown list, so after a search positions refer to filtered rows.
        final VideoData video = videoList.get(position);
        viewHolder.tv_title.setText(video.getTitle());


        Glide.with(activity).load(video.getThumbnail()).placeholder(R.drawable.thumb1)
                .into(viewHolder.iv_thumbnail);
        // Only the thumbnail, not the whole card, starts the player.
        viewHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startVideoPlayer(video.getVideoId(), video.getTitle(), position);
            }
        });

        viewHolder.ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is built from the video id alone, so no title or position is shared.
                String videoIDURL = "https://youtu.be/" + video.getVideoId();

                activity.shareSongID(videoIDURL);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so the count shrinks and grows with the filter.
        return videoList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // The query must not be null, since it is converted with toString.
                String searchText = charSequence.toString();
                // Runs on the filter's own thread, so the shown list is left alone until
                // publishResults. An empty query restores the full list.
                if (searchText.isEmpty()) {
                    filterResults.values = mvideoData;
                } else {
                    ArrayList<VideoData> filteredList = new ArrayList<>();
                    // Each search scans the full list rather than the previous result, so removing
                    // letters from a query widens the results again; for example the query "Love"
                    // keeps titles "love song" and "LOVELY" because both sides are lowercased
                    // before the substring test.
                    for (VideoData videos : mvideoData) {
                        if (videos.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                            filteredList.add(videos);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list takes the results on the main thread, then the whole view is redrawn.
                videoList = (ArrayList<VideoData>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_thumbnail, ib_share;
        TextView tv_title;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);

            iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);


            tv_title = itemView.findViewById(R.id.tv_title);
            ib_share = itemView.findViewById(R.id.ib_share);


            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        //View has gained focus. Do stuff related to getting focus.
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_in);
                        itemView.startAnimation(animation);
                        animation.setFillAfter(true);
                    } else {
                        //View has lost focus. Do stuff related to losing focus.
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_out);

                        itemView.startAnimation(animation);
                        animation.setFillAfter(true);
                    }
                }
            });
        }


    }

}
