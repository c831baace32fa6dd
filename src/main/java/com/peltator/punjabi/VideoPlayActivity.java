package com.peltator.punjabi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltator.punjabi.Application.LatestSongApplication;
import com.peltator.punjabi.Model.VideoData;

import java.util.List;

/**
 * Plays a YouTube video in an in-app WebView and saves it as the last played. Previous and Next
 * walk the list of the song-list screen that started it; they are hidden for a song from Home.
 */
public class VideoPlayActivity extends AppCompatActivity {

    private TextView tv_video_title;
    private WebView webView;
    private shared_data sharesData;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        sharesData = new shared_data(this);
        tv_video_title = findViewById(R.id.tv_video_title);
        webView = findViewById(R.id.web_view);
        // The YouTube embed page runs its player in JavaScript, so without this the video does not
        // play.
        webView.getSettings().setJavaScriptEnabled(true);
        Button btn_previous = findViewById(R.id.btn_previous);
        Button btn_next = findViewById(R.id.btn_next);

        // Defaults to 0 when the intent carries no pos; Previous and Next count from this value.
        pos = getIntent().getIntExtra("pos", 0);
        play(getIntent().getStringExtra("videoId"), getIntent().getStringExtra("title"));

        // From Home, pos indexes a Home row rather than the list screen's list that step walks, so
        // both buttons are hidden.
        if (getIntent().getBooleanExtra("FROMHOME", false)) {
            btn_previous.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
        }
        btn_previous.setOnClickListener(view -> step(-1));
        btn_next.setOnClickListener(view -> step(1));
    }

    private void play(String videoId, String title) {
        tv_video_title.setText(title);
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);
        // Every song shown, including each step, overwrites the saved last video and its position.
        sharesData.save_last_video(videoId, title, pos);
    }

    /**
     * Plays the song that far from the current one in the list screen's list; past either end
     * it does nothing.
     */
    private void step(int offset) {
        // Needs a list screen to have registered itself; otherwise getMainActivityContext returns
        // null.
        List<VideoData> videos = ((LatestSongApplication) getApplication()).getMainActivityContext().getVideoData();
        int next = pos + offset;
        if (next < 0 || next >= videos.size()) {
            return;
        }
        // pos is updated before play, so the saved position is the new one.
        pos = next;
        play(videos.get(pos).getVideoId(), videos.get(pos).getTitle());
    }
}
