/*
 * Shows the songs of one category in a RecyclerView, read from a JSON file in the app's private
 * files directory, and opens one of two player activities when a song or the last-played bar is
 * tapped. onCreate finds the views, takes the category from the launching intent and starts
 * FetchFromAssets through readDataFromServer. The DataHandle drawer callbacks swap
 * selectedCategory and load again. Play requests go through showAdvertismentonVideoPlay, and
 * startPlayer chooses between the saved last song and the tapped one. The connectivity receiver is
 * registered in onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.peltator.punjabi;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltator.punjabi.Adapters.VideoListAdapter;
import com.peltator.punjabi.Application.LatestSongApplication;
import com.peltator.punjabi.Enums.SelectedCategory;
import com.peltator.punjabi.Interface.DataHandle;
import com.peltator.punjabi.Model.VideoData;
import com.peltator.punjabi.Utils.NetworkUtil;
import com.peltator.punjabi.Utils.Utils;
import com.facebook.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivtiy implements DataHandle {

    String TAG = "MainActivity";
    /**
     * Picks which JSON array is read, is saved as the category when a tapped song plays, and is
     * compared with the saved category by scroll_rec.
     */
    SelectedCategory selectedCategory;
    String json_file = ".json";
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Raw text of the most recent file read, written on the background thread.
     */
    private String json_data_from_server;
    /**
     * The same list object is handed to the adapter, so it is only changed in place and never
     * reassigned.
     */
    private List<VideoData> videoData;
    private VideoListAdapter listAdapter;
    private boolean isBackPressed = false;
    /**
     * True when the last-played bar asked for playback; startPlayer then replays the saved song
     * instead of the tapped one.
     */
    private boolean playLastSong = false;
    /**
     * Set by startVideoPlayer; selectedVideoID stays null until a song is tapped.
     */
    private String selectedVideoID, selectedVideoTitle;
    private TextView tv_last_video_play, tv_app_version;
    private RelativeLayout relative_last_video;
    LinearLayoutManager mLayoutManager;
    private AdView mAdView;
    private LinearLayout mBannerLayout;
    private static final String APP_ID = "YOUR_APP_ID";
    String versionName = "";
    Button select_button;


    /**
     * selectedVideoPosition is the tapped song's list position; savedPosition comes from "mypref"
     * through show_lastsong and is where scroll_rec scrolls back to.
     */
    int selectedVideoPosition, savedPosition;
    SharedPreferences preferences;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // show_lastsong reads the last-played title and position from this file.
        preferences = this.getSharedPreferences("mypref",
                Context.MODE_PRIVATE);

        // Must run before getVersionInfo and before the listeners are set, since both use the
        // views it looks up.
        init();
        getVersionInfo();

        ((LatestSongApplication)getApplicationContext()).setMainActivityContext(this);

        setSupportActionBar(toolbar);

        tv_last_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the ad check, so a play started later through startPlayer still
                // replays the saved song.
                playLastSong = true;
                // On the second of each pair of requests an interstitial is shown and the player
                // is not opened here.
                if (!showAdvertismentonVideoPlay())
                    startVideoPlayerScreen(true);

            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        videoData = new ArrayList<>();
        listAdapter = new VideoListAdapter(this, videoData);
        recyclerView.setAdapter(listAdapter);

        // The drawer must exist before from_home checks one of its menu items.
        NavigationItemINIT();

        // Sets selectedCategory, which readDataFromServer needs, so it has to run before the load.
        from_home();

        readDataFromServer();

        mBannerLayout = findViewById(R.id.addLayout);
        showBanner();

        select_button=findViewById(R.id.player_selected);

        // In landscape the last-played bar and the toolbar are hidden
        if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
            relative_last_video.setVisibility(View.VISIBLE);
        } else if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
            relative_last_video.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_180) {
            relative_last_video.setVisibility(View.VISIBLE);
        } else if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
            relative_last_video.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
        // Runs after the rotation check and overrides it: a saved title makes the bar visible even
        // in landscape, and no saved title hides it even in portrait.
        show_lastsong();
        adMob.showAppNextInterstitial(124, "xyz", "xyz");

    }

    /**
     * Counts play requests in a static counter on the application class, so the count carries over
     * between instances of this screen. For example, the count goes to 1 and returns false, so the
     * song plays at once; on the next request it reaches 2, resets to 0, the ad is shown and true
     * is returned.
     */
    private boolean showAdvertismentonVideoPlay() {
        LatestSongApplication.videoPlayCount++;

        if (LatestSongApplication.videoPlayCount >= 2) {
            LatestSongApplication.videoPlayCount = 0;
            Log.e(TAG, "Ad will display");

            adMob.interstitialAdShow(126, "xyz", "xyz");

            return true;

        } else {
            return false;
        }

    }


    public void NavigationItemINIT() {

        NavigationDrawer();

        // The toggle links the drawer to the toolbar's navigation icon, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();


    }

    private void showBanner() {
        // Banners are shown only when the purchase check is false.
        if (!Utils.CheckPurchaseStatus()) {
            // Clearing first keeps repeated calls, one per category switch, from stacking banners.
            mBannerLayout.removeAllViews();
            adMob.showNonPersonalizedAds(mBannerLayout);
        }
    }

    public void from_home() {

        // SONGTYPE is used both as the toolbar title and as the key for the SelectedCategory
        // lookup.
        String name = getIntent().getStringExtra("SONGTYPE");
        Log.e(TAG, "song name is " + name);
        Objects.requireNonNull(getSupportActionBar()).setTitle(name);
        // A missing MENUINDEX defaults to 0 and checks the first drawer item, while 90 leaves
        // every item unchecked.
        int id = getIntent().getIntExtra("MENUINDEX", 0);
        selectedCategory = SelectedCategory.get(name);
        if (id != 90)
            navigationView.getMenu().getItem(id).setChecked(true);

    }

    /**
     * Called from each onResume; onPause unregisters the receiver, so every registration has a
     * matching removal.
     */
    public void broadcastIntent() {
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = NetworkUtil.getConnectivityStatusString(context);
            // A null status shows no snackbar.
            if (status == null)
                return;
            snackbar = Snackbar.make(drawerLayout, status, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
            snackbar.show();
        }
    };

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and ends this screen, instead of returning to whatever
        // came before.
        startActivity(new Intent(this,HomeActivity.class));
        finish();
    }

    @Override
    protected void onStart() {
        // Refreshes the last-played bar and the scroll position from "mypref" as it stands
        // whenever the screen becomes visible again.
        super.onStart();
        isBackPressed = false;
        show_lastsong();
        scroll_rec();
    }

    @Override
    protected void onResume() {
        super.onResume();
        broadcastIntent();
    }

    /**
     * With flag true it replays the song saved under videoKey, titleKey and position; with flag
     * false it plays the tapped song. A player preference containing "secondary" chooses
     * exoplayer, and anything else chooses VideoPlayActivity. All four branches pass FROMHOME as
     * false.
     */
    public void startVideoPlayerScreen(boolean flag) {
        if (flag) {
            if (sharesData.getPlayer("player").contains("secondary")) {
                Intent playerIntent = new Intent(MainActivity.this, exoplayer.class);
                playerIntent.putExtra("videoId", sharesData.getVid("videoKey"));
                playerIntent.putExtra("title", sharesData.getTitle("titleKey"));
                playerIntent.putExtra("pos", sharesData.getPos("position"));
                playerIntent.putExtra("FROMHOME", false);
                startActivity(playerIntent);
            } else {
                Intent mediaPlayerIntent = new Intent(MainActivity.this, VideoPlayActivity.class);
                mediaPlayerIntent.putExtra("videoId", sharesData.getVid("videoKey"));
                mediaPlayerIntent.putExtra("title", sharesData.getTitle("titleKey"));
                mediaPlayerIntent.putExtra("pos", sharesData.getPos("position"));
                mediaPlayerIntent.putExtra("FROMHOME", false);
                startActivity(mediaPlayerIntent);
            }
        } else {
            // Saving the category here is what later lets scroll_rec see the same category and
            // scroll back to savedPosition.
            sharesData.save_category(getApplicationContext(), selectedCategory.getValue());
            if (sharesData.getPlayer("player").contains("secondary")) {
                Intent playerIntent = new Intent(MainActivity.this, exoplayer.class);
                playerIntent.putExtra("videoId", selectedVideoID);
                playerIntent.putExtra("title", selectedVideoTitle);
                playerIntent.putExtra("pos", selectedVideoPosition);
                playerIntent.putExtra("FROMHOME", false);
                startActivity(playerIntent);
            } else {
                Intent mediaPlayerIntent = new Intent(MainActivity.this, VideoPlayActivity.class);
                mediaPlayerIntent.putExtra("videoId", selectedVideoID);
                mediaPlayerIntent.putExtra("title", selectedVideoTitle);
                mediaPlayerIntent.putExtra("pos", selectedVideoPosition);
                mediaPlayerIntent.putExtra("FROMHOME", false);
                startActivity(mediaPlayerIntent);
            }

        }

    }
    /**
     * Loads the current category's songs into videoData. Reading happens on a background thread
     * into the task's own list; videoData, which the adapter holds, changes only on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchFromAssets extends AsyncTask<Void, Void, Void> {
        /**
         * Filled only in doInBackground and handed to videoData in onPostExecute, so the
         * background thread never touches the adapter's list.
         */
        private final List<VideoData> songs = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shown list is emptied as loading starts; the adapter is notified only in
            // onPostExecute.
            videoData.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Song list is read from the JSON file in the app's private files directory
                File jsonFile = new File(getFilesDir(), "first.json");
                InputStream inputStream = new FileInputStream(jsonFile);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                json_data_from_server = new String(buffer, StandardCharsets.UTF_8);
                JSONObject jsonObject = new JSONObject(json_data_from_server);
                // The top-level object is keyed by the category value; a missing key throws
                // JSONException and leaves songs empty.
                JSONArray jsonArray = jsonObject.getJSONArray(selectedCategory.getValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject songObject = (JSONObject) jsonArray.get(i);
                    String songName = songObject.getString("song_name");
                    String videoID = songObject.getString("video_id");
                    VideoData video = new VideoData();
                    video.setTitle(songName);
                    video.setVideoId(videoID);
                    songs.add(video);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The whole list is replaced, so a song never appears twice when a load repeats.
            videoData.clear();
            videoData.addAll(songs);
            listAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHomePressed() {
        onBackPressed();
    }

    /**
     * Each drawer handler follows the same order: set the category, close the drawer, maybe show
     * an interstitial, retitle, reload, scroll and refresh the banner.
     */
    @Override
    public void onAmmyPressed() {
        selectedCategory = SelectedCategory.category9;
        json_file = ".json";
        drawerLayout.closeDrawers();
        adMob.interstitialAdShow(124, "xyz", "xyz");
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        // Called while the load just started is still running; its scroll is posted with a delay
        // rather than done at once.
        scroll_rec();
        showBanner();
    }

    @Override
    public void onDiljithPressed() {
        // Uses the other interstitial call, as do the Millind and Guru handlers.
        selectedCategory = SelectedCategory.category8;
        json_file = ".json";
        drawerLayout.closeDrawers();
        adMob.showAppNextInterstitial(124, "xyz", "xyz");
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        scroll_rec();
        showBanner();
    }

    @Override
    public void onSukhPressed() {
        selectedCategory = SelectedCategory.category7;
        json_file = ".json";
        drawerLayout.closeDrawers();
        adMob.interstitialAdShow(124, "xyz", "xyz");
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        scroll_rec();
        showBanner();
    }

    @Override
    public void onMillindPressed() {
        selectedCategory = SelectedCategory.category6;
        json_file = ".json";
        drawerLayout.closeDrawers();
        adMob.showAppNextInterstitial(124, "xyz", "xyz");
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        scroll_rec();
        showBanner();
    }

    @Override
    public void onHarrdyPressed() {
        selectedCategory = SelectedCategory.category5;
        json_file = ".json";
        drawerLayout.closeDrawers();
        adMob.interstitialAdShow(124, "xyz", "xyz");
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        scroll_rec();
        showBanner();
    }

    @Override
    public void onJassyPressed() {
        selectedCategory = SelectedCategory.category4;
        json_file = ".json";
        drawerLayout.closeDrawers();
        adMob.interstitialAdShow(124, "xyz", "xyz");
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        scroll_rec();
        showBanner();
    }

    @Override
    public void onGuruPressed() {
        selectedCategory = SelectedCategory.category3;
        json_file = ".json";
        drawerLayout.closeDrawers();
        adMob.showAppNextInterstitial(124, "xyz", "xyz");
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        scroll_rec();
        showBanner();
    }

    @Override
    public void onMonthSongPressed() {
        // This handler and onTopSongPresed show no interstitial.
        selectedCategory = SelectedCategory.category2;
        json_file = ".json";
        drawerLayout.closeDrawers();
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        scroll_rec();
        showBanner();
    }

    @Override
    public void onTopSongPresed() {
        selectedCategory = SelectedCategory.category1;
        json_file = ".json";
        drawerLayout.closeDrawers();
        Objects.requireNonNull(getSupportActionBar()).setTitle(selectedCategory.getValue());
        readDataFromServer();
        scroll_rec();
        showBanner();
    }

    private void init() {
        // toolbar, drawerLayout and navigationView are fields this activity inherits, and they are
        // assigned here.
        toolbar = findViewById(R.id.toolbar2);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        recyclerView = findViewById(R.id.rv2);
        progressBar = findViewById(R.id.progress_bar);
        tv_last_video_play = findViewById(R.id.tv_last_play);
        relative_last_video = findViewById(R.id.relative_last_video);
        // The version label lives in the drawer's first header view.
        tv_app_version = navigationView.getHeaderView(0).findViewById(R.id.tv_app_version);

    }

    @Override
    public List<VideoData> getVideoData() {
        // Returns the adapter's own list rather than a copy, so a caller's changes show up in the
        // RecyclerView.
        return videoData;
    }

    public void shareSongID(String link) {
        // An interstitial request comes before the share chooser.
        adMob.interstitialAdShow(121, "xyz", "xyz");
        // The link is sent as plain text through the system chooser.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Youtube Link");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(intent, "Share via"));

    }

    public void startVideoPlayer(String videoID, String title, int pos) {
        Log.e(TAG, "startVideoPlayer " + Utils.videoWatchedCount);
        // The selection is stored before the ad check so that startPlayer can still open it later.
        selectedVideoID = videoID;
        selectedVideoTitle = title;
        selectedVideoPosition = pos;
        // Cleared so that a tapped song takes priority over the last-played one.
        playLastSong = false;
        if (!showAdvertismentonVideoPlay()) {
            startPlayer();
        }
    }

    /**
     * Replays the last song when the last-played bar asked for the play; otherwise a null
     * selectedVideoID means no item was tapped yet, so nothing starts.
     */
    @Override
    public void startPlayer() {
        Log.e(TAG, "startPlayer");
        if (playLastSong) {
            startVideoPlayerScreen(true);
        } else if (selectedVideoID != null) {
            startVideoPlayerScreen(false);
        }

    }

    private Snackbar snackbar;

    private void scroll_rec() {

        // If the current category equals the saved one, it waits 2000 ms and scrolls to
        // savedPosition; with position 15, item 15 comes into view after two seconds. Otherwise it
        // stops any fling and returns to the top after 20 ms.
        if (selectedCategory.getValue().equals(sharesData.getCategory("category"))) {
            Log.e("TAG", "same cat");
            listAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(savedPosition);
                    recyclerView.setTop(0);

                }
            }, 2000);

        } else {
            // Stopping the current fling keeps it from carrying over into the new category's list.
            recyclerView.stopScroll();
            Log.e("TAG", "not same cat");
            listAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);

                }
            }, 20);
        }

    }

    /**
     * Each call starts a new task. Overlapping tasks end in the order they started, and each
     * replaces the whole list, so the last category chosen is the one shown.
     */
    public void readDataFromServer() {
        new FetchFromAssets().execute();
    }

    private void getVersionInfo() {
        try {
            // If the package lookup fails, versionName stays empty and the label reads "Version ".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_app_version.setText("Version " + versionName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration made in onResume.
        unregisterReceiver(networkReceiver);

        show_lastsong();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint("Search");
        searchView.setIconified(false);

        // Submitting and typing both filter the adapter; returning false lets SearchView handle
        // its default behaviour too.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // Attaches searchable info to the same action view that was looked up above.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView1 = null;
        if (menuItem != null) {
            searchView1 = (SearchView) menuItem.getActionView();
        }
        if (searchView1 != null) {
            searchView1.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // No extra state is saved, so after recreation the selection fields start empty and
        // onCreate takes the category from the launching intent again.
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    /**
     * Updates the last-played bar from "mypref" and keeps the saved position for scroll_rec; the
     * tapped song's selectedVideoPosition stays, for a play that waits on an ad.
     */
    private void show_lastsong() {

        // The presence of titleKey decides whether the bar shows; the position defaults to 0.
        if (preferences.contains("titleKey")) {
            tv_last_video_play.setText(preferences.getString("titleKey", ""));
            savedPosition = preferences.getInt("position", 0);
            relative_last_video.setVisibility(View.VISIBLE);
        } else {
            relative_last_video.setVisibility(View.GONE);
        }
    }
}
