/*
 * Lists a "Zip and UnZip" folder on external storage: a Zip tab shows its subfolders and .zip
 * files in a two-column grid, and an UnZip tab lists everything inside its UnZip folder. onCreate
 * wires up the ads, the storage-permission flow, search, tabs and dialogs. Each folder scan builds
 * ExtractItem rows with a formatted last-modified time and sets a new adapter on the matching
 * RecyclerView. Actions shown behind an interstitial are parked in pendingAction and run from the
 * ad's close callback, or at once when no ad is loaded. Extraction goes through UnzipTask, which
 * calls the static unzip off the UI thread while backupDialog is shown, and the delete-and-refresh
 * methods remove files and then rescan so the lists match the disk.
 */
package com.ValteRix.advacnezipfilemanager;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.advacnezipfilemanager.manager.app.FolderActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.listeners.EmptyMainDialogListener;
import app.listeners.ExitMainDialogListener;
import app.adapters.ExtractAdapter2;
import app.adapters.ExtractedFilesAdapter;
import app.adapters.FolderListAdapter;
import app.models.ExtractItem;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ScreenMain extends AppCompatActivity {

    /**
     * Private preferences file holding one boolean keyed by WRITE_EXTERNAL_STORAGE. onCreate sets
     * it to true on every launch that finds the permission missing, and reads it to choose the
     * Settings dialog over a plain request.
     */
    public SharedPreferences permissionStatus;
    /**
     * Set when a Settings button sends the user to this app's system settings page, so that
     * onPostResume reruns the permission check on return. Nothing in this class sets it back to
     * false, so once set, every later resume repeats that check.
     */
    public boolean sentToSettings = false;
    /**
     * Built once in onCreate and shown by onBackPressed only when no search and no extracted-file
     * listing is open. Its "no thanks" row is the path that finishes the activity.
     */
    public Dialog exitDialog;

    /**
     * Static, so it is shared by every instance and outlives this one. onCreate and the
     * create-folder dialog refill it with directory names from the scanned folder, never with .zip
     * file names.
     */
    public static ArrayList<String> folderNames;
    /**
     * Backs folderAdapter. Refreshes clear and refill this same list, then wrap it in a new
     * FolderListAdapter instead of notifying the old one.
     */
    public ArrayList<ExtractItem> fileItems;
    //GridLayoutManager puts 2 items in rows same like grids
    public GridLayoutManager folderLayoutManager;

    /**
     * folderRecycler shows the Zip folder. extractRecycler is looked up again and given a fresh
     * layout manager on each UnZip refresh.
     */
    public RecyclerView folderRecycler, extractRecycler;

    /**
     * The two tab handlers toggle zipPanel and unzipPanel so that one is visible and the other is
     * gone.
     */
    public RelativeLayout mainPanel,zipPanel,unzipPanel;
    public Button createFolderButton;


    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public FloatingActionButton fabButton;
    public Toolbar toolbar;
    public FolderListAdapter folderAdapter;
    public ImageView searchIcon, settingsIcon;
    public EditText searchEdit;
    public TextView titleView;
    /**
     * Tab headers: the active tab gets red_800 and the other gets colorPrimary.
     */
    public RelativeLayout zipTab,unzipTab;
    /**
     * True after deleteAndRefreshExtracted swaps in a listing of a deleted file's parent folder.
     * onBackPressed uses it to return to the UnZip listing, then resets it.
     */
    public Boolean showingExtracted = Boolean.FALSE;
    /**
     * Non-cancelable progress dialog with a looping animation. Every UnzipTask shares it, showing
     * it before extraction and dismissing it afterwards.
     */
    public Dialog backupDialog;
    /**
     * Code of the action to run once an interstitial closes, or at once when none is loaded. "a1"
     * opens the create-folder dialog on the Zip folder, "a2" opens FolderActivity with extra
     * "abc"="dcim", and "a3" opens ScreenFileListing with extra "key"="doc". Any other value does
     * nothing.
     */
    public String pendingAction;

    /**
     * Holds the Facebook banner, which is created only after the Google banner fails to load.
     */
    public LinearLayout bannerContainer;
    public AdView googleAdView;
    public com.facebook.ads.AdView facebookAdView;

    /**
     * showAdThenOpen tries the Google interstitial first and falls back to the Facebook one.
     */
    public com.google.android.gms.ads.InterstitialAd interstitial;
    public InterstitialAd facebookInterstitial;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(ScreenMain.this, WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                createAppFolders();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The initialisation result is ignored, and the banner and interstitial requests below are
        // sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        googleAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdView.loadAd(adRequest);
        // The Google banner is the primary one; the listener only acts when it fails.
        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fallback: show the container, hide the failed Google view, and add a 50dp-high
                // Facebook banner built from the facebook_banner string. A new Facebook view is
                // created and added on each failure callback.
                bannerContainer.setVisibility(View.VISIBLE);
                googleAdView.setVisibility(View.GONE);
                facebookAdView = new com.facebook.ads.AdView(ScreenMain.this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

                bannerContainer.addView(facebookAdView);
                facebookAdView.loadAd();
            } });

        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequestInteratitial  = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestInteratitial);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (interstitial.isLoading())
                {
                    if (interstitial.isLoaded())
                    {
                        interstitial.loadAd(new AdRequest.Builder().build());
                    }
                }
                // Whatever happened with reloading above, the parked pendingAction runs next, so
                // the user reaches the screen they tapped only after closing the ad.
                if (pendingAction.equals("a1")) {
                    File zipFolder = new File(Environment.getExternalStorageDirectory()+"/Zip and UnZip/Zip");
                    showCreateFolderDialog(zipFolder);
                } else if (pendingAction.equals("a2")) {
                    Intent intent = new Intent(ScreenMain.this, FolderActivity.class);
                    intent.putExtra("abc", "dcim");
                    startActivity(intent);
                } else if (pendingAction.equals("a3")) {
                    Intent intent = new Intent(ScreenMain.this, ScreenFileListing.class);
                    intent.putExtra("key", "doc");
                    startActivity(intent);
                }
            }
        });

        facebookInterstitial = new InterstitialAd(this, getString(R.string.facebook_intrestial));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override public void onInterstitialDismissed(Ad ad)
            {
                // Requests the next Facebook ad before running the parked action, so a later
                // showAdThenOpen may find one ready.
                facebookInterstitial.loadAd();
                if(pendingAction.equals("a1")) {
                    File zipFolder = new File(Environment.getExternalStorageDirectory()+"/Zip and UnZip/Zip");
                    showCreateFolderDialog(zipFolder);
                }
                else if(pendingAction.equals("a2")) {
                    Intent i = new Intent(ScreenMain.this, FolderActivity.class);
                    i.putExtra("abc", "dcim");
                    startActivity(i);
                }
                else if(pendingAction.equals("a3")) {
                    Intent i = new Intent(ScreenMain.this, ScreenFileListing.class);
                    i.putExtra("key", "doc");
                    startActivity(i);
                }
            }

            @Override public void onError(Ad ad, AdError adError) { }

            @Override public void onAdLoaded(Ad ad) { }

            @Override public void onAdClicked(Ad ad) { }

            @Override public void onLoggingImpression(Ad ad) { }
        };
        // Loads the first Facebook interstitial with the listener above attached through the load
        // config.
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build());

        drawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView)findViewById(R.id.nav_view);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both lists are recreated on each onCreate. Because folderNames is static, this also
        // drops the names left by an earlier instance.
        fileItems = new ArrayList<ExtractItem>();
        folderNames = new ArrayList<String>();
        folderRecycler=(RecyclerView)findViewById(R.id.folder_recyclerview);

        folderRecycler.hasFixedSize();
        //row count 2
        folderLayoutManager = new GridLayoutManager(this,2);

        // First scan of the Zip folder. Subfolders go into both fileItems and folderNames, names
        // ending in ".zip" go only into fileItems, and every other file is skipped. For example,
        // entries "Work" (a folder), "a.zip" and "b.txt" give two rows and one folder name. If the
        // folder does not exist, listFiles returns null, the loop throws, the catch swallows the
        // error and the grid starts empty.
        File zipFolder = new File(Environment.getExternalStorageDirectory()+"/Zip and UnZip/Zip");
        try{
            for(File f: zipFolder.listFiles()){
                String fname = f.getName();

                if(f.isDirectory()){

                    String formattedDate = null;
                    Date lastModified = new Date(f.lastModified());
                    // Formats in the device's default time zone and locale as year-month-day
                    // followed by 24-hour time. This string is what each row displays.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formattedDate = formatter.format(lastModified);

                    ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                    fileItems.add(item);
                    folderNames.add(f.getName().toString());
                }
                else if(fname.endsWith(".zip")) {

                    String formattedDate = null;
                    Date lastModified = new Date(f.lastModified());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formattedDate = formatter.format(lastModified);

                    ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                    fileItems.add(item);
                }
            }
        }
        catch (Exception e) {e.printStackTrace();}

        // The layout manager is set before the adapter, so the first layout pass already uses the
        // two-column grid.
        folderRecycler.setLayoutManager(folderLayoutManager);

        //creating adapter
        folderAdapter = new FolderListAdapter(this,fileItems);

