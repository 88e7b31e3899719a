/*
 * Lists one category of device files, chosen by the intent's "key" extra, in a RecyclerView and
 * zips the files the user selects. Gallery, video, audio and download items come from MediaStore
 * queries made on the main thread in onCreate, while apk and document items come from a recursive
 * walk of external storage on a background AsyncTask that posts adapters back to the UI thread.
 * showSelectionBar stores the selected paths in selectedPaths, which the zip-name dialogs later
 * read and clear. Pressing compress shows an AdMob or Facebook interstitial if one is loaded, and
 * closing that ad opens the dialog; if neither is loaded, the dialog opens at once. A confirmed
 * dialog calls compressFiles, whose ZipTask shows progressDialog during the work and a result
 * dialog afterwards, so progressDialog must exist, as it does once onCreate has finished.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.MobileAds;

import app.listeners.CancelListingDialogListener;
import app.listeners.CreateZipClickListener;
import app.listeners.DismissFileDialogListener;
import app.listeners.DismissFolderDialogListener;
import app.listeners.EmptyListingDialogListener;
import app.listeners.OpenAllZipScreenListener;
import app.listeners.OpenZipScreenListener;
import app.adapters.ApkListAdapter;
import app.adapters.AudioListAdapter;
import app.adapters.ExtractAdapter;
import app.adapters.FileListAdapter;
import app.adapters.FileListAdapter2;
import app.adapters.VideoListAdapter;
import app.models.AudioItem;
import app.models.FileEntry;
import app.models.FileEntry2;
import app.models.FileItem;
import app.models.FileItem2;
import app.models.ListItem;
import app.listeners.util.ZipCompressor;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import java.io.File;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScreenFileListing extends AppCompatActivity {

    /**
     * The bar that shows the selection count and size; showSelectionBar makes it visible and
     * hideSelectionBar hides it.
     */
    public RelativeLayout selectionLayout;
    /**
     * The same list object that was passed to showSelectionBar, not a copy. It stays null until
     * that method has run, and each zip dialog clears it after starting a task.
     */
    public ArrayList<String> selectedPaths;
    public AudioListAdapter audioAdapter;
    public VideoListAdapter videoAdapter;
    public FileListAdapter2 docAdapter;
    public ImageView backButton;
    public RecyclerView recyclerView;
    /**
     * Built at the end of onCreate from the backup_dialog layout. It cannot be cancelled by the
     * user and is dismissed only in the tasks' onPostExecute.
     */
    public Dialog progressDialog;
    /**
     * The "key" intent extra, which selects one of the loading branches in onCreate.
     */
    public String mediaType;
    /**
     * Holds the raw DATE_MODIFIED text of the last row read by the video, audio or download loop.
     */
    public String modifiedDate;
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    public InterstitialAd facebookInterstitial;
    public LinearLayout bannerContainer;
    public com.facebook.ads.AdView facebookBannerView;
    public AdView bannerAdView;

    // for apk files
    public ArrayList apkItems = new ArrayList();

    // for documents
    public ArrayList docItems = new ArrayList();

    // for gallery
    public ArrayList mediaItems = new ArrayList();


    //Method to find the Apk files in Device
    public void findApkFiles(File root) {
        // Walks the tree depth first, and the nested call for a subfolder catches its own
        // exceptions, so an unreadable folder is silently skipped while its parent keeps scanning.
        // Only names ending in lowercase ".apk" match, so "App.APK" is not listed.
        try {
            File[] filesAndFolders = root.listFiles();
            if (filesAndFolders != null && filesAndFolders.length > 0) {
                for (int i = 0; i < filesAndFolders.length; i++) {
                    if (filesAndFolders[i].isDirectory()) {
                        findApkFiles(filesAndFolders[i]);
                    } else if (filesAndFolders[i].getName().endsWith(".apk")) {
                        // The size text comes from formatBytes; a file of 1536 bytes becomes "1.5
                        // KB".
                        String size = formatBytes(filesAndFolders[i].length());
                        String apkFilePath = String.valueOf(filesAndFolders[i].getAbsoluteFile());

                        // getPackageArchiveInfo parses the manifest inside the archive file, so
                        // this step is the slow part of the scan.
                        PackageManager packageManager = getPackageManager();
                        // getPackageArchiveInfo returns null for an archive it cannot parse, which
                        // is left out while the scan goes on with the next entry.
                        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, 0);
                        if (packageInfo == null) continue;
                        // loadIcon below resolves the icon through these source paths, and
                        // getPackageArchiveInfo does not fill them in for an archive that is not
                        // installed.
                        packageInfo.applicationInfo.sourceDir = apkFilePath;
                        packageInfo.applicationInfo.publicSourceDir = apkFilePath;
                        long millisecond = filesAndFolders[i].lastModified();
                        // lastModified is in milliseconds and is formatted as day/month/year in
                        // the default time zone.
                        String dateString = new SimpleDateFormat("dd/MM/yyyy").format(new Date(millisecond));

                        Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
                        FileItem item = new FileItem();
                        item.name = filesAndFolders[i].getName();
                        item.path = filesAndFolders[i].getPath();
                        item.date = dateString;
                        item.size = size;
                        item.icon = icon;
                        // apkItems accumulates across calls, so a second scan without clearing it
                        // first would list every archive twice; refreshFiles clears it before
                        // rescanning.
                        apkItems.add(item);
                    }

                    // Runs once per directory entry, not once per scan, so the list redraws with a
                    // fresh adapter as items arrive. The adapter is posted through runOnUiThread
                    // because this method runs on the background task started in onCreate.
                    ApkListAdapter adp = new ApkListAdapter(apkItems, this);
                    runOnUiThread(() -> recyclerView.setAdapter(adp));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Follows the same recursive pattern as findApkFiles but keeps a fixed set of lowercase
     * extensions. Suffix matching is exact, so ".htm" and ".html" are each listed separately, and
     * a name such as "a.json" does not match ".js".
     */
    public void findDocumentFiles(File root) {
        try {
            File[] filesAndFolders = root.listFiles();
            if (filesAndFolders != null && filesAndFolders.length > 0) {
                int i = 0;
                while (i < filesAndFolders.length) {
                    if (filesAndFolders[i].isDirectory()) {
                        findDocumentFiles(filesAndFolders[i]);
                    } else if (filesAndFolders[i].getName().endsWith(".pdf") || filesAndFolders[i].getName().endsWith(".docx") || filesAndFolders[i].getName().endsWith(".doc") ||
                            filesAndFolders[i].getName().endsWith(".html") || filesAndFolders[i].getName().endsWith(".jsp") || filesAndFolders[i].getName().endsWith(".htm") || filesAndFolders[i].getName().endsWith(".js") ||
                            filesAndFolders[i].getName().endsWith(".php") || filesAndFolders[i].getName().endsWith(".ppt") || filesAndFolders[i].getName().endsWith(".pptx") || filesAndFolders[i].getName().endsWith(".jar") ||
                            filesAndFolders[i].getName().endsWith(".zip") || filesAndFolders[i].getName().endsWith(".rar") || filesAndFolders[i].getName().endsWith(".gz") || filesAndFolders[i].getName().endsWith(".xls")
                            || filesAndFolders[i].getName().endsWith(".xlsx")) {
                        // Documents carry no icon, so only the name, path, size and date are
                        // stored.
                        String size = formatBytes(filesAndFolders[i].length());
                        long millisecond = filesAndFolders[i].lastModified();
                        String dateString = new SimpleDateFormat("dd/MM/yyyy").format(new Date(millisecond));

                        FileItem2 item = new FileItem2();
                        item.name = filesAndFolders[i].getName();
                        item.path = filesAndFolders[i].getPath();
                        item.size = size;
                        item.date = dateString;
                        docItems.add(item);
                    }
                    // The index advances before the adapter is posted; a missing increment would
                    // loop forever on the first entry.
                    i++;
                    // Also stored in docAdapter, so the field always refers to the adapter most
                    // recently posted by the scan.
                    FileListAdapter2 adp = docAdapter = new FileListAdapter2(docItems, this);
                    runOnUiThread(() -> recyclerView.setAdapter(adp));
                }
            }
        } catch (Exception e) {

        }
    }

    // method to shw the properties of files
    public void showProperties(String name, String path, String size, String date) {
        // Shows name, path, size and date in one dialog whose single OK button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The four views t5 to t8 receive name, path, size and date in that order, exactly as
        // passed, with no formatting.
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog, null);
        builder.setView(v);
        TextView textView1 = v.findViewById(R.id.t5);
        TextView textView2 = v.findViewById(R.id.t6);
        TextView textView3 = v.findViewById(R.id.t7);
        TextView textView4 = v.findViewById(R.id.t8);
        builder.setTitle("Properties");
        textView1.setText(name);
        textView2.setText(path);
        textView3.setText(size);
        textView4.setText(date);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Zips a list of files on a background thread with zip4j, surrounded by the shared
     * progressDialog, then reports success in a dialog whose buttons hand this task and the dialog
     * to listener classes.
     */
    public class ZipTask extends AsyncTask<ArrayList<File>, Void, Void> {
        public ArrayList<File> filesToZip;
        public String zipName;
        public String outputDir;
        /**
         * Stays false unless addFiles returns without a ZipException; onPostExecute reads it to
         * choose between the failure toast and the result dialog.
         */
        public boolean zipped;
        /**
         * Gives listener classes that receive this task a reference to the enclosing activity.
         */
        public final ScreenFileListing owner = ScreenFileListing.this;

        public ZipTask(Context context, ArrayList<File> filesToZip, String zipName, String outputDir) {
            this.zipName = zipName;
            this.outputDir = outputDir;
            this.filesToZip = filesToZip;
        }

        /**
         * Runs on the UI thread before doInBackground, so progressDialog must already have been
         * built in onCreate.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(ArrayList<File>... params) {
            try {
                ZipParameters parameters = new ZipParameters();
                // Joins outputDir and zipName with no separator, so outputDir must end in "/". For
                // example, ".../Zip and UnZip/Zip/" plus "photos.zip" gives the archive path; the
                // calls in this class pass directories that end in "/".
                ZipFile zipFile = new ZipFile(outputDir + zipName);
                zipFile.addFiles(filesToZip, parameters);
                zipped = true;
            } catch (ZipException e) {
                // After a ZipException, zipped stays false and the user sees the toast instead of
                // the result dialog.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // On failure only a toast appears, and the method returns before the result dialog is
            // built.
            if (!zipped) {
                Toast.makeText(ScreenFileListing.this, "Unable to zip the files", Toast.LENGTH_LONG).show();
                return;
            }
            // Made non-cancelable, so the dialog closes only through one of its two buttons.
            final Dialog dialog = new Dialog(ScreenFileListing.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.savedialog);
            dialog.setCancelable(false);
            TextView text = (TextView) dialog.findViewById(R.id.txt);
            Button dialogButton = (Button) dialog.findViewById(R.id.open);
            Button dialogButtonClose = (Button) dialog.findViewById(R.id.close);
            text.setText(zipName);
            // The open and close buttons get listener objects built from this task and the dialog.
            dialogButton.setOnClickListener(new OpenZipScreenListener(this, dialog));
            dialogButtonClose.setOnClickListener(new DismissFileDialogListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Zips a single file through ZipCompressor rather than zip4j, with the same progress handling
     * as ZipTask but different listeners on the result dialog.
     */
    public class BackupTask extends AsyncTask<File, Void, Void> {
        public String zipName;
        public String outputDir;
        public boolean zipped;
        public final ScreenFileListing owner = ScreenFileListing.this;

        public BackupTask(Context context, String zipName, String outputDir) {
            this.zipName = zipName;
            this.outputDir = outputDir;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(File... params) {

            progressDialog.show();
            // Only the first argument is compressed; any further files are only written to the
            // log. backupFile passes exactly one.
            File file = params[0];
            for (int i = 0; i < params.length; i++) {
                Log.e("kl", "" + params[i]);
            }
            // Wrapped in a one-element list because compress takes a list of paths.
            String mimageName = file.getPath().toString();
            ArrayList<String> mList = new ArrayList<>();
            mList.add(mimageName);
            ZipCompressor zipCompressor = new ZipCompressor();
            // compress reports success through its boolean return rather than an exception, and
            // that value goes straight into zipped.
            zipped = zipCompressor.compress(mList, zipName, outputDir);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before the zipped check, so the progress dialog closes on both success and
            // failure.
            progressDialog.dismiss();
            if (!zipped) {
                Toast.makeText(ScreenFileListing.this, "Unable to zip the files", Toast.LENGTH_LONG).show();
                return;
            }
            final Dialog dialog = new Dialog(ScreenFileListing.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.savedialog);
            dialog.setCancelable(false);
            TextView text = (TextView) dialog.findViewById(R.id.txt);
            Button dialogButton = (Button) dialog.findViewById(R.id.open);
            Button dialogButtonClose = (Button) dialog.findViewById(R.id.close);
            text.setText(zipName);
            // Unlike ZipTask, the buttons get the folder-oriented listener classes.
            dialogButton.setOnClickListener(new OpenAllZipScreenListener(this, dialog));
            dialogButtonClose.setOnClickListener(new DismissFolderDialogListener(this, dialog));
            dialog.show();
        }
    }

    //this method will compress the current files in background
    public void compressFiles(ArrayList<File> filesToZip, String zipName, String outputDir) {
        // doInBackground reads the list from the task's field; the list passed to execute is not
        // read there.
        new ZipTask(this, filesToZip, zipName, outputDir).execute(filesToZip);
    }


    //this method will compress a single file in background
    public void backupFile(File file, String zipName, String outputDir) {
        // The file goes to execute and becomes params[0] in doInBackground.
        new BackupTask(this, zipName, outputDir).execute(file);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: ads are set up first, then the list is loaded for mediaType, and
        // progressDialog is created last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenfilelisting);

        // The completion callback is empty, so the banner request below is made without waiting
        // for initialisation.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        bannerContainer = findViewById(R.id.banner_container);

        // The AdMob banner is requested first; the Facebook banner is created only if this request
        // fails.
        bannerAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {

                // On failure the AdMob view is hidden and the container is shown, so that the
                // fallback banner takes its place.
                bannerContainer.setVisibility(View.VISIBLE);
                bannerAdView.setVisibility(View.GONE);

                // fall back to the Facebook banner
                facebookBannerView = new com.facebook.ads.AdView(ScreenFileListing.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
                // The Facebook view is added to the container before it loads, so it appears as
                // soon as its ad arrives.
                bannerContainer.addView(facebookBannerView);
                facebookBannerView.loadAd();
            }

        });

        // This interstitial sits between tapping compress and the zip-name dialog; closing it is
        // what opens the dialog.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestial));
        final AdRequest adIRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adIRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The reload runs only when isLoading and isLoaded both report true.
                if (interstitialAd.isLoading()) {
                    if (interstitialAd.isLoaded())
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ScreenFileListing.this);
                LayoutInflater inflater = LayoutInflater.from(ScreenFileListing.this);
                View v = inflater.inflate(R.layout.zip_dialog, null, false);
                final EditText compressName = (EditText) v.findViewById(R.id.compress_name);
                final Spinner spinner = (Spinner) v.findViewById(R.id.folder_name);
                // The spinner offers the folder names held in ScreenMain.folderNames, and its item
                // count decides below whether a subfolder is used.
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(ScreenFileListing.this, android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                builder.setView(v);
                builder.setTitle("Zip the current files");
                // An empty listener is enough for the builder to create the OK button. Its real
                // click handler is replaced after show(), so that an empty name leaves the dialog
                // open instead of letting AlertDialog dismiss it automatically.
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                };
                builder.setPositiveButton("OK", okListener);
                DialogInterface.OnClickListener cancelListener = new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };
                builder.setNegativeButton("Cancel", cancelListener);
                final AlertDialog zipDialog = builder.create();
                zipDialog.show();
                // getButton returns the button only after show(), which is why the handler is
                // attached at this point.
                Button dialogButton = zipDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = compressName.getText().toString();
                        // Only a zero-length name is rejected, so a name made only of spaces is
                        // accepted.
                        if (name.length() == 0) {
                            compressName.setError("file name cannot be empty");
                            compressName.requestFocus();
                        } else {
                            // The extension is always appended, so typing "photos" gives
                            // "photos.zip" and typing "photos.zip" gives "photos.zip.zip".
                            String zipName = name + ".zip";
                            // The base folder under external storage; it ends in "/" because
                            // ZipTask appends the file name directly.
                            String defaultPath = Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";

                            String outputDir;
                            ArrayList<File> filesToZip;
                            // with folders available, files are saved in the selected one, else in the default path
                            if (adapter.getCount() != 0) {
                                // Choosing a folder named "Work" gives ".../Zip and
                                // UnZip/Zip/Work/".
                                outputDir = defaultPath + spinner.getSelectedItem().toString() + "/";

                                filesToZip = new ArrayList<>();
                                // Needs selectedPaths to be non-null, which holds once
                                // showSelectionBar has run. Each path becomes a File in a new list
                                // owned by the task.
                                for (int i = 0; i < selectedPaths.size(); i++) {
                                    filesToZip.add(new File(selectedPaths.get(i).toString()));
                                }
                                //Let's zip the file in background
                                compressFiles(filesToZip, zipName, outputDir);
                            } else {

                                filesToZip = new ArrayList<>();
                                for (int i = 0; i < selectedPaths.size(); i++) {
                                    filesToZip.add(new File(selectedPaths.get(i).toString()));
                                }
                                compressFiles(filesToZip, zipName, defaultPath);
                            }
                            // The task already holds its own File list, so clearing selectedPaths
                            // afterwards does not change what gets zipped.
                            zipDialog.dismiss();
                            // Because selectedPaths is the list that was handed to
                            // showSelectionBar, clearing it also empties that caller's list.
                            selectedPaths.clear();
                        }
                    }
                });

            }
        });

        // The Facebook interstitial is the second choice when the compress button finds the AdMob
        // one not loaded.
        facebookInterstitial = new InterstitialAd(this, getString(R.string.facebook_intrestial));

        final InterstitialAdListener fbInterListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading the next ad at once, then builds the same zip-name dialog as the
                // AdMob close handler.
                facebookInterstitial.loadAd();

                // Mirrors the dialog in the AdMob onAdClosed handler, including the OK handler
                // attached after show() and the folder or default-path choice.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(ScreenFileListing.this);
                LayoutInflater inflater1 = LayoutInflater.from(ScreenFileListing.this);
                View v1 = inflater1.inflate(R.layout.zip_dialog, null, false);
                final EditText compressName = (EditText) v1.findViewById(R.id.compress_name);
                final Spinner spinner = (Spinner) v1.findViewById(R.id.folder_name);
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(ScreenFileListing.this, android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                builder1.setView(v1);
                builder1.setTitle("Zip the current files");
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                };
                builder1.setPositiveButton("OK", okListener);
                DialogInterface.OnClickListener cancelListener = new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };
                builder1.setNegativeButton("Cancel", cancelListener);
                final AlertDialog zipDialog = builder1.create();
                zipDialog.show();
                Button dialogButton = zipDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = compressName.getText().toString();
                        if (name.length() == 0) {
                            compressName.setError("file name cannot be empty");
                            compressName.requestFocus();
                        } else {
                            String zipName = name + ".zip";
                            String defaultPath = Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";

                            String outputDir;
                            ArrayList<File> filesToZip;
                            // with folders available, files are saved in the selected one, else in the default path
                            if (adapter.getCount() != 0) {
                                outputDir = defaultPath + spinner.getSelectedItem().toString() + "/";

                                filesToZip = new ArrayList<>();
                                for (int i = 0; i < selectedPaths.size(); i++) {
                                    filesToZip.add(new File(selectedPaths.get(i).toString()));
                                }
                                //Let's zip the file in background
                                compressFiles(filesToZip, zipName, outputDir);
                            } else {

                                filesToZip = new ArrayList<>();
                                for (int i = 0; i < selectedPaths.size(); i++) {
                                    filesToZip.add(new File(selectedPaths.get(i).toString()));
                                }
                                compressFiles(filesToZip, zipName, defaultPath);
                            }
                            zipDialog.dismiss();
                            selectedPaths.clear();
                        }
                    }
                });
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
        // The listener is attached through the load config, and the dismiss handler above is what
        // opens the zip dialog on this path.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(fbInterListener)
                        .build());

        // this bck button to go back to previous screen
        backButton = (ImageView) findViewById(R.id.back);
        // Back simply finishes this activity and returns to the previous screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // getting data
        Intent intent = getIntent();
        // The intent must carry a "key" string extra. A value that matches none of the branches
        // below loads nothing and leaves the list empty.
        mediaType = intent.getStringExtra("key");
        //get instance of recyvler view
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // A vertical linear layout is shared by every branch; only the adapter differs.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // load the items of the requested type
        if (mediaType.equals("gallery")) {
            // Images are read from MediaStore on the main thread, newest DATE_TAKEN first.
            Uri allImagesuri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.Media.TITLE, MediaStore.Images.ImageColumns.SIZE};
            // The cursor is read to the end and closed before the adapter is set, so each row is
            // copied into mediaItems first.
            Cursor cursor = getApplicationContext().getContentResolver().query(allImagesuri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");


            int column_index_data, column_index_folder_name, column_index_id, thum, title, dateModfied;
            int size;
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            column_index_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            // Images.Thumbnails.DATA names the same "_data" column as Images.Media.DATA, so
            // imagePath receives the image file's own path.
            thum = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Thumbnails.DATA);
            // getColumnIndex, unlike getColumnIndexOrThrow, returns -1 for a missing column
            // instead of throwing.
            dateModfied = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            title = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            size = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

            while (cursor.moveToNext()) {
                // SIZE is read as text and parsed; a value of "2048" becomes "2.0 KB".
                String sizeText = formatBytes(Long.parseLong(cursor.getString(size)));
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                Calendar calendar = Calendar.getInstance();
                // date_modified is stored in seconds
                calendar.setTimeInMillis(Long.parseLong(cursor.getString(dateModfied)) * 1000L);

                // A new formatter and Calendar are built for each row; the output is
                // day/month/year in the default time zone.
                String dates = outputFormat.format(calendar.getTime());
                String path = cursor.getString(column_index_data);
                FileEntry2 item = new FileEntry2();
                item.path = path;
                item.imagePath = cursor.getString(thum);
                item.date = dates;
                item.name = cursor.getString(title);
                item.size = sizeText + "";
                mediaItems.add(item);
            }
            cursor.close();

            FileListAdapter adp = new FileListAdapter(this, mediaItems);
            recyclerView.setAdapter(adp);
        } else if (mediaType.equals("video")) {

            // Videos follow the gallery pattern but read DURATION as well, and they store ListItem
            // objects for VideoListAdapter.
            Uri allVideosuri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.Media.TITLE, MediaStore.Video.VideoColumns.SIZE};

            Cursor cursor = getApplicationContext().getContentResolver().query(allVideosuri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

            int size;
            int column_index_data, column_index_thum, column_index_title, column_index_duration, dateModfied;

            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
            // The thumbnail index is the DATA column, so thumbnailPath holds the video file's
            // path.
            column_index_thum = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
            column_index_duration = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
            Log.e("duration", "" + column_index_duration);
            column_index_title = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
            size = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
            dateModfied = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);


            while (cursor.moveToNext()) {

                String sizeText = formatBytes(Long.parseLong(cursor.getString(size)));
                // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get the milliseconds
                // that Date expects.
                modifiedDate = cursor.getString(dateModfied);
                Date date = null;
                // If parsing fails, date stays null and a toast appears. Formatting the null date
                // then throws inside the next try, and the empty catch drops that row.
                try {
                    date = new Date(Long.parseLong(modifiedDate) * 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(ScreenFileListing.this, "npt working", Toast.LENGTH_SHORT).show();
                }

                // Any failure in this block, such as a duration that does not parse, skips only
                // the current row, and the loop goes on.
                try {
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    String dates = simpleDateformat.format(date).toString();
                    String duration = cursor.getString(column_index_duration);
                    long millis = Long.parseLong(duration);
                    // DURATION is in milliseconds; 125000 becomes 125 seconds and then "0:02:05".
                    String durationText = formatDuration(millis / 1000);
                    String path = cursor.getString(column_index_data);
                    ListItem item = new ListItem();
                    item.path = path;
                    item.thumbnailPath = cursor.getString(column_index_thum);
                    item.duration = durationText;
                    item.date = dates;
                    item.title = cursor.getString(column_index_title);
                    item.subtitle = sizeText + "";
                    mediaItems.add(item);

                } catch (Exception e) {

                }

            }
            cursor.close();
            videoAdapter = new VideoListAdapter(this, mediaItems);
            // The adapter is kept in videoAdapter, so other members can reach it after the load.
            recyclerView.setAdapter(videoAdapter);

        } else if (mediaType.equals("audio")) {
            // Audio has no sort order in its query, so rows arrive in the provider's default
            // order.
            Uri allAudiosUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DATE_MODIFIED, MediaStore.Audio.Media.TITLE, MediaStore.Audio.AudioColumns.SIZE};

            // The projection holds six columns; the indexes below are looked up by name, so the
            // order of the columns does not matter.
            Cursor cursor = getApplicationContext().getContentResolver().query(allAudiosUri, projection, null, null, null);

            int size;
            int column_index_data, column_index_id, column_index_title, column_index_duration, dateModfied;

            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
            column_index_id = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            dateModfied = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED);
            column_index_duration = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION);
            column_index_title = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
            size = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE);


            // Each row is handled as in the video loop: a bad date or duration drops the row,
            // while a bad size throws outside the inner try.
            while (cursor.moveToNext()) {

                String sizeText = formatBytes(Long.parseLong(cursor.getString(size)));
                modifiedDate = cursor.getString(dateModfied);
                Date date = null;
                try {
                    date = new Date(Long.parseLong(modifiedDate) * 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(ScreenFileListing.this, "npt working", Toast.LENGTH_SHORT).show();
                }
                try {
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    String dates = simpleDateformat.format(date).toString();
                    String duration = cursor.getString(column_index_duration);
                    long millis = Long.parseLong(duration);
                    String durationText = formatDuration(millis / 1000);

                    String path = cursor.getString(column_index_data);
                    AudioItem item = new AudioItem();
                    item.path = path;
                    item.duration = durationText;
                    item.date = dates;
                    item.name = cursor.getString(column_index_title);
                    item.size = sizeText + "";
                    mediaItems.add(item);

                } catch (Exception e) {

                }
            }
            cursor.close();
            audioAdapter = new AudioListAdapter(this, mediaItems);
            recyclerView.setAdapter(audioAdapter);
        } else if (mediaType.equals("download")) {

            // Downloads come from MediaStore.Downloads and are shown with ExtractAdapter as
            // FileEntry objects.
            Uri allDownloadsUri = android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Downloads.DATA, MediaStore.Downloads.BUCKET_DISPLAY_NAME,
                    MediaStore.Downloads._ID, MediaStore.Downloads.DATA, MediaStore.Downloads.DURATION, MediaStore.Downloads.DATE_MODIFIED, MediaStore.Downloads.TITLE, MediaStore.Downloads.SIZE};
            // Rows are sorted newest DATE_TAKEN first, as in the gallery branch.
            Cursor cursor = getApplicationContext().getContentResolver().query(allDownloadsUri, projection, null, null, MediaStore.Downloads.DATE_TAKEN + " DESC");


            int column_index_data, column_index_folder_name, column_index_id, title, dateModfied;
            int size;
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Downloads.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(
                    MediaStore.Downloads.BUCKET_DISPLAY_NAME);
            column_index_id = cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID);
            dateModfied = cursor.getColumnIndex(MediaStore.Downloads.DATE_MODIFIED);
            title = cursor.getColumnIndexOrThrow(MediaStore.Downloads.TITLE);
            size = cursor.getColumnIndexOrThrow(MediaStore.Downloads.SIZE);


            // Unlike the video and audio loops, a null date is tolerated here: the ternary guards
            // the formatting, so the row is kept.
            while (cursor.moveToNext()) {
                String sizeText = formatBytes(Long.parseLong(cursor.getString(size)));
                modifiedDate = cursor.getString(dateModfied);
                Date date = null;
                try {
                    date = new Date(Long.parseLong(modifiedDate) * 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(ScreenFileListing.this, "npt working", Toast.LENGTH_SHORT).show();
                }
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                // A date that failed to parse yields null text instead of an exception.
                String dates = date == null ? null : simpleDateformat.format(date).toString();

                String path = cursor.getString(column_index_data);
                FileEntry item = new FileEntry();
                item.path = path;
                item.size = sizeText + "";
                item.name = cursor.getString(title);
                item.permissions = sizeText + "";
                mediaItems.add(item);

            }
            cursor.close();

            // The adapter is set only after the cursor has been fully read and closed.
            ExtractAdapter adp = new ExtractAdapter(this, mediaItems);
            recyclerView.setAdapter(adp);
        } else if (mediaType.equals("apk")) {
            // The full external-storage walk can be slow, so it runs off the main thread;
            // findApkFiles posts its own adapters to the UI thread.
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    findApkFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
                    return null;
                }
            }.execute();
        } else if (mediaType.equals("doc")) {
            // Runs the document walk in the same way; findDocumentFiles also updates docAdapter as
            // it posts.
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    findDocumentFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
                    return null;
                }
            }.execute();
        }

        // Looked up after loading has started. Adapters set synchronously in the MediaStore
        // branches could reach it before this line only if they called back during setAdapter.
        selectionLayout = (RelativeLayout) findViewById(R.id.relative_files_selected);

        // ProgressDialog
        progressDialog = new Dialog(ScreenFileListing.this);
        // Without a title, non-cancelable and immune to outside touches, so only the tasks can
        // dismiss it.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.backup_dialog);
        // The animation starts once here and loops at double speed for as long as the dialog
        // exists.
        LottieAnimationView animation = (LottieAnimationView) progressDialog.findViewById(R.id.downloaded);
        animation.playAnimation();
        animation.loop(true);
        animation.setSpeed(2.0F);
    }

    //Format for the name Duration of the Audio And Video
    public String formatDuration(long duration) {

        // The input is whole seconds, and each unit takes its remainder: 3725 gives 5 seconds and
        // 2 minutes.
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        // Hours wrap at 24 because of the modulo, so 90000 seconds (25 hours) is shown as
        // "1:00:00".
        long hours = (duration / (60 * 60)) % 24;
        // Hours are not padded while minutes and seconds are, so 3725 becomes "1:02:05".
        return String.format("%d:%02d:%02d", hours, minutes, seconds);

    }

    // Format for the File Size (kilo, mega, giga, tera, peta, exa)
    public static String formatBytes(long bytes) {
        // Math.abs(Long.MIN_VALUE) stays negative because of overflow, so that value is replaced
        // by Long.MAX_VALUE to keep the comparisons below valid.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        // Small values keep their sign and exact count, so 512 gives "512 B" and -100 gives "-100
        // B".
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        // The iterator starts on 'K', so a value that reaches this point is shown in kilobytes at
        // least.
        StringCharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each pass shifts value down by 10 bits and moves to the next unit letter. For 1536 the
        // first threshold, shifted by 40, is not exceeded, so the unit stays K. For 5000000 the
        // first threshold is exceeded but the second is not, so value becomes 4882 and the unit
        // becomes M.
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // The sign is restored after the magnitude work, so -1536 gives "-1.5 KB".
        value *= Long.signum(bytes);
        // The last division by 1024.0 supplies the decimal: 4882 / 1024.0 rounds to "4.8 MB".
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    public void showDocumentList() {
        // Rebuilds the adapter from the docItems gathered so far. It touches the RecyclerView
        // directly, so it has to be called on the UI thread.
        docAdapter = new FileListAdapter2(docItems, this);
        recyclerView.setAdapter(docAdapter);
    }

    /**
     * Deletes depth first, because File.delete removes a directory only when it is empty. Failed
     * deletes return false and are not reported.
     */
    public void deleteDirectory(File dir) {
        // listFiles returns null for a plain file or an unreadable folder, and then only
        // dir.delete below runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // The directory itself goes last; it stays on disk if any child could not be deleted.
        dir.delete();
    }

    public void refreshFiles() {
        // Clearing first stops the rescan from duplicating entries. The scan runs on the calling
        // thread, and each adapter is still posted through runOnUiThread.
        apkItems.clear();
        findApkFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
    }

    @Override
    public void onDestroy() {
        // Only the Facebook ad objects are released here, and each is checked for null first,
        // since the banner exists only after an AdMob banner failure.
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    public void hideSelectionBar() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        selectionLayout.setVisibility(View.INVISIBLE);

    }

    public void showSelectionBar(int selectedCount, String fileSize, ArrayList<String> selectedPath) {
        // Stores the caller's list by reference, so the zip dialogs later read and clear that same
        // list.
        selectedPaths = selectedPath;
        selectionLayout.setVisibility(View.VISIBLE);
        RelativeLayout compress = (RelativeLayout) findViewById(R.id.rel_compress);
        final TextView noOfFilesSelected = (TextView) findViewById(R.id.no_of_files_selected);
        final TextView sizeOfFiles = (TextView) findViewById(R.id.size_of_files);
        sizeOfFiles.setText("" + fileSize + "");
        noOfFilesSelected.setText(selectedCount + " Files Selected");

        // Each call replaces the previous click listener, so the newest selection is the one in
        // effect.
        compress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The AdMob interstitial is tried first, then the Facebook one; in both cases the
                // zip dialog opens from that ad's close callback.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else {
                        // With no ad ready, both ads are requested for the next press and the zip
                        // dialog opens at once, without an ad.
                        facebookInterstitial.loadAd();
                        AdRequest adIRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adIRequest);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ScreenFileListing.this);
                        LayoutInflater inflater = LayoutInflater.from(ScreenFileListing.this);
                        View v = inflater.inflate(R.layout.zip_dialog, null, false);
                        final EditText compressName = (EditText) v.findViewById(R.id.compress_name);
                        final Spinner spinner = (Spinner) v.findViewById(R.id.folder_name);
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(ScreenFileListing.this, android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        builder.setView(v);
                        builder.setTitle("Zip the current files");
                        // This path uses the listener classes in place of the inline handlers used
                        // by the ad-close paths.
                        DialogInterface.OnClickListener okListener = new EmptyListingDialogListener(ScreenFileListing.this);
                        builder.setPositiveButton("OK", okListener);
                        DialogInterface.OnClickListener cancelListener = new CancelListingDialogListener(ScreenFileListing.this);
                        builder.setNegativeButton("Cancel", cancelListener);
                        final AlertDialog zipDialog = builder.create();
                        zipDialog.show();
                        Button dialogButton = zipDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        // The click handler is replaced after show(), as in the ad-close paths,
                        // and receives the name field, folder adapter, spinner and dialog.
                        dialogButton.setOnClickListener(new CreateZipClickListener(ScreenFileListing.this, compressName, adapter, spinner, zipDialog));

                    }
                }
            }
        });

    }
}
