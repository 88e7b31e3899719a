/*
 * Shows one directory's entries as a list, opens files and folders, and zips the entries the user
 * marks. The folder path goes from newInstance through the arguments to refreshList, which sorts
 * the entries and loads them into the adapter. Tapping a folder hands a new instance of this
 * fragment to the host activity. Long presses add or remove paths in the shared
 * SelectedItems.items list. The compress button leads, after an ad when one is loaded, to a dialog
 * whose OK button calls startZip. ZipTask gathers every file under the marked paths into the
 * shared filePaths list, compresses them and shows a result dialog.
 */
package app.browser.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenMain;
import com.ValteRix.advacnezipfilemanager.manager.app.FolderActivity;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.browser.model.FileItem;
import app.browser.ui.FolderAdapter;
import app.listeners.util.SelectedItems;
import app.listeners.util.ZipCompressor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FolderFragment extends Fragment {

    /**
     * Host activity, set in onAttach; openFolder uses it to show fragments and openFile uses it to
     * look up installed handlers.
     */
    public FolderActivity activity;

    public LinearLayout bannerContainer;
    public AdView adView;
    public TextView emptyLabel;
    public FolderAdapter adapter;
    /**
     * Input list for ZipTask; after a ZipTask run over at least one path, it refers to the same
     * list object as filePaths.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout compressLayout;
    /**
     * Accumulator that collectFiles and collectAllFiles append to across calls; it is created in
     * onCreateView and emptied when a zip task's onPostExecute clears it.
     */
    public ArrayList<String> filePaths;
    /**
     * Blocking progress dialog, built in onCreateView, shown by each zip task's onPreExecute and
     * dismissed in its onPostExecute.
     */
    public Dialog loadingDialog;
    public ListView listView;
    public com.facebook.ads.AdView facebookBanner;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * The Facebook banner exists only after the AdMob banner failed to load, and the interstitial
     * only after onCreateView, so both are null-checked before being released.
     */
    @Override
    public void onDestroy() {
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    /**
     * Item click handler: while any entry is marked, a tap changes the selection instead of
     * opening anything; otherwise folders open as a new fragment and files open in an external
     * app.
     */
    public void onEntryClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem entry = (FileItem) parent.getItemAtPosition(position);
        if (adapter.hasSelection()) {
            adapter.adjustSelection(entry.isChecked());
        } else {
            if (entry.isDirectory()) {

                Toast.makeText(getContext(), "hello", Toast.LENGTH_SHORT);
                openFolder(entry);
            } else {
                openFile(entry);
            }
        }
    }

    /**
     * Wraps the tapped folder's path in a new fragment, so each folder level the user enters is
     * its own fragment instance.
     */
    public final void openFolder(FileItem directory) {
        FolderFragment folder = newInstance(directory.path());
        activity.showFragment(folder, true);
    }

    /**
     * Opens a file in whatever app handles its MIME type; any failure along the way, including
     * having no handler, ends in the open_unable toast.
     */
    public final void openFile(FileItem file) {
        try {
            String mimeType = file.mimeType();
            Uri uri;
            Context context = getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    uri = FileProvider.getUriForFile(context, "com.ValteRix.advacnezipfilemanager.provider", file.file);
                } catch (Exception e) {
                    uri = Uri.fromFile(file.file);
                }
            } else {
                uri = Uri.fromFile(file.file);
            }
            Intent open = new Intent(Intent.ACTION_VIEW);
            open.setDataAndType(uri, mimeType);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the receiving app temporary read access to the content URI.
            open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Looks for a handler first, so an unsupported type shows a toast instead of throwing
            // ActivityNotFoundException.
            if (activity.getPackageManager().queryIntentActivities(open, 0).isEmpty()) {
                showToast(R.string.open_unable);
                return;
            } else {

                try {
                    startActivity(open);
                } catch (Exception e) {
                    // A startActivity failure that happens after the handler check also ends in
                    // the open_unable toast.
                    Toast.makeText(getContext(), R.string.open_unable, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } catch (Exception e2) {
            showToast(R.string.open_unable);
        }
    }

    public final void showToast(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the list from the folder stored in the arguments, or from the root "/" when none was
     * given, and resets the adapter's selection.
     */
    public void refreshList() {
        String targetPath = getArguments() != null && getArguments().containsKey("folder.path")
                ? (String) getArguments().get("folder.path")
                : "/";
        File base = new File(targetPath);
        // listFiles returns null when the path is not a readable directory; that case falls
        // through to an empty list and the empty label.
        File[] content = base.listFiles();
        List<FileItem> modal;
        if (content != null) {
            List<File> files = Arrays.asList(content);
            // Directories sort before files, then names compare case-insensitively; for example
            // [b.txt, Music/, A.txt] comes out as Music, A.txt, b.txt, whatever order the listing
            // returned.
            Collections.sort(files, (lhs, rhs) -> {
                if (lhs.isDirectory() && !rhs.isDirectory()) return -1;
                if (!lhs.isDirectory() && rhs.isDirectory()) return 1;
                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            });

            modal = new ArrayList<>();
            for (File entry : files) {
                if (entry != null) {
                    modal.add(new FileItem(entry));
                }
            }
        } else {
            modal = new ArrayList<>();
        }
        // The adapter contents are replaced wholesale and its selection is cleared, while the
        // shared SelectedItems.items list is left untouched.
        adapter.clear();
        adapter.addAll(modal);
        adapter.notifyDataSetChanged();
        adapter.clearSelection();
        // Switches between the list and the empty label, so only one of them is visible at a time.
        if (modal.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyLabel.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing to the saved state; the folder path survives recreation through the fragment
     * arguments instead.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup refresh listener which triggers new data loading
        swipeRefresh.setColorSchemeResources(R.color.blue1);
        // Pull-to-refresh reloads synchronously on the main thread, so the spinner can be stopped
        // right afterwards.
        swipeRefresh.setOnRefreshListener(() -> {
            refreshList();
            swipeRefresh.setRefreshing(false);
        });

        adapter = new FolderAdapter(activity, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onEntryClick);
        // A long press marks or unmarks an entry. The check icon's current visibility, not the
        // FileItem, decides which way it toggles, and returning true keeps the normal click from
        // firing as well.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {

                // Toggle the check mark and keep the shared selection in sync
                final FileItem entry = (FileItem) parent.getItemAtPosition(position);
                CircleImageView checkIcon = (CircleImageView) view.findViewById(R.id.folder_check_icon);
                if (checkIcon.getVisibility() == View.VISIBLE) {
                    checkIcon.setVisibility(View.INVISIBLE);
                    SelectedItems.items.remove(entry.path());
                } else {
                    checkIcon.setVisibility(View.VISIBLE);
                    SelectedItems.items.add(entry.path());
                }
                Log.e("tarsen", SelectedItems.items.toString());
                return true;
            }
        });

        refreshList();
    }


    /**
     * Factory that stores the folder path under "folder.path", the key refreshList reads back.
     */
    public static FolderFragment newInstance(String path) {
        FolderFragment f = new FolderFragment();

        Bundle args = new Bundle();
        args.putSerializable("folder.path", path);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a FolderActivity; with any other context this cast throws
        // ClassCastException.
        this.activity = (FolderActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the screen, sets up the ads and the compress flow, then finds the list views
        // and builds the loading dialog; every field that later callbacks touch is assigned here.
        View view = inflater.inflate(R.layout.screen_folder, container, false);

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        bannerContainer = view.findViewById(R.id.banner_container);
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The AdMob banner is tried first; only if it fails to load is a Facebook banner created,
        // added to the container and loaded in its place.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // fall back to the Facebook banner
                bannerContainer.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                // Created only on this failure path, so facebookBanner stays null whenever AdMob
                // fills the slot.
                facebookBanner = new com.facebook.ads.AdView(FolderFragment.this.getActivity(), getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

                bannerContainer.addView(facebookBanner);
                facebookBanner.loadAd();

            }
        });


        // AdMob interstitial shown by the compress button; when the user closes it, the zip dialog
        // opens, so the ad comes before the compress flow.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (interstitialAd.isLoading() && interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
                // Builds the zip dialog: a name field and a spinner of target folders taken from
                // ScreenMain.folderNames.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FolderFragment.this.getActivity());
                LayoutInflater inflater = LayoutInflater.from(FolderFragment.this.getActivity());
                View dialogLayout = inflater.inflate(R.layout.zip_dialog, null, false);

                final EditText nameInput = (EditText) dialogLayout.findViewById(R.id.compress_name);
                final Spinner folderSpinner = (Spinner) dialogLayout.findViewById(R.id.folder_name);
                ArrayAdapter<String> folderAdapter = new ArrayAdapter<String>(FolderFragment.this.getActivity(), android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                folderSpinner.setAdapter(folderAdapter);

                // set custom view
                alertDialogBuilder.setView(dialogLayout);
                // set title
                alertDialogBuilder.setTitle("Zip the current files");

                // set positive button
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Left empty because the real OK handler is attached to the button after
                    // show(), below.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                // set negative button
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // close dialog
                        dialog.cancel();
                    }
                });


                // create alert dialog
                final AlertDialog alertDialog = alertDialogBuilder.create();

                // The button exists only once the dialog is shown; replacing its click listener
                // after show() removes the automatic dismiss, so an empty name keeps the dialog
                // open for correction.
                alertDialog.show();
                Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String name = nameInput.getText().toString();
                        // An empty name is rejected with a field error and the dialog stays open.
                        if (name.length() == 0) {
                            nameInput.setError("file name cannot be empty");
                            nameInput.requestFocus();
                            Toast.makeText(FolderFragment.this.getActivity(), "length", Toast.LENGTH_SHORT).show();
                        } else {
                            // For example, name "photos" with folder "Work" selected gives zipName
                            // "photos.zip" and output "<external storage>/Zip and
                            // UnZip/Zip/Work/"; with no folders in the spinner, the Zip/ directory
                            // itself is used.
                            String zipName = name + ".zip";
                            String output = Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";
                            if (folderAdapter.getCount() != 0) {
                                output = output + folderSpinner.getSelectedItem().toString() + "/";
                            }

                            // Zips the paths marked by long presses; SelectedItems.items itself is
                            // handed over, and ZipTask clears it once it finishes.
                            startZip(SelectedItems.items, zipName, output);
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });


        // Facebook interstitial, the compress button's second choice; dismissing it requests the
        // next ad and opens the same zip dialog as the AdMob path.
        facebookInterstitial = new InterstitialAd(getActivity(), getString(R.string.facebook_intrestial));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                facebookInterstitial.loadAd();

                // Same zip dialog and OK handling as in the AdMob close callback.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View dialogLayout = inflater.inflate(R.layout.zip_dialog, null, false);

                final EditText nameInput = (EditText) dialogLayout.findViewById(R.id.compress_name);
                final Spinner folderSpinner = (Spinner) dialogLayout.findViewById(R.id.folder_name);
                ArrayAdapter<String> folderAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                folderSpinner.setAdapter(folderAdapter);

                // set custom view
                alertDialogBuilder.setView(dialogLayout);
                // set title
                alertDialogBuilder.setTitle("Zip the current files");

                // set positive button
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                // set negative button
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // close dialog
                        dialog.cancel();
                    }
                });


                // create alert dialog
                final AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();
                Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String name = nameInput.getText().toString();
                        if (name.length() == 0) {
                            nameInput.setError("file name cannot be empty");
                            nameInput.requestFocus();
                            Toast.makeText(getActivity(), "length", Toast.LENGTH_SHORT).show();
                        } else {
                            String zipName = name + ".zip";
                            String output = Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";
                            if (folderAdapter.getCount() != 0) {
                                output = output + folderSpinner.getSelectedItem().toString() + "/";
                            }

                            startZip(SelectedItems.items, zipName, output);
                            alertDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Starts loading the Facebook interstitial with the listener attached; the later loadAd()
        // calls from the listener and the compress button reuse this ad object.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        // Created here, before any zip task can run, as the shared accumulator for collectFiles.
        filePaths = new ArrayList<>();




        swipeRefresh = view.findViewById(R.id.swipeContainer);
        listView = view.findViewById(R.id.list);
        emptyLabel = view.findViewById(R.id.label_noItems);
        compressLayout = view.findViewById(R.id.rel_compress);

        // Blocking dialog with no title that back presses and outside taps cannot close, showing a
        // Lottie animation that loops at double speed.
        loadingDialog = new Dialog(getActivity());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.backup_dialog);

        LottieAnimationView animationView = (LottieAnimationView) loadingDialog.findViewById(R.id.downloaded);
        animationView.playAnimation();
        animationView.loop(true);
        animationView.setSpeed(2.0f);



        // Compress button: shows the AdMob interstitial if it is ready, else the Facebook one if
        // that is ready, and their close callbacks then open the zip dialog. With neither loaded,
        // both are asked to load again and the zip dialog opens at once.
        compressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FolderFragment folderFragment = FolderFragment.this;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (folderFragment.facebookInterstitial != null && folderFragment.facebookInterstitial.isAdLoaded()) {

                        folderFragment.facebookInterstitial.show();
                    } else {


                        folderFragment.facebookInterstitial.loadAd();

                        interstitialAd.loadAd(new AdRequest.Builder().build());


                        // Direct path to the same zip dialog that the ad callbacks open.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View dialogLayout = inflater.inflate(R.layout.zip_dialog, null, false);

                        final EditText nameInput = (EditText) dialogLayout.findViewById(R.id.compress_name);
                        final Spinner folderSpinner = (Spinner) dialogLayout.findViewById(R.id.folder_name);
                        ArrayAdapter<String> folderAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                        folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        folderSpinner.setAdapter(folderAdapter);

                        // set custom view
                        alertDialogBuilder.setView(dialogLayout);
                        // set title
                        alertDialogBuilder.setTitle("Zip the current files");

                        // set positive button
                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        // set negative button
                        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // close dialog
                                dialog.cancel();
                            }
                        });


                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();
                        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        b.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                String name = nameInput.getText().toString();
                                if (name.length() == 0) {
                                    nameInput.setError("file name cannot be empty");
                                    nameInput.requestFocus();
                                    Toast.makeText(getActivity(), "length", Toast.LENGTH_SHORT).show();
                                } else {
                                    String zipName = name + ".zip";
                                    String output = Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";
                                    if (folderAdapter.getCount() != 0) {
                                        output = output + folderSpinner.getSelectedItem().toString() + "/";
                                    }

                                    startZip(SelectedItems.items, zipName, output);
                                    alertDialog.dismiss();
                                }

                            }
                        });

                    }
                }


            }
        });
        return view;
    }




    /**
     * Recursively gathers every non-directory path under the item into the shared filePaths list
     * and returns that same list, so results from successive calls pile up until a task clears it.
     * A non-directory item adds just itself; an unreadable directory adds nothing, and neither do
     * empty folders. Example: a folder holding x.txt and sub/y.txt yields [.../x.txt,
     * .../sub/y.txt], in listFiles order.
     */
    public ArrayList<String> collectFiles(FileItem item) {


        String path = item.path().toString();
        File f = new File(path);

        // Listed before the directory check; for a plain file this is null and goes unused.
        File[] files = f.listFiles();
        if (!f.isDirectory()) {
            filePaths.add(f.getPath());
            Log.e("kolala", "Length: .No directory" + f.getPath());
        } else if (files != null) {

            for (File inFile : files) {
                if (inFile.isDirectory()) {

                    item = new FileItem(inFile);
                    collectFiles(item);
                } else {
                    filePaths.add(inFile.getPath());


                }

                Log.e("lk", "" + inFile.getPath());
            }

            Log.e("kolala", "Length: .have directory");
        }

        return filePaths;
    }

    /**
     * Recursive variant that descends into every entry that is not a regular file and adds each
     * regular file to the shared filePaths list. The starting item must be a listable directory,
     * since the result of listFiles is indexed directly.
     */
    public ArrayList<String> collectAllFiles(FileItem item) {

        String path = item.path().toString();
        File f = new File(path);
        File files[] = f.listFiles();

        for (int i = 0; i < files.length; ++i) {
            if (files[i].isFile()) {
                filePaths.add(files[i].getPath());


            } else {
                item = new FileItem(files[i]);
                collectAllFiles(item);
            }

        }

        return filePaths;
    }


    /**
     * Background task that zips the contents of one FileItem into archiveName under destDir,
     * showing the loading dialog meanwhile and a result dialog afterwards.
     */
    public class ZipFolderTask extends AsyncTask<FileItem, Integer, Void> {
        // enclosing fragment, used by the result dialog listeners
        final FolderFragment fragment = FolderFragment.this;

        public String destDir;
        public String archiveName;
        /**
         * Result of compress; it stays false if collecting or compressing throws, and
         * onPostExecute then reports a failure.
         */
        public boolean zipped;

        public ZipFolderTask(Context context, String destDir, String archiveName) {
            this.archiveName = archiveName;
            this.destDir = destDir;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(FileItem... items) {
            loadingDialog.show();

            // Only the first item passed to execute is zipped.
            FileItem item = items[0];

            String path = item.path().toString();
            item.prepare();

            String baseDir = Environment.getExternalStorageDirectory() + "/Zip and UnZip/";

            try {

                new File(path).listFiles();

                // collectFiles appends to the shared filePaths list, which is expected to be empty
                // here because onPostExecute clears it after each run.
                ArrayList<String> allFiles = collectFiles(item);


                Log.e("tarsen", allFiles + "");

                ZipCompressor compressor = new ZipCompressor();
                zipped = compressor.compress(allFiles, archiveName, destDir);

            }
            catch (Exception e)
            {
                // Any exception is logged and swallowed, leaving zipped false.
                e.printStackTrace();
                Log.e("Exception", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            // Clearing the shared list here keeps the next collectFiles run from including this
            // run's files.
            filePaths.clear();
            if (!zipped) {
                Toast.makeText(getActivity(), "Unable to zip the files", Toast.LENGTH_LONG).show();
                return;
            }

            // On success, shows a dialog that cannot be cancelled, with the destination directory
            // and open and close buttons.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.savedialog);

            dialog.setCancelable(false);
            TextView txt = dialog.findViewById(R.id.txt);
            Button open = dialog.findViewById(R.id.open);


            Button close = dialog.findViewById(R.id.close);
            txt.setText(destDir);

            open.setOnClickListener(new OpenFolderArchiveListener(this, dialog));

            close.setOnClickListener(new DismissFolderListener(this, dialog));

            dialog.show();
        }
    }

    /**
     * Runs a ZipTask over the given paths. The list is kept by reference, so callers that pass
     * SelectedItems.items must leave it unchanged until the task finishes.
     */
    public void startZip(ArrayList<String> paths, String archiveName, String destDir) {
        ZipTask zipTask = new ZipTask(getContext(), paths, archiveName, destDir);
        // The same list goes to execute, but doInBackground reads the paths field instead.
        zipTask.execute(paths);
    }


    /**
     * Background task that zips every file under a list of selected paths into one archive.
     */
    public class ZipTask extends AsyncTask<ArrayList<String>, Integer, Void> {
        // enclosing fragment, used by the result dialog listeners
        final FolderFragment fragment = FolderFragment.this;

        /**
         * The same list object the caller passed to startZip, not a copy.
         */
        public ArrayList<String> paths;
        public String destDir;
        public String archiveName;
        public boolean zipped;


        public ZipTask(Context context, ArrayList<String> paths, String archiveName, String destDir) {
            this.archiveName = archiveName;
            this.destDir = destDir;
            this.paths = paths;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(ArrayList<String>... strings) {

            // Each collectFiles call appends to the shared filePaths list and returns it, so after
            // the loop selectedPaths refers to filePaths, which holds the files from all paths.
            // For example, paths [/a, /b.txt] with /a holding x.txt give [/a/x.txt, /b.txt]. With
            // an empty paths list, selectedPaths keeps its previous list.
            for (int i = 0; i < paths.size(); i++) {

                File f = new File(paths.get(i));

                FileItem item = new FileItem(f);

                selectedPaths = collectFiles(item);


            }


            ZipCompressor compressor = new ZipCompressor();
            Log.e("file", destDir);
            Log.e("file2", archiveName);

            // archiveName is the typed name with .zip appended, and destDir is the target folder
            // built in the zip dialog.
            zipped = compressor.compress(selectedPaths, archiveName, destDir);

            Log.e("kolala", "" + selectedPaths);


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();

            // Clears the marks only after doInBackground is done, because paths may be this very
            // list.
            SelectedItems.items.clear();

            // selectedPaths is normally the filePaths object, so this also empties the shared
            // accumulator for the next run.
            selectedPaths.clear();
            if (!zipped) {
                Toast.makeText(getActivity(), "Unable to zip the files", Toast.LENGTH_LONG).show();
                return;
            }

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.savedialog);


            dialog.setCancelable(false);
            TextView txt = dialog.findViewById(R.id.txt);
            Button open = dialog.findViewById(R.id.open);


            Button close = dialog.findViewById(R.id.close);
            // Shows the archive file name, while the open button goes to destDir through
            // OpenArchiveListener.
            txt.setText(archiveName);

            open.setOnClickListener(new OpenArchiveListener(this, dialog));

            close.setOnClickListener(new DismissListener(this, dialog));

            dialog.show();

        }

    }
}
