/*
 * Runs the home screen of a music video app. It builds a fixed row of singers, loads trending and
 * monthly song rows from a JSON file in app storage, and sends taps either to a category player
 * screen or to a single-video player. onCreate fixes the order of setup: the drawer is wired first
 * so the version label exists, the background load starts before its adapters are attached, and
 * the update manager is created before onResume uses it. Single-video taps store the video in
 * fields and may request an interstitial ad before playing. A flexible in-app update check runs
 * alongside, and both its listener and onResume can offer an install snackbar once the download is
 * done.
 */
package com.peltator.punjabi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltator.punjabi.Adapters.MonthlySong_adapter;
import com.peltator.punjabi.Adapters.Trending_Adapter;
import com.peltator.punjabi.Adapters.singers_Adapter;
import com.peltator.punjabi.Application.LatestSongApplication;
import com.peltator.punjabi.Enums.SelectedCategory;
import com.peltator.punjabi.Model.MonthlysongsModel;
import com.peltator.punjabi.Model.Singers_Model;
import com.peltator.punjabi.Model.TrendingModel;
import com.peltator.punjabi.Utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses drawerLayout, toolbar, navigationView, adMob and NavigationDrawer without declaring them,
 * so they come from the base class, along with the drawer and player callbacks overridden here.
 */
public class HomeActivity extends BaseActivtiy {
    RecyclerView recyclerView;
    List<Singers_Model> singers_models;
    singers_Adapter singers_adapter;
    Trending_Adapter trending_adapter;
    MonthlySong_adapter monthlySong_adapter;
    shared_data sharesData;
    RecyclerView trendRecyclerview;
    RecyclerView monthlyRecyclerview;
    TextView tv_app_version;
    String trendingResponse;
    private LinearLayout mBannerLayout1, mBannerLayout2;
    private boolean isBackPressed = false;
    int backCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        recyclerView = findViewById(R.id.rv_singer);
        trendRecyclerview = findViewById(R.id.rv_trending);
        monthlyRecyclerview = findViewById(R.id.rv_monthly);
        sharesData = new shared_data(this);
        // Must run before getVersionInfo, which writes into the tv_app_version view that this call
        // looks up in the drawer header.
        NavigationItemINIT();
        getVersionInfo();
        getSingers();
        // Starts the background load and attaches adapters to lists that are still empty; the
        // results arrive only after onCreate returns.
        getTrendingSongs();
        // Creates mAppUpdateManager, which onResume and onDestroy dereference without a null
        // check, so this call must stay in onCreate.
        updateApp();

        mBannerLayout1 = findViewById(R.id.addLayout);
        mBannerLayout2 = findViewById(R.id.addLayout2);

