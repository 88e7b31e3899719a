/*
 * Shows the file-category home screen, where each tile opens ScreenFileListing with a "key" extra
 * or FolderActivity with an "abc" extra, and a text line gives free and total space on the data
 * partition. The banner tries Facebook first and falls back to AdMob on error. Back, toolbar home,
 * gallery and document set action and call proceed. proceed shows a loaded AdMob or Facebook
 * interstitial and defers the navigation to its close callback, or navigates at once. The video,
 * music, download, apk and internal memory tiles navigate directly, with no interstitial.
 */
package com.ValteRix.advacnezipfilemanager;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.advacnezipfilemanager.manager.app.FolderActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class ScreenManager extends AppCompatActivity {

    /**
     * Set before each proceed call: "a1" finishes, "a2" opens the gallery listing, "a3" opens the
     * document listing. Every branch calls equals on it, so it must not be null when an ad closes.
     */
    public String action;

    public InterstitialAd interstitialAd_facebook;

    public com.google.android.gms.ads.InterstitialAd interstitialAd;

    public RelativeLayout galleryLayout, videoLayout, musicLayout, downloadLayout, internalMemoryLayout, apkLayout, documentLayout;
    public TextView freeSpaceText;
    public ImageView backButton;
    public com.google.android.gms.ads.AdView googleBannerAd;
    public com.facebook.ads.AdView facebookBannerAd;
    public LinearLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmanager);

        MobileAds.initialize(ScreenManager.this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        /**Intialize the banner ad*/
        bannerContainer = (LinearLayout)findViewById(R.id.banner_container);
        googleBannerAd = (com.google.android.gms.ads.AdView)findViewById(R.id.adView);

        // The Facebook banner is shown first, and the AdMob view stays hidden unless the Facebook
        // banner reports an error.
        bannerContainer.setVisibility(View.VISIBLE);
        googleBannerAd.setVisibility(View.GONE);

        facebookBannerAd = new com.facebook.ads.AdView(ScreenManager.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookBannerAd);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On a Facebook error the container is hidden, and the AdMob banner is shown and
                // loaded in its place.
                bannerContainer.setVisibility(View.GONE);
                googleBannerAd.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                googleBannerAd.loadAd(adRequest);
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
        facebookBannerAd.loadAd(facebookBannerAd.buildLoadAdConfig().withAdListener(adListener).build());


        /**For Intrial Ad*/
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                if ((interstitialAd.isLoading() && interstitialAd.isLoaded())) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                // The navigation deferred by proceed runs here once the ad closes. These branches
                // must stay in step with proceed and with the Facebook dismiss callback.
                if (action.equals("a1")){
                    finish();

                }else if (action.equals("a2")){
                    Intent gallery = new Intent(ScreenManager.this, ScreenFileListing.class);
                    gallery.putExtra("key","gallery");
                    startActivity(gallery);

                }else if (action.equals("a3")){
                    Intent document = new Intent(ScreenManager.this, ScreenFileListing.class);
                    document.putExtra("key","doc");
                    startActivity(document);
                }
            }
        });


        /**Inisial ad for the facebook*/
        interstitialAd_facebook = new InterstitialAd(ScreenManager.this, getString(R.string.facebook_intrestial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading the next Facebook interstitial before navigating, so that a later
                // proceed call may have one ready.
                interstitialAd_facebook.loadAd();

                if (action.equals("a1")){
                    finish();

                }else if (action.equals("a2")){
                    Intent gallery = new Intent(ScreenManager.this, ScreenFileListing.class);
                    gallery.putExtra("key","gallery");
                    startActivity(gallery);

                }else if (action.equals("a3")){
                    Intent document = new Intent(ScreenManager.this, ScreenFileListing.class);
                    document.putExtra("key","doc");
                    startActivity(document);
                }
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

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
        // The other listener callbacks are empty, so a failed load only leaves isAdLoaded false
        // and proceed navigates at once.
        interstitialAd_facebook.loadAd(
                interstitialAd_facebook.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        /**Declare views*/
        backButton = (ImageView)findViewById(R.id.back);

        /**Set OnClickListener on backButton*/
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               action = "a1";
               proceed();
            }
        });

        galleryLayout = (RelativeLayout)findViewById(R.id.gallery_linear);
        videoLayout = (RelativeLayout)findViewById(R.id.video_linear);
        musicLayout = (RelativeLayout)findViewById(R.id.music_linear);
        downloadLayout = (RelativeLayout)findViewById(R.id.download_linear);
        internalMemoryLayout = (RelativeLayout)findViewById(R.id.internal_memory);
        apkLayout = (RelativeLayout)findViewById(R.id.apk_linear);
        documentLayout = (RelativeLayout)findViewById(R.id.document_linear);
        freeSpaceText = (TextView)findViewById(R.id.text_free_usable);


        /**Set OnClickListener on galleryLayout*/
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               action = "a2";
               proceed();
            }
        });

        /**Set OnClickListener on video button*/
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike gallery and document, this tile and the music and apk tiles open their
                // listing directly, without going through proceed.
                Intent video = new Intent(ScreenManager.this, ScreenFileListing.class);
                video.putExtra("key","video");
                startActivity(video);
            }
        });

        /**Set OnClickListener on Music*/
        musicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent audio = new Intent(ScreenManager.this, ScreenFileListing.class);
               audio.putExtra("key","audio");
               startActivity(audio);
            }
        });


        /**Set OnClickListener on downloadLayout*/
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folder screens take the "abc" extra: "download" here and "inter" for internal
                // memory.
                Intent download = new Intent(ScreenManager.this, FolderActivity.class);
                download.putExtra("abc","download");
                startActivity(download);
            }
        });

        /**Set OnClickListener on apk Layout*/
        apkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent apk = new Intent(ScreenManager.this, ScreenFileListing.class);
                apk.putExtra("key","apk");
                startActivity(apk);
            }
        });

        /**Set OnClickListener on documentLayout*/
        documentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                action = "a3";
                proceed();
            }
        });


        /**The follwing code calculate the total memory and free memory*/
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The block size and count stay 0 below API 18 (JELLY_BEAN_MR2), so the text then reads "0
        // free out of 0".
        long blockSize = 0;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
        }

        long totalBlocks = 0;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBlocks = stat.getBlockCountLong();
        }

        // For example, 7,864,320 blocks of 4096 bytes is 32,212,254,720 bytes, which formatSize
        // turns into "30GB".
        String total_space =  formatSize(totalBlocks * blockSize);


        File path1 = Environment.getDataDirectory();
        StatFs stat1 = new StatFs(path1.getPath());

        long blockSize1 = 0;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize1 = stat1.getBlockSizeLong();
        }
        long availableBlocks = 0;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            // getAvailableBlocksLong counts only the blocks available to apps, which can be fewer
            // than all free blocks.
            availableBlocks = stat1.getAvailableBlocksLong();
        }

        String available_space =  formatSize(availableBlocks * blockSize1);

        freeSpaceText.setText(available_space+ " free" + " out of " + total_space);


        internalMemoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent internal = new Intent(ScreenManager.this, FolderActivity.class);
                internal.putExtra("abc","inter");
                startActivity(internal);
            }
        });
    }


    /** Formate the size of total memory and free memory by size in KB,MB,GB*/

    public static String formatSize(long size) {
        // Divides by 1024 at most three times, and each division truncates: 1,536 bytes gives
        // "1KB", and 512 bytes gives "512" with no suffix. Sizes stop at GB, so 2,199,023,255,552
        // bytes gives "2,048GB".
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas are inserted every three digits from the right, moving left. For example, 1000
        // bytes has length 4, so a comma goes at offset 1, giving "1,000".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        // The suffix is appended with no space, so a value reads like "30GB".
        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /** On back key press call interstitial ad and back press  */
    @Override
    public void onBackPressed(){
        // super is not called: the activity finishes in proceed, either at once or after the
        // interstitial closes.
        action = "a1";
        proceed();
    }


    /** Handle the toolbar home button like the back button */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar home item is handled, routed like back; other items return false so the
        // system keeps handling them.
        switch (item.getItemId() ) {
            case   android.R.id.home: {
                action = "a1";
                proceed();
                return true;
            }
        }

        return false;
    }


    /** On activity destroy , destroy the banner and interstitial ad  */
    @Override
    public void onDestroy() {
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }

        if (interstitialAd_facebook != null) {
            interstitialAd_facebook.destroy();
        }
        super.onDestroy();
    }


    /** Decide which activity to show and proceed accordingly*/
    public void proceed(){
        // AdMob is tried first, then Facebook. While an ad is showing, navigation waits for its
        // close callback. Otherwise both ads are requested again and the navigation runs now.
        if ((interstitialAd.isLoaded())) {
            interstitialAd.show();
        } else if ((interstitialAd_facebook != null) && interstitialAd_facebook.isAdLoaded()) {
            interstitialAd_facebook.show();
        }else {
            interstitialAd_facebook.loadAd();
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            if (action.equals("a1")){
                finish();

            }else if (action.equals("a2")){
                Intent gallery = new Intent(ScreenManager.this, ScreenFileListing.class);
                gallery.putExtra("key","gallery");
                startActivity(gallery);

            }else if (action.equals("a3")){
                Intent document = new Intent(ScreenManager.this, ScreenFileListing.class);
                document.putExtra("key","doc");
                startActivity(document);
            }
        }
    }

}