//feeding adapter
        folderRecycler.setAdapter(folderAdapter);

        searchEdit=(EditText)findViewById(R.id.edit_sreach);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reads the folderAdapter field on every change, so the filter still reaches the
                // adapter on screen after a refresh has replaced it. Each call filters with the
                // whole current text.
                folderAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);

        // Three cases when storage permission is missing. If the system wants a rationale, explain
        // it and offer to request again; declining finishes the activity. If the stored flag is
        // set, send the user to app settings. Otherwise, ask directly. Request code 100 comes back
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(ScreenMain.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScreenMain.this);
                    alertDialogBuilder.setTitle("Need Storage Permission")
                            .setMessage("This app needs storage permission.")
                            .setPositiveButton(R.string.grant_first, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    ActivityCompat.requestPermissions(ScreenMain.this, new String[]{WRITE_EXTERNAL_STORAGE}, 100);
                                }
                            })
                            .setNegativeButton(R.string.cancel_first, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    ScreenMain.this.finish();
                                }
                            }).setCancelable(false).show();

            } else if (permissionStatus.getBoolean(WRITE_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScreenMain.this);
                alertDialogBuilder.setTitle("Storage permission is required to access multiple file format from your external storage");
                alertDialogBuilder.setMessage("Please turn on permissions at [Settings]>[Permission]");
                alertDialogBuilder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(), "Go to Settings to Grant Storage Permission", Toast.LENGTH_LONG).show();
                    }
                });
                alertDialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ScreenMain.this.finish();
                    }
                }).show();
            }
            else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 100);
            }

            // Written after whichever branch ran. The first launch without the permission
            // therefore asks directly, and later launches that get no rationale from the system
            // show the Settings dialog. commit writes synchronously.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(WRITE_EXTERNAL_STORAGE, true);
            editor.commit();

        } else {
            // Permission already granted: create the folder tree now.
            createAppFolders();
        }
        fabButton=(FloatingActionButton)findViewById(R.id.fabbutton);
        mainPanel=(RelativeLayout)findViewById(R.id.relative_one);
        createFolderButton = (Button) findViewById(R.id.create_folder);

        //remove default colour
        navigationView.setItemIconTintList(null);
        navigationView.getHeaderView(0);
        DrawerLayout drawer = drawerLayout;

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        toggle.syncState();


        // Replaces the toolbar's home-button icon with the headline icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_view_headline_black_24dp);

        // Every drawer item opens SettingaActivity, whichever item was chosen.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item)
            {
                startActivity(new Intent(ScreenMain.this, SettingaActivity.class));
                return true;
            }
        });
        searchIcon=(ImageView)findViewById(R.id.img_sreach);
        settingsIcon=(ImageView)findViewById(R.id.img_settings);
        titleView = (TextView) findViewById(R.id.app_name);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Swaps the title and search icon for the search field and forces the soft
                // keyboard up. onBackPressed undoes this while the field has focus.
                titleView.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                searchEdit.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                //Force the keyboard to appear:
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package through a market: URI.
                final String appPackageName = getPackageName();
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri
                        .parse("market://details?id=" + appPackageName));
                startActivity(rateIntent);
            }
        });
        // Runs whichever permission branch ran above. When the base folder already exists, it
        // returns without touching anything.
        createAppFolders();

        // Fills the UnZip list now, although its panel stays hidden until the UnZip tab is chosen.
        showUnzipFiles();

        createFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action code must be set before showAdThenOpen, because the ad close
                // callbacks read pendingAction when the ad goes away.
                pendingAction = "a1";
                showAdThenOpen();
            }
        });
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button opens ScreenManager directly, with no ad in front of it.
                Intent i = new Intent(ScreenMain.this, ScreenManager.class);
                startActivity(i);
            }});

        // Built once and reused by every UnzipTask. Being non-cancelable, the back button cannot
        // hide it during extraction.
        backupDialog = new Dialog(this);
        backupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backupDialog.setCancelable(false);
        backupDialog.setContentView(R.layout.backup_dialog);
        backupDialog.setCancelable(false);
        LottieAnimationView lottieAnimationView = backupDialog.findViewById(R.id.downloaded);
        // The animation starts here and loops, so it is already running whenever the dialog is
        // shown.
        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);
        lottieAnimationView.setSpeed(2f); //2x speed


        exitDialog = new Dialog(ScreenMain.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back or a tap outside dismisses this dialog and leaves the activity open; only the
        // no-thanks row finishes it.
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.dlg_exit1);
        RelativeLayout app1, app2, app3, app4;
        LinearLayout rateus, noThanks;




        app1 = (RelativeLayout) exitDialog.findViewById(R.id.app1);
        app2 = (RelativeLayout) exitDialog.findViewById(R.id.app2);
        app3 = (RelativeLayout) exitDialog.findViewById(R.id.app3);
        app4 = (RelativeLayout) exitDialog.findViewById(R.id.app4);
        rateus = (LinearLayout) exitDialog.findViewById(R.id.rateus);
        noThanks = (LinearLayout) exitDialog.findViewById(R.id.nothnks);

        // Each of the four app tiles opens a fixed store listing; rateus opens the listing for
        // this app's own package.
        app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse( "market://details?id=com.ValteRix.advacnezipfilemanager"));
                startActivity(intent);

            }
        });


        app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse( "market://details?id=com.ValteRix.smartkeylogger"));
                startActivity(intent);

            }
        });
        app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse( "market://details?id=com.ValteRix.metaldetectorfindmetal"));
                startActivity(intent);

            }
        });
        app4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse( "market://details?id=com.ValteRix.digitalsignaturemaker"));
                startActivity(intent);
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse( "market://details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before finishing so the dialog is not left attached to a finishing
                // activity.
                exitDialog.dismiss();
                ScreenMain.this.finish();
            }
        });
        zipPanel = (RelativeLayout) findViewById(R.id.relative_three);
        unzipPanel = (RelativeLayout) findViewById(R.id.relative_four);
        zipTab = (RelativeLayout) findViewById(R.id.abc);
        unzipTab = (RelativeLayout) findViewById(R.id.abc2);
        // Initial tab state: the Zip panel is shown and its tab highlighted, matching the grid
        // filled above.
        zipTab.setBackgroundColor(getResources().getColor(R.color.red_800));
        unzipTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        zipPanel.setVisibility(View.VISIBLE);
        unzipPanel.setVisibility(View.GONE);

        zipTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zip tab: swaps the panels and colours, then rescans the Zip folder with the same
                // folder and .zip rules as the first scan. Unlike that scan, this one leaves
                // folderNames as it was.
                zipPanel.setVisibility(View.VISIBLE);
                unzipPanel.setVisibility(View.GONE);
                zipTab.setBackgroundColor(getResources().getColor(R.color.red_800));
                unzipTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                File zipFolder = new File(Environment.getExternalStorageDirectory()+"/Zip and UnZip/Zip/");
                // Clears the shared list in place before the scan, so a scan that throws leaves it
                // empty rather than stale.
                fileItems.clear();

                try{
                    for(File f: zipFolder.listFiles()){
                        String fname = f.getName();

                        if(f.isDirectory()){

                            String formattedDate = null;
                            Date lastModified = new Date(f.lastModified());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            formattedDate = formatter.format(lastModified);

                            ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                            fileItems.add(item);
                        }
                        else if(fname.endsWith(".zip")) {
                            String formattedDate = null;
                            Date lastModified = new Date(f.lastModified());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            formattedDate = formatter.format(lastModified);

                            ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                            fileItems.add(item);

                        }
                    }
                }
                catch (Exception e)
                {e.printStackTrace();}
                //creating adapter
                folderAdapter = new FolderListAdapter(ScreenMain.this,fileItems);
                folderRecycler.setAdapter(folderAdapter);
            }
        });
        unzipTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UnZip tab: rescans the UnZip folder on each click and lists every entry, files
                // and folders alike, with no extension filter, into a new ExtractAdapter2.
                zipPanel.setVisibility(View.GONE);
                unzipPanel.setVisibility(View.VISIBLE);
                zipTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                unzipTab.setBackgroundColor(getResources().getColor(R.color.red_800));


                File unzipFolder = new File(Environment.getExternalStorageDirectory()+"/Zip and UnZip/UnZip");
                extractRecycler=(RecyclerView)findViewById(R.id.extraxt_recyclerview);
                extractRecycler.hasFixedSize();
                LinearLayoutManager layoutManager = new LinearLayoutManager(ScreenMain.this, LinearLayoutManager.VERTICAL, false);

                extractRecycler.setLayoutManager(layoutManager);
                final ArrayList<ExtractItem> extractItemArrayList = new ArrayList<ExtractItem>();

                try{
                    // A missing UnZip folder makes listFiles return null; the resulting exception
                    // is caught and the list stays empty.
                    for(File f: unzipFolder.listFiles()){
                        String formattedDate = null;
                        Date lastModified = new Date(f.lastModified());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        formattedDate = formatter.format(lastModified);

                        ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                        extractItemArrayList.add(item);
                    }
                }
                catch (Exception e)
                {e.printStackTrace();}