        showBanner1();
        showBanner2();
    }


    // admob banner show
    private void showBanner1() {
        // A banner is only shown when the purchase check returns false; the container is cleared
        // before the ad helper fills it.
        if (!Utils.CheckPurchaseStatus()) {
            mBannerLayout1.removeAllViews();
            adMob.showNonPersonalizedAds(mBannerLayout1);
        }
    }

    /**
     * Same steps as showBanner1, applied to the second banner container.
     */
    private void showBanner2() {
        if (!Utils.CheckPurchaseStatus()) {
            mBannerLayout2.removeAllViews();
            adMob.showNonPersonalizedAds(mBannerLayout2);
        }
    }

    /**
     * Reads versionName from the package info. If the lookup fails, the field keeps its initial
     * value and the label shows just the "Version " prefix.
     */
    private void getVersionInfo() {
        try {
            PackageInfo packageInfo= getPackageManager().getPackageInfo(getPackageName(),0);
            versionName=packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_app_version.setText("Version "+versionName);

    }

    /**
     * The background task's results fill this list in place on the main thread, and the monthly
     * adapter holds the same instance. Reassigning the field would leave the adapter showing a
     * stale list.
     */
    List<MonthlysongsModel> monthly_models=new ArrayList<>();
    /**
     * Holds the trending rows; like monthly_models, the adapter shares this instance and
     * onPostExecute appends to it.
     */
    List<TrendingModel> trendingModelList = new ArrayList<>();

    private void getTrendingSongs() {

        // execute posts onPostExecute to the main thread, which is still busy in onCreate, so both
        // adapters below are assigned before that callback can use them.
        new fetch_trending().execute();


        trending_adapter = new Trending_Adapter(trendingModelList, this);
        trendRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        trendRecyclerview.setAdapter(trending_adapter);

        monthlySong_adapter = new MonthlySong_adapter(monthly_models, this);
        monthlyRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        monthlyRecyclerview.setAdapter(monthlySong_adapter);


    }

    /**
     * Seven fixed names. getSingers reads indices 0 to 6 in order and pairs each one with a
     * drawable, so reordering this list changes which picture appears beside each name.
     */
    List<String> singer_list = Arrays.asList("Guru Randhawa", "Jassi Gill", "Harrdy Sandhu", "Millind Gaba", "Sukh-E", "Diljit Dosanjh", "Ammy Virk");

    private void getSingers() {
        singers_models = new ArrayList<>();
        singers_models.add(new Singers_Model(singer_list.get(0), R.drawable.guru_randhawa));
        singers_models.add(new Singers_Model(singer_list.get(1), R.drawable.jassi_gill));
        singers_models.add(new Singers_Model(singer_list.get(2), R.drawable.harrdy_sandhu));
        singers_models.add(new Singers_Model(singer_list.get(3), R.drawable.millind_gaba));
        singers_models.add(new Singers_Model(singer_list.get(4), R.drawable.sukh_e));
        singers_models.add(new Singers_Model(singer_list.get(5), R.drawable.diljit_dosanjh));
        singers_models.add(new Singers_Model(singer_list.get(6), R.drawable.ammy_virk));

        singers_adapter = new singers_Adapter(singers_models, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setFocusable(true);
        recyclerView.setAdapter(singers_adapter);

    }

    /**
     * Click handler for the three category cards; a view with any other id matches no case and
     * does nothing.
     */
    public void play_song(View view) {
        // Each card maps to a category and menu index, for example card_Dayro to category1 with
        // index 2.
        switch (view.getId()) {
            case R.id.card_Dayro:
                player_start(SelectedCategory.category1.getValue(), 2);

                break;
            case R.id.card_Garba:
                player_start(SelectedCategory.category3.getValue(), 1);

                break;
            case R.id.card_Mix:
                player_start(SelectedCategory.category2.getValue(), 3);

                break;
        }

    }

    /**
     * Opens MainActivity with the category key as SONGTYPE and the menu index as MENUINDEX. It
     * then finishes this screen, so pressing back there does not return here.
     */
    public void player_start(String songType, int position) {
        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
        Log.e("SONGLOG"," Song Tyope "+songType);
        intent.putExtra("SONGTYPE", songType);
        intent.putExtra("MENUINDEX", position);
        startActivity(intent);
        finish();
    }

    /**
     * Video chosen by the last call to play_song(String, String, int); kept in fields because
     * startPlayer takes no arguments.
     */
    private int pos_of_video;
    private String vid_to_play, title_of_video;

    /**
     * Stores the video first, then starts the player directly only when
     * showAdvertismentonVideoPlay returns false; otherwise this call launches nothing itself.
     */
    public void play_song(String vid_to_pass, String title_to_pass, int pos_to_pass) {
        vid_to_play = vid_to_pass;
        title_of_video = title_to_pass;
        pos_of_video = pos_to_pass;

        if (!showAdvertismentonVideoPlay()) {
            StartVideoPlayer();
        }
    }


    /**
     * Base-class hook that plays the video held in the fields set by play_song.
     */
    @Override
    public void startPlayer() {
        Log.e(TAG, "startPlayer");
        StartVideoPlayer();
    }

    /**
     * Chooses the player from the stored "player" preference: a value containing "secondary" opens
     * exoplayer, and any other value opens VideoPlayActivity. Both get the same four extras, and
     * unlike player_start this screen stays open.
     */
    private void StartVideoPlayer() {
        if (sharesData.getPlayer("player").contains("secondary")) {
            Intent intent = new Intent(HomeActivity.this, exoplayer.class);

            intent.putExtra("videoId", vid_to_play);
            intent.putExtra("title", title_of_video);
            intent.putExtra("pos", pos_of_video);
            intent.putExtra("FROMHOME", true);

            startActivity(intent);
        } else {
            Intent intent = new Intent(HomeActivity.this, VideoPlayActivity.class);
            intent.putExtra("videoId", vid_to_play);
            intent.putExtra("title", title_of_video);
            intent.putExtra("pos", pos_of_video);
            intent.putExtra("FROMHOME", true);
            startActivity(intent);
        }
    }

    /**
     * The shared counter is raised and then compared with 1. From 0 it becomes 1, passes the test,
     * is reset to 0, the interstitial is requested and true is returned. The result tells
     * play_song whether to hold back the direct start.
     */
    public boolean showAdvertismentonVideoPlay() {
        LatestSongApplication.videoPlayCount += 1;
        if (LatestSongApplication.videoPlayCount >= 1) {
            LatestSongApplication.videoPlayCount = 0;
            Log.e(TAG, "showAdvertismentonVideoPlay");
            adMob.interstitialAdShow(126, "xyz", "xyz");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onHomePressed() {

    }

    @Override
    public void onMoreAppPressed() {
    }

    @Override
    public void onPremiumPressed() {

    }

    @Override
    public void onPlayerSelectionPressed() {

    }

    /**
     * NavigationDrawer runs first because the toggle, menu and header lookups below use
     * drawerLayout, toolbar and navigationView.
     */
    public void NavigationItemINIT() {

        NavigationDrawer();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Marks the first menu entry as the current screen.
        navigationView.getMenu().getItem(0).setChecked(true);
        // Header view 0 holds the version label that getVersionInfo fills.
        tv_app_version = navigationView.getHeaderView(0).findViewById(R.id.tv_app_version);
    }

    /**
     * Each drawer handler closes the drawer before calling player_start, which finishes this
     * screen. Where a drawer entry and a card lead to the same list they use the same pair; for
     * example, onGuruPressed and card_Garba both pass category3 with index 1.
     */
    @Override
    public void onAmmyPressed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category9.getValue(), 9);
    }

    @Override
    public void onDiljithPressed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category8.getValue(), 8);


    }

    @Override
    public void onSukhPressed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category7.getValue(), 7);


    }

    @Override
    public void onMillindPressed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category6.getValue(), 6);


    }

    @Override
    public void onHarrdyPressed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category5.getValue(), 5);


    }

    @Override
    public void onJassyPressed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category4.getValue(), 4);


    }

    @Override
    public void onGuruPressed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category3.getValue(), 1);


    }

    @Override
    public void onMonthSongPressed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category2.getValue(), 3);

    }

    @Override
    public void onTopSongPresed() {
        drawerLayout.closeDrawers();
        player_start(SelectedCategory.category1.getValue(), 2);
    }



    AppUpdateManager mAppUpdateManager;
    /**
     * Request code for the update flow; onActivityResult matches on it.
     */
    private int RC_APP_UPDATE = 17362;
    String versionName = "";
    String TAG = "HomeActivity";

    /**
     * Asks Play for update info. An available update that allows the flexible type starts the flow
     * with RC_APP_UPDATE, an update already downloaded goes straight to the install snackbar, and
     * any other state is only logged.
     */
    public void updateApp() {
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        // The listener is registered before the update request so download progress is reported.
        // It is unregistered once the state reaches INSTALLED, or when this screen is destroyed.
        mAppUpdateManager.registerListener(installStateUpdatedListener);

        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (
                    appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    // If this throws SendIntentException, the error is printed and no update is
                    // offered until the next check.
                    mAppUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            this,
                            RC_APP_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            } else {
                Log.e(TAG, "c: something else");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "result: " + requestCode);

        if (requestCode == RC_APP_UPDATE) {
            if (resultCode != RESULT_OK) {
                Log.e("called", "onActivityResult: app download failed");
            }
        }
    }

    /**
     * Shows the install snackbar when a download finishes and unregisters itself once the state
     * reports INSTALLED; other states are only logged.
     */
    InstallStateUpdatedListener installStateUpdatedListener = new
            InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    Log.e(TAG, "status: " + state.installStatus());

                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        popupSnackbarForCompleteUpdate();
                    } else if (state.installStatus() == InstallStatus.INSTALLED) {
                        Log.e(TAG, "Installed");
                        if (mAppUpdateManager != null) {
                            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                        }
                    } else {
                        Log.e(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
                    }
                }
            };

    /* Displays the snackbar notification and call to action. */
    private void popupSnackbarForCompleteUpdate() {

        // The indefinite length keeps the prompt on screen until the user acts; it is attached to
        // the drawer_layout view.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.drawer_layout),
                        "New app is ready!",
                        Snackbar.LENGTH_INDEFINITE);

        // The Install action calls completeUpdate, the Play Core call that installs an update
        // already downloaded in the flexible flow.
        snackbar.setAction("Install", view -> {
            if (mAppUpdateManager != null) {
                mAppUpdateManager.completeUpdate();
                Log.e(TAG, "update complete");
            }
        });

        snackbar.setActionTextColor(getResources().getColor(R.color.colorWhite));
        snackbar.show();
    }

    /**
     * Checks again on each resume, so a download that finished while the screen was hidden still
     * brings up the snackbar. This relies on updateApp having set mAppUpdateManager in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAppUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdate();
                            }
                        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener may already have removed itself after INSTALLED; in every other case this
        // call removes it so it does not outlive the screen.
        mAppUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    /**
     * Parses the file on a worker thread; the parsed rows reach the shared lists only in
     * onPostExecute, on the main thread.
     */
    private class fetch_trending extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread, then handed to the adapters' lists in onPostExecute.
        List<TrendingModel> trending = new ArrayList<>();
        List<MonthlysongsModel> monthly = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {

            // Reads first.json from internal storage; if the file is absent, FileNotFoundException
            // is printed and both lists stay empty.
            File file = new File(getFilesDir(), "first.json");
            try {

                InputStream inputStream = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read call.
                int length = inputStream.available();
                byte[] bytes = new byte[length];
                inputStream.read(bytes);
                inputStream.close();
                // trendingResponse is an activity field, and it is written here on the background
                // thread.
                trendingResponse = new String(bytes, StandardCharsets.UTF_8);
                JSONObject jsonObject = new JSONObject(trendingResponse);

                // The category1 key names the trending array and category2 the monthly one. Each
                // element must hold video_id and song_name strings, or getString throws.
                JSONArray trendingArray = jsonObject.getJSONArray(SelectedCategory.category1.getValue());

                for (int i = 0; i < trendingArray.length(); i++) {
                    JSONObject songObject = (JSONObject) trendingArray.get(i);

                    String vid = songObject.getString("video_id");
                    String title = songObject.getString("song_name");
                    TrendingModel trendingModel = new TrendingModel();
                    trendingModel.setVID(vid);
                    trendingModel.setTitle(title);
                    trending.add(trendingModel);

                }
                Log.e(TAG, "called");

                JSONArray monthlyArray= jsonObject.getJSONArray(SelectedCategory.category2.getValue());
                for (int i = 0; i < monthlyArray.length(); i++) {
                    JSONObject songObject = (JSONObject) monthlyArray.get(i);

                    String vid = songObject.getString("video_id");
                    String title = songObject.getString("song_name");
                    MonthlysongsModel monthlysongsModel= new MonthlysongsModel();
                    monthlysongsModel.setVID(vid);
                    monthlysongsModel.setTitle(title);
                    monthly.add(monthlysongsModel);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // addAll appends to the lists the adapters hold, and each adapter is then told to
            // redraw. With an empty result the rows stay blank.
            trendingModelList.addAll(trending);
            monthly_models.addAll(monthly);
            trending_adapter.notifyDataSetChanged();
            Log.e(TAG, "this "+monthly_models);
            monthlySong_adapter.notifyDataSetChanged();

        }
    }
}
