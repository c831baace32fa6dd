/*
 * Shared base of the app's screens. onCreate builds the preferences wrapper and an AdFeature that
 * reports back through position, where request 126 starts the subclass's player. NavigationDrawer
 * looks up the toolbar, drawer and navigation view, so it only works once the subclass has set a
 * layout that contains them. Drawer selections then arrive at onNavigationItemSelected. That
 * method sends category items to abstract handlers the subclass implements, and sends player
 * choice, rating and sharing to the shared actions here. onDestroy releases the ads after the
 * activity's own teardown.
 */
package com.peltator.punjabi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.peltator.punjabi.AdIntigration.AdFeature;
import com.peltator.punjabi.AdIntigration.InterstitialAdView;
import com.peltator.punjabi.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Parent of both screens: the drawer and its shared actions, and the end of every ad request,
 * which AdFeature hands back through position.
 */
public abstract class BaseActivtiy extends AppCompatActivity implements InterstitialAdView,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built in onCreate with this activity as both the context and the callback, and released in
     * onDestroy.
     */
    AdFeature adMob;
    shared_data sharesData;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created here, so they stay null until a subclass's onCreate has called
        // super.onCreate.
        sharesData = new shared_data(this);
        adMob = new AdFeature(this, this);
    }

    /**
     * Request 126 is a play request, so the player starts once the ad is done; 121 (share) and
     * 124 (screen or category change) need nothing more.
     */
    @Override
    public void position(int pos, String buttonName, String status) {
        if (pos == 126) {
            startPlayer();
        }
    }

    /**
     * The lookups return null before setContentView, and the listener call below would then throw
     * a NullPointerException.
     */
    public void NavigationDrawer() {
        toolbar = findViewById(R.id.toolbar2);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Item ids not listed fall through and do nothing. Returning true marks every item, listed
        // or not, as the selected one.
        switch (item.getItemId()) {
            case R.id.nav_home:
                onHomePressed();
                break;
            case R.id.nav_guru:
                onGuruPressed();
                break;
            case R.id.nav_top_songs:
                onTopSongPresed();
                break;
            case R.id.nav_monthly_songs:
                onMonthSongPressed();
                break;
            case R.id.nav_jassi:
                onJassyPressed();
                break;
            case R.id.nav_harrdy:
                onHarrdyPressed();
                break;
            case R.id.nav_millind:
                onMillindPressed();
                break;
            case R.id.nav_sukh:
                onSukhPressed();
                break;
            case R.id.nav_diljit:
                onDiljithPressed();
                break;
            case R.id.nav_ammy:
                onAmmyPressed();
                break;
            case R.id.nav_player:
                onPlayerSelectionPressed();
                break;
            case R.id.nav_rate:
                onRateAppPressed();
                break;
            case R.id.nav_share:
                onShareAppPressed();
                break;
        }
        return true;
    }

    /**
     * Reached only through position for request 126, so the subclass decides what plays once the
     * ad gate is passed.
     */
    public abstract void startPlayer();

    public abstract void onHomePressed();

    public abstract void onTopSongPresed();

    public abstract void onMonthSongPressed();

    public abstract void onGuruPressed();

    public abstract void onJassyPressed();

    public abstract void onHarrdyPressed();

    public abstract void onMillindPressed();

    public abstract void onSukhPressed();

    public abstract void onDiljithPressed();

    public abstract void onAmmyPressed();

    public void onMoreAppPressed() {
    }

    public void onPremiumPressed() {
    }

    /**
     * Saves the chosen player under "player": a value containing "secondary" opens exoplayer.
     */
    public void onPlayerSelectionPressed() {
        // Index-aligned with the dialog labels: picking "Secondary player" (index 1) stores
        // "secondary".
        final String[] players = {"primary", "secondary"};
        new AlertDialog.Builder(this)
                .setTitle("Choose player")
                .setItems(new String[]{"Primary player", "Secondary player"},
                        (dialog, which) -> sharesData.save_player(players[which]))
                .show();
    }

    public void onRateAppPressed() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // open the store page as its own document, without keeping it in history
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // The market: scheme needs a store app. Without one, startActivity throws
        // ActivityNotFoundException and the http page is opened instead.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void onShareAppPressed() {
        shareApp();
    }

    public void shareApp() {
        // The store link is appended to Utils.shareData as the message text, and the picture goes
        // in as a stream.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // saveImage runs on every share, so the PNG is rewritten each time.
        shareIntent.putExtra(Intent.EXTRA_STREAM, saveImage());
        // Lets the receiving app read the FileProvider uri for this one intent.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Utils.shareData + uri);
        shareIntent.setType("image/png");
        startActivity(shareIntent);
    }

    /**
     * Writes the share picture to the cache directory and returns its FileProvider uri.
     */
    public Uri saveImage() {
        // A fixed name in the cache directory, so each share overwrites the previous picture.
        File file = new File(getCacheDir(), "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getUriForFile throws unless a provider with this authority (package name plus
        // ".fileprovider") covers the cache directory.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the ads are released last.
        adMob.onDestroyAd();
    }
}