//creating adapter
                ExtractAdapter2 extractadapter2 = new ExtractAdapter2(ScreenMain.this,extractItemArrayList);
                extractRecycler.setAdapter(extractadapter2);
            }
        });
    }

    /**
     * Shows the non-cancelable backupDialog on the UI thread, calls unzip on a worker thread, then
     * returns to the UI thread to dismiss it and offer to open destPath, or to say that it failed.
     */
    public class UnzipTask extends AsyncTask<String, Void, Void> {
        /**
         * The source archive and the destination folder, as handed in by the caller.
         */
        public String zipPath, destPath;
        /**
         * Result of unzip. It is written on the worker thread and read in onPostExecute, which
         * AsyncTask runs on the UI thread after doInBackground returns.
         */
        public boolean extracted;

        /**
         * Only the two paths are kept; the task reaches the activity's dialogs through the
         * enclosing instance.
         */
        public UnzipTask(Context context, String zipPath, String destPath) {
            this.zipPath = zipPath;
            this.destPath = destPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is already up when
            // extraction starts.
            backupDialog.show();
        }

        @Override
        public Void doInBackground(String... params) {
            extracted = unzip(zipPath, destPath);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            backupDialog.dismiss();
            // On failure the user gets only a toast, with no saved-file dialog.
            if (!extracted) {
                Toast.makeText(ScreenMain.this, "Unable to extract the file", Toast.LENGTH_LONG).show();
                return;
            }

            // Uses the framework AlertDialog rather than the AppCompat one used elsewhere. Its
            // message is the destination folder, and both button listeners receive this task.
            final android.app.AlertDialog savedDialog = new android.app.AlertDialog.Builder(ScreenMain.this).create();
            savedDialog.setTitle("Saved File To ... ");
            savedDialog.setMessage(destPath);
            savedDialog.setIcon(R.drawable.a5);
            DialogInterface.OnClickListener positiveButtonListener = new EmptyMainDialogListener(this);
            savedDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Open",positiveButtonListener);

            DialogInterface.OnClickListener negativeButtonListener = new ExitMainDialogListener(this);
            savedDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Close",negativeButtonListener);
            savedDialog.show();
        }

    }

    /**
     * Shows values the caller has already computed; nothing is read from disk here. The "" +
     * prefix turns a null size or date into the text "null" instead of throwing.
     */
    public void showProperties(String fName, String fPath, String fSize, String fModified) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        builder.setView(v);
        TextView tv5 = (TextView) v.findViewById(R.id.t5);
        TextView tv6 = (TextView) v.findViewById(R.id.t6);
        TextView tv7 = (TextView) v.findViewById(R.id.t7);
        TextView tv8 = (TextView) v.findViewById(R.id.t8);
        builder.setTitle("Properties");
        tv5.setText(fName);
        tv6.setText(fPath);
        tv7.setText("" + fSize);
        tv8.setText("" + fModified);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog propertiesDialog = builder.create();
        propertiesDialog.show();
    }

    /**
     * file is both the folder the new one is created in and the folder rescanned afterwards.
     */
    public void showCreateFolderDialog(final File file) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v;

        v = getLayoutInflater().inflate(R.layout.add_folderdailog, null);
        builder.setView(v);

        final EditText nameEdit = (EditText) v.findViewById(R.id.add_folder_edit1);
        // Focuses the name field so typing can start as soon as the dialog appears.
        nameEdit.requestFocus();

        builder.setTitle(R.string.addfolder);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The path is parent + "/" + typed name + "/", and File drops trailing and doubled
                // separators. Typing "Work" in the Zip folder gives ".../Zip/Work". An empty name
                // gives the Zip folder itself, which exists, so it is reported as already
                // existing.
                File newFolder = new File(file.getAbsolutePath().toString() + "/" + nameEdit.getText().toString() + "/");

                if (!newFolder.exists()) {
                    newFolder.mkdir();
                } else {
                    // An AlertDialog closes on any positive-button click, so the toast is the
                    // message left on screen.
                    nameEdit.setError(getString(R.string.already_exits));
                    Toast.makeText(getApplicationContext(), R.string.already_exits, Toast.LENGTH_LONG).show();
                }
                // The rescan runs in both cases, refilling fileItems and folderNames from file
                // with the same folder and .zip rules as onCreate, then attaching a new adapter.
                fileItems.clear();
                folderNames.clear();
                try{
                    for(File f: file.listFiles()){
                        String fname = f.getName();

                        if(f.isDirectory()){

                            String formattedDate = null;
                            Date lastModified = new Date(f.lastModified());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            formattedDate = formatter.format(lastModified);

                            ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                            fileItems.add(item);
                            folderNames.add(f.getName().toString());
                        }
                        else if(fname.endsWith(".zip")) {

                            String formattedDate = null;
                            Date lastModified = new Date(f.lastModified());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            formattedDate = formatter.format(lastModified);

                            ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                            fileItems.add(item);
                        }
                    }
                }
                catch (Exception e) {e.printStackTrace();}
                //creating adapter
                folderAdapter = new FolderListAdapter(ScreenMain.this,fileItems);
                //feeding adapter
                folderRecycler.setAdapter(folderAdapter);
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        Dialog dialog = builder.create();
        // Only the buttons close this dialog; a tap outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Static and free of UI, so UnzipTask can call it from a worker thread. Returns true once
     * every entry has been read, and false after any IOException, including a missing zip file;
     * the message is logged under tag "agh". Entries written before a failure stay on disk.
     */
    public static Boolean unzip(String zipFile, String targetPath) {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            while ((ze = zis.getNextEntry()) != null) {
                String filePath = ze.getName();
                // Drops the first path segment: "docs/a/b.txt" becomes "a/b.txt". A name with no
                // slash gives indexOf -1, so start 0 keeps the whole name. "docs/" becomes "",
                // which maps to targetPath itself.
                String relativePath = filePath.substring(filePath.indexOf("/") + 1);
                final File file = new File(targetPath, relativePath);
                // skip entries that would be written outside the target folder
                String basePath = new File(targetPath).getCanonicalPath();
                String entryPath = file.getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator))
                    continue;
                // A directory entry creates itself and a file entry creates its parent, so
                // archives that list files without their folders still extract. If mkdirs cannot
                // create the folder, the thrown exception ends the whole extraction through the
                // IOException catch.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Invalid path: " + dir.getAbsolutePath());
                if (ze.isDirectory()) continue;
                // Overwrites any existing file at that path. Copying goes in 8192-byte chunks, and
                // read returns -1 at the end of the current entry, not the end of the archive.
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    // Closes the output for each entry even when a write fails, before the
                    // exception reaches the outer catch.
                    fout.close();
                }
            }
            return true;
        } catch (IOException ioEx) {
            Log.e("agh","" + ioEx.getMessage());
        } finally {
            // Closing the zip stream also closes the buffered and file streams under it. A failed
            // close is ignored and does not change the returned value.
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the UnZip listing from scratch. The RecyclerView gets a new vertical
     * LinearLayoutManager and a new ExtractAdapter2 over every entry in the UnZip folder, files
     * and subfolders alike. A missing folder leaves the list empty. onBackPressed calls it to
     * leave the view set up by deleteAndRefreshExtracted.
     */
    public void showUnzipFiles() {

        extractRecycler=(RecyclerView)findViewById(R.id.extraxt_recyclerview);
        extractRecycler.hasFixedSize();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this ,LinearLayoutManager.VERTICAL,false);
        extractRecycler.setLayoutManager(layoutManager);
        ArrayList<ExtractItem> extractItemArrayList = new ArrayList<ExtractItem>();

        File unzipFolder = new File(Environment.getExternalStorageDirectory()+"/Zip and UnZip/UnZip");
        try{
            for(File f: unzipFolder.listFiles()){
                String formattedDate = null;
                Date lastModified = new Date(f.lastModified());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formattedDate = formatter.format(lastModified);

                ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                extractItemArrayList.add(item);
            }
        }
        catch (Exception e) {e.printStackTrace();}
//creating adapter
        ExtractAdapter2 extractAdapter = new ExtractAdapter2(ScreenMain.this,extractItemArrayList);
//feeding adapter
        extractRecycler.setAdapter(extractAdapter);


    }

    public void deleteAndRefreshExtracted(File f)
    {
        try
        {
            // File.delete removes a file or an empty folder; for a non-empty folder it returns
            // false rather than throwing.
            f.delete();
        }
        catch(Exception w){}
        // The list below shows f's parent folder through ExtractedFilesAdapter, not the UnZip
        // folder, and this flag lets back return to the UnZip folder. For example, deleting
        // ".../UnZip/photos/a.jpg" leaves ".../UnZip/photos" listed.
        showingExtracted = true;
        extractRecycler=(RecyclerView)findViewById(R.id.extraxt_recyclerview);
        extractRecycler.hasFixedSize();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        extractRecycler.setLayoutManager(layoutManager);
        ArrayList<ExtractItem> extractItemArrayList = new ArrayList<ExtractItem>();

        try {
            // getParentFile works from the path alone, so it still gives the folder after f itself
            // is gone.
            for(File f2: f.getParentFile().listFiles()){
                String formattedDate = null;
                Date lastModified = new Date(f2.lastModified());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formattedDate = formatter.format(lastModified);

                ExtractItem item = new ExtractItem(f2.getName().toString(), f2.getAbsolutePath().toString(),formattedDate);
                extractItemArrayList.add(item);

            }
        }
        catch (Exception e) {e.printStackTrace();}
//creating adapter
        ExtractedFilesAdapter extractadapter = new ExtractedFilesAdapter(this,extractItemArrayList);
//feeding adapter
        extractRecycler.setAdapter(extractadapter);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (sentToSettings) {
            if (ContextCompat.checkSelfPermission(ScreenMain.this, WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                createAppFolders();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScreenMain.this);
                alertDialogBuilder.setTitle("Storage permission is required to access multiple file format from your external storage")
                        .setMessage("Please turn on permissions at [Settings]>[Permission]")
                        .setPositiveButton("Settings",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 101);
                                    }
                                })
                        .setNegativeButton("Eixt", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ScreenMain.this.finish();
                            }
                        }).setCancelable(false).show();
            }
        }
    }



    @Override
    public void onDestroy() {
        // The Facebook banner exists only if the Google banner failed, hence the null check. Both
        // Facebook objects are released before super.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100, used by every runtime request in this class, is handled here.
        if (requestCode == 100) {

            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createAppFolders();

            } else {
                // When the system still allows a rationale, explain and ask again; this loops
                // through this method until the user grants or cancels, and cancelling finishes
                // the activity.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScreenMain.this);
                        alertDialogBuilder.setTitle("Need Storage Permission")
                                .setMessage("This app needs storage permission")
                                .setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        ActivityCompat.requestPermissions(ScreenMain.this, new String[]{WRITE_EXTERNAL_STORAGE}, 100);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                }).setCancelable(false).show();
                } else {
                    // Otherwise the only route offered is the app settings page. Setting
                    // sentToSettings makes onPostResume recheck the permission on return.
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScreenMain.this);
                    alertDialogBuilder.setTitle("Storage permission is required to access multiple file format from your external storage")
                            .setMessage("Please turn on permissions at [Settings]>[Permission]")
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    sentToSettings = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 101);
                                }
                            })
                            .setNegativeButton("Eixt", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    ScreenMain.this.finish();
                                }
                            }).setCancelable(false).show();
                }

            }
        }
    }

    /**
     * Creates "Zip and UnZip" with UnZip and Zip inside it, but only when the base folder is
     * missing. If the base already exists, nothing is created. The loop runs i=0 and then i=1,
     * making UnZip and then Zip.
     */
    public void createAppFolders()

            {
                File appBasePath = new File(Environment.getExternalStorageDirectory() + "/Zip and UnZip/");
                if (!appBasePath.exists()) {
                    appBasePath.mkdir();
                    for (int i = 0; i < 2; i++) {
                        if (i == 0) {
                            File unzipFolder = new File(appBasePath.getAbsolutePath().toString() + "/UnZip/");
                            if (!unzipFolder.exists())
                                unzipFolder.mkdir();
                        }
                        if (i == 1) {
                            File zipFolder = new File(appBasePath.getAbsolutePath().toString() + "/Zip/");
                            if (!zipFolder.exists())
                                zipFolder.mkdir();

                        }
                    }
                }
            }
    /**
     * The first branch that applies wins. The Facebook ad is tried only when interstitial.isLoaded() is
     * false, and only when it reports itself as loaded.
     */
    public void showAdThenOpen() {
        // A shown ad runs the parked action from its close callback, not here.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            // No ad is ready: request both for next time and run the parked action now, without an
            // ad.
            facebookInterstitial.loadAd();
            interstitial.loadAd(new AdRequest.Builder().build());
            if(pendingAction.equals("a1")) {
                File zipFolder = new File(Environment.getExternalStorageDirectory()+"/Zip and UnZip/Zip");
                showCreateFolderDialog(zipFolder);
            }
            else if(pendingAction.equals("a2")) {
                Intent i = new Intent(ScreenMain.this, FolderActivity.class);
                i.putExtra("abc", "dcim");
                startActivity(i);
            }
            else if(pendingAction.equals("a3")) {
                Intent i = new Intent(ScreenMain.this, ScreenFileListing.class);
                i.putExtra("key", "doc");
                startActivity(i);
            }
        }
    }

    /**
     * Back unwinds in three steps. It first closes an open search, then leaves a listing opened by
     * deleteAndRefreshExtracted, and only then shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        // Focus marks an open search, because the search icon's handler requests focus when it
        // shows the field.
        if(searchEdit.hasFocus())
        {
            // Clearing the text fires the watcher, which filters with "" and restores the full
            // grid before the field is hidden.
            searchEdit.setText("");
            searchEdit.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            Toast.makeText(ScreenMain.this,R.string.press_exit,Toast.LENGTH_SHORT).show();
        }
        else if(showingExtracted) {
            showUnzipFiles();
            // Reset after the rebuild, so a second back press reaches the exit dialog.
            showingExtracted = false;
        } else {
            exitDialog.show();
        }
    }

    /**
     * Deletes depth-first: a folder's children go through this same method before the folder
     * itself, since File.delete only removes empty folders. Every call, recursive ones included,
     * also rescans the Zip folder and sets a new adapter. Deleting a folder that holds two files
     * therefore rescans three times, and only the last rescan runs after the folder is gone.
     */
    public void deleteAndRefreshZip(File file) {
        File zipFolder = new File(Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/");
        try {
            if(file.isDirectory()){
                // If listFiles returns null here, the exception skips the delete of this folder
                // and goes to the empty catch.
                for(File child : file.listFiles())
                    deleteAndRefreshZip(child);
            }

            file.delete();
        }
        catch(Exception x) {}
        // The rescan fills fileItems only, with the same folder and .zip rules as onCreate, and
        // leaves folderNames as it was.
        fileItems.clear();
        try {
            for (File f : zipFolder.listFiles()) {
                String fname = f.getName();

                if (f.isDirectory()) {

                    String formattedDate = null;
                    Date lastModified = new Date(f.lastModified());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formattedDate = formatter.format(lastModified);

                    ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                    fileItems.add(item);
                } else if (fname.endsWith(".zip")) {

                    String formattedDate = null;
                    Date lastModified = new Date(f.lastModified());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formattedDate = formatter.format(lastModified);

                    ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                    fileItems.add(item);
                }
            }
        }
        catch (Exception e)
        {e.printStackTrace();}
        //creating adapter
        folderAdapter = new FolderListAdapter(ScreenMain.this,fileItems);
        folderRecycler.setAdapter(folderAdapter);
    }

    /**
     * Deletes the given file, then rebuilds the UnZip listing exactly as showUnzipFiles does, with
     * a fresh layout manager and ExtractAdapter2.
     */
    public void deleteAndRefreshUnzip(File file) {
        File unzipFolder = new File(Environment.getExternalStorageDirectory() + "/Zip and UnZip/UnZip");
        try {
            if(file.isDirectory()){
                for(File child : file.listFiles())
                    deleteAndRefreshZip(child);
            }
            file.delete();
        }
        catch(Exception x) {}

        extractRecycler=(RecyclerView)findViewById(R.id.extraxt_recyclerview);
        extractRecycler.hasFixedSize();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        extractRecycler.setLayoutManager(layoutManager);
        ArrayList<ExtractItem> extractItemArrayList = new ArrayList<ExtractItem>();

        try{
            // Lists every entry of the UnZip folder with no extension filter. A missing folder
            // gives null, which is caught, and leaves the list empty.
            for(File f: unzipFolder.listFiles()){
                String formattedDate = null;
                Date lastModified = new Date(f.lastModified());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formattedDate = formatter.format(lastModified);

                ExtractItem item = new ExtractItem(f.getName().toString(), f.getAbsolutePath().toString(),formattedDate);
                extractItemArrayList.add(item);
            }
        }
        catch (Exception e) {e.printStackTrace();}
//creating adapter
        ExtractAdapter2 extractAdapter = new ExtractAdapter2(ScreenMain.this,extractItemArrayList);
//feeding adapter
        extractRecycler.setAdapter(extractAdapter);
    }
}
