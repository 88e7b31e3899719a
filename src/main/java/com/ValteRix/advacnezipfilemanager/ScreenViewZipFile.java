/*
 * Lists the entries of a zip archive whose path arrives in the "path" intent extra, with a banner
 * ad above the list. onCreate puts a Facebook Audience Network banner in bannerContainer and keeps
 * the AdMob banner hidden until the Facebook one reports an error. The archive is read off the UI
 * thread by LoadZipEntriesTask, which appends one string per entry to the shared entries list in
 * doInBackground. onPostExecute then hands that list to an UnzipListAdapter on the RecyclerView.
 * The back button finishes the screen, and onDestroy releases the Facebook view.
 */
package com.ValteRix.advacnezipfilemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.UnzipListAdapter;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ScreenViewZipFile extends AppCompatActivity {




    public UnzipListAdapter adapter;
    public ArrayList<String> entries = new ArrayList<>();
    public RecyclerView recyclerView;
    public AdView bannerAdView;

    public ImageView backButton;
    //Facebook Ads
    public com.facebook.ads.AdView facebookAdView;
    public LinearLayout bannerContainer;
    public String zipPath;





    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screenviewzipfile);

//        Insatance : Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        bannerContainer = findViewById(R.id.banner_container);
        bannerAdView = (AdView)findViewById(R.id.adView);

//        Set Visiblity
        bannerContainer.setVisibility(View.VISIBLE);
        // The screen starts with only the Facebook container visible, and the AdMob view stays
        // GONE as the fallback.
        bannerAdView.setVisibility(View.GONE);

//        Facebook banner
        facebookAdView = new com.facebook.ads.AdView(ScreenViewZipFile.this,getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookAdView);

//        Facebook Ads
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener(){
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fallback path: when the Facebook banner fails, its container is hidden and an
                // AdMob banner is shown and loaded in the same place.
                bannerContainer.setVisibility(View.GONE);
                bannerAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config, which is how onError gets the chance
        // to switch to AdMob.
        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());

//        Get Zip Path
        zipPath = getIntent().getStringExtra("path");

//        Recycler View
        recyclerView = findViewById(R.id.file_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // setHasFixedSize tells RecyclerView that adapter content changes do not alter its own
        // size, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true);

        LoadZipEntriesTask loadZipEntriesTask = new
                LoadZipEntriesTask(ScreenViewZipFile.this);
        // The task reads the archive path from the first varargs argument.
        loadZipEntriesTask.execute(zipPath);


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        //Facebook ads
        if (facebookAdView != null) {
            // The Facebook view is destroyed before super.onDestroy so its ad resources are
            // released with the screen.
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so it can write the activity's entries, adapter and recyclerView
     * fields directly. The Context passed to the constructor is not stored.
     */
    public class LoadZipEntriesTask extends AsyncTask<String, Void, Void> {
        public String filePath;

        public LoadZipEntriesTask(Context context) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... strings) {
            // Only the first path is used; any further arguments are ignored.
            filePath = strings[0];
            try {
                ZipInputStream zipStream = new
                        ZipInputStream(new FileInputStream(filePath));
                ZipEntry zEntry;
                // getNextEntry walks the entry headers in archive order. For example, an archive
                // at /sdcard/a.zip holding docs/ and docs/readme.txt yields /sdcard/a.zip/docs/
                // and /sdcard/a.zip/docs/readme.txt.
                while ((zEntry = zipStream.getNextEntry()) != null) {
                    if (zEntry.isDirectory()) {
                        entries.add(filePath + "/" + zEntry.getName());
                    } else {
                        entries.add(filePath + "/" + zEntry.getName());
                        // closeEntry discards the unread data of this file entry before the next
                        // header is read.
                        zipStream.closeEntry();
                    }
                }
                zipStream.close();
            } catch (Exception ex) {
                // Any failure, such as a missing file or an unreadable or corrupt archive, is only
                // logged. Entries gathered before the failure are still shown.
                Log.e("Target File", ex.toString());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("Tallis", entries.toString());
            // This runs on the UI thread after doInBackground returns, so the whole list is built
            // before the adapter sees it. A new adapter is created on every run.
            adapter = new UnzipListAdapter(ScreenViewZipFile.this, entries);
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }


}
