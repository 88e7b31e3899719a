/*
 * Lists the plain files of the folder passed in the "path" intent extra and extracts zip archives
 * in the background. onCreate loads an AdMob banner with a Facebook fallback and preloads an AdMob
 * and a Facebook interstitial. It also builds a looping progress dialog and fills a vertical
 * RecyclerView from getFiles. Each exit first sets popAction and then calls proceed, which either
 * shows a loaded interstitial and leaves the action to that ad's dismiss callback, or runs the
 * action at once. UnzipTask runs the static unzip between showing and dismissing progressDialog,
 * then shows a toast on failure or a dialog on success.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;

import app.adapters.ZipFileAdapter;
import app.listeners.ScreenAllZipConfirmListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ScreenAllZipFile extends AppCompatActivity{

    /**
     * Holds the Facebook banner, which is made visible only after the AdMob banner fails to load.
     */
    public LinearLayout bannerContainer_zipScreen;
    /**
     * Created only in the AdMob failure callback, so it stays null while the AdMob banner works;
     * onDestroy checks for that before destroying it.
     */
    public com.facebook.ads.AdView adView;

    public InterstitialAd interstitialAd_facebook;

    public AdView adView_admob;
    public com.google.android.gms.ads.InterstitialAd interstitialAd;

    public ImageView backIcon_allZip;
    public RecyclerView zipFiles;
    public ZipFileAdapter zipFileAdapter;
    /**
     * Not cancelable, so it stays on screen until UnzipTask's onPostExecute dismisses it.
     */
    public Dialog progressDialog;
    /**
     * folderPath is the listed folder and path is the file handed to ScreenViewZipFile. popAction
     * picks the step after an interstitial: "a1" and "a3" finish, "a2" opens the viewer. It must
     * be set before proceed runs or an ad closes, because every branch calls equals on it.
     */
    public String folderPath,path,popAction;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screeballzipfile);


        // The completion callback is empty, and the ads below are requested right away without
        // waiting for it.
        MobileAds.initialize(ScreenAllZipFile.this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });


        /** For banner Ad */
        bannerContainer_zipScreen = (LinearLayout)findViewById(R.id.banner_container);
        adView_admob = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView_admob.loadAd(adRequest);
        adView_admob.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // On AdMob failure the banners swap: the container is shown, the AdMob view is
                // hidden, and a new Facebook banner 50dp high is added and loaded.
                bannerContainer_zipScreen.setVisibility(View.VISIBLE);
                adView_admob.setVisibility(View.GONE);
                adView = new com.facebook.ads.AdView(ScreenAllZipFile.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
                bannerContainer_zipScreen.addView(adView);
                adView.loadAd();

            }
        });


        /**For Intrial Ad*/
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if ((interstitialAd.isLoading() && interstitialAd.isLoaded())) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                // The action deferred by proceed runs here once the ad closes. These branches must
                // stay in step with proceed's fallback branch and with the Facebook dismiss
                // callback.
                if (popAction.equals("a1")){
                    finish();

                }else if (popAction.equals("a2")){
                    Intent viewIntent = new Intent(ScreenAllZipFile.this, ScreenViewZipFile.class);
                    viewIntent.putExtra("path",path);
                    startActivity(viewIntent);

                }else if (popAction.equals("a3")){
                    finish();
                }
            }
        });


        /**Inisial ad for the facebook*/
        interstitialAd_facebook = new InterstitialAd(ScreenAllZipFile.this, getString(R.string.facebook_intrestial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading the next Facebook interstitial so that a later proceed call may
                // have one ready.
                interstitialAd_facebook.loadAd();

                if (popAction.equals("a1")){
                    finish();

                }else if (popAction.equals("a2")){
                    Intent viewIntent = new Intent(ScreenAllZipFile.this, ScreenViewZipFile.class);
                    viewIntent.putExtra("path",path);
                    startActivity(viewIntent);

                }else if (popAction.equals("a3")){
                    finish();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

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
        // The listener is attached through the load config. Its callbacks other than dismiss are
        // empty, so a failed load only leaves isAdLoaded false and proceed falls through to acting
        // at once.
        interstitialAd_facebook.loadAd(
                interstitialAd_facebook.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        /**Custom ProgressDiologue*/
        progressDialog = new Dialog(ScreenAllZipFile.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.backup_dialog);
        LottieAnimationView dialogAnimatedView = (LottieAnimationView)progressDialog.findViewById(R.id.downloaded);
        // The animation loops at double speed for as long as the dialog is showing.
        dialogAnimatedView.playAnimation();
        dialogAnimatedView.loop(true);
        dialogAnimatedView.setSpeed(2f);


        /**Initialize Views*/
        backIcon_allZip = (ImageView)findViewById(R.id.back);
        zipFiles = (RecyclerView)findViewById(R.id.recyclerview_zip_files);
        backIcon_allZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popAction = "a1";
                proceed();
            }
        });


        /** Settting the zips files recyclerView*/
        zipFiles.hasFixedSize();
        LinearLayoutManager verticalManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        zipFiles.setLayoutManager(verticalManager);


        /**Getting the list of zip files from the folder passed in the intent*/
        folderPath = getIntent().getStringExtra("path");
        // getFiles skips subfolders and returns an empty list when the folder can't be read; each
        // path is logged before the adapter takes the list.
        ArrayList<String> zipArrayList = getFiles(folderPath);
        for (int i=0;i<zipArrayList.size();i++){
            Log.e("uris", ""+zipArrayList.get(i));
        }


        /**Setting the adapter*/
        zipFileAdapter = new ZipFileAdapter(ScreenAllZipFile.this,zipArrayList);
        zipFiles.setAdapter(zipFileAdapter);

    }


    /**Method to unzip the zipFiles*/

    public static Boolean unzip(final String zipFile, final String location) {
        // Writes every entry of zipFile under location and returns true. It returns false after
        // logging any IOException, including the escape check below; other exceptions propagate.
        // Existing files are overwritten, and a failure partway leaves the earlier entries on
        // disk.
        int size;
        final int BUFFER_SIZE = 8192;

        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            byte[] buffer = new byte[BUFFER_SIZE];
            // The canonical form resolves ".." and links, so the prefix test below compares
            // resolved paths on both sides.
            String destDirPath = new File(location, "").getCanonicalPath();
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                // the first path segment of the entry is dropped
                String name = ze.getName();
                // For example, "docs/a/b.txt" is written to location/a/b.txt. "b.txt", with no
                // slash, keeps its whole name because indexOf gives -1 and substring(0) returns
                // the full string. A top-level folder entry "docs/" maps to location itself.
                File unzipFile = new File(location, name.substring(name.indexOf("/") + 1));

                // the entry must resolve to a path inside the target directory
                String unzipPath = unzipFile.getCanonicalPath();
                // Equality admits the top-level folder case. The appended separator keeps a
                // sibling such as /sdcard/out2 from passing for /sdcard/out. For example, with
                // location /sdcard/out, the entry "x/../../etc/f" resolves to /etc/f and is
                // rejected, which stops the whole extraction with false.
                if (!unzipPath.equals(destDirPath)
                        && !unzipPath.startsWith(destDirPath.endsWith(File.separator) ? destDirPath : destDirPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + name);
                }

                // check for and create the target directory if it doesn't exist
                File parentDir = ze.isDirectory() ? unzipFile : unzipFile.getParentFile();
                if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                    throw new FileNotFoundException("Invalid path: " + parentDir.getAbsolutePath());
                }
                if (ze.isDirectory()) {
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(unzipFile);
                try {
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so this loop copies exactly one entry.
                    while ((size = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, size);
                    }
                } finally {
                    fout.close();
                }
            }

            return true;
        } catch (IOException ioe) {
            Log.e("agh", "" + ioe.getMessage());
            return false;
        } finally {
            // zin is still null when opening the file threw, for example when zipFile is missing,
            // so there is nothing to close.
            if (null != zin) {
                try {
                    zin.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /** Handle the toolbar home button like the back button */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar home item is handled, routed like a back press; other items return
        // false so the system keeps handling them.
        switch (item.getItemId() ) {
            case   android.R.id.home: {
                popAction = "a1";
                proceed();
                return true;
            }
        }

        return false;
    }



    /** On back key press call interstitial ad and back press  */
    @Override
    public void onBackPressed(){
        // super is not called: the activity finishes in proceed, either at once or after the
        // interstitial closes.
        popAction = "a1";
        proceed();
    }

    /** Show the properties dialog of a file */
    public void showProperties(String name, String path, String size, String date){
        // Fills four text views of the dialog layout with the caller's strings and shows them
        // under a "Properties" title with an OK button that dismisses it.
        AlertDialog.Builder builder_properties = new AlertDialog.Builder(ScreenAllZipFile.this);
        LayoutInflater inflater_properties = LayoutInflater.from(ScreenAllZipFile.this);
        View dialogView_properties = inflater_properties.inflate(R.layout.dialog, null);
        builder_properties.setView(dialogView_properties);

        TextView nameText = (TextView)dialogView_properties.findViewById(R.id.t5);
        TextView pathText = (TextView)dialogView_properties.findViewById(R.id.t6);
        TextView sizeText = (TextView)dialogView_properties.findViewById(R.id.t7);
        TextView dateText = (TextView)dialogView_properties.findViewById(R.id.t8);

        builder_properties.setTitle("Properties");
        nameText.setText(name);
        pathText.setText(path);
        sizeText.setText(""+size);
        dateText.setText(""+date);

        builder_properties.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert_properties = builder_properties.create();
        alert_properties.show();
    }

    /**Get all the files list from folder*/
    public ArrayList<String> getFiles(String filePath) {
        // listFiles returns null when the path is not a readable directory. The loop then throws
        // NullPointerException, which the catch logs, so an empty list is returned. A null
        // filePath throws the same way in the File constructor.
        String directoryPath = new File(filePath).getPath().toString();
        ArrayList<String> myList = new ArrayList<>();


        try {
            File f = new File(directoryPath);
            File[] file = f.listFiles();
            for (File file1 : file) {
                if (!file1.isDirectory())
                    myList.add(file1.getPath());
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.toString());
        }

        return myList;
    }

    /** Decide which activity to show and proceed accordingly*/
    public void proceed(){
        // AdMob is tried first, then Facebook. While an ad is showing, the action waits for that
        // ad's close callback. Otherwise both ads are requested again and the action runs now.
        if ((interstitialAd.isLoaded())) {
            interstitialAd.show();
        } else if ((interstitialAd_facebook != null) && interstitialAd_facebook.isAdLoaded()) {
            interstitialAd_facebook.show();
        }else {
            interstitialAd_facebook.loadAd();

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            if (popAction.equals("a1")){
                finish();

            }else if (popAction.equals("a2")){
                Intent viewIntent = new Intent(ScreenAllZipFile.this, ScreenViewZipFile.class);
                viewIntent.putExtra("path",path);
                startActivity(viewIntent);

            }else if (popAction.equals("a3")){
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        if (interstitialAd_facebook != null) {
            interstitialAd_facebook.destroy();
        }
        super.onDestroy();
    }



    /**
     * An inner task that uses the activity's progressDialog and the static unzip. doInBackground
     * ignores its varargs and reads zipPath and destPath from the constructor.
     */
    public class UnzipTask extends AsyncTask<String, Void, Void> {
        public String zipPath,destPath;
        /**
         * Written on the background thread and read in onPostExecute on the UI thread, which
         * AsyncTask runs after doInBackground returns.
         */
        public boolean extracted;
        public final ScreenAllZipFile owner = ScreenAllZipFile.this;

        public UnzipTask(Context context, String zipPath_task, String destPath_task) {
            zipPath = zipPath_task;
            destPath = destPath_task;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(String... voids) {


            String p = zipPath;
            String p1 = destPath;
            extracted = unzip(p,p1);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (!extracted) {
                // On failure only a toast is shown; files written before the failing entry stay in
                // place.
                Toast.makeText(ScreenAllZipFile.this, "Unable to extract the file", Toast.LENGTH_LONG).show();
                return;
            }

            /**Success Dialogue*/
            final Dialog successDialog = new Dialog(ScreenAllZipFile.this);
            successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            successDialog.setCancelable(false);
            successDialog.setContentView(R.layout.savedialog);
            successDialog.setCancelable(false);

            TextView path = (TextView) successDialog.findViewById(R.id.txt);
            Button open = (Button) successDialog.findViewById(R.id.open);
            Button close = (Button) successDialog.findViewById(R.id.close);

            path.setText(destPath);

            // The open button's handler receives this task and the success dialog.
            open.setOnClickListener(new ScreenAllZipConfirmListener(this, successDialog));

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.dismiss();
                }
            });

            successDialog.show();
        }
    }



}
