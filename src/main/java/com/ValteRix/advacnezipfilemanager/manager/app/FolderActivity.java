/*
 * Opens a folder browser at a starting directory chosen by the "abc" intent extra, and manages a
 * stack of FolderFragment pages in fragmentContainer. For "inter" with more than one mounted
 * volume, it first shows a StorageFragment listing the volume roots. Otherwise each known key
 * opens a FolderFragment at a fixed folder under external storage. showFragment and popFragment
 * keep backStack in step with the fragment transactions, and onBackPressed uses backStack to clear
 * a selection, go up one page, or finish. Write permission is requested after the first page is
 * added, and a grant refreshes whichever page is showing.
 */
package com.ValteRix.advacnezipfilemanager.manager.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ValteRix.advacnezipfilemanager.R;

import app.browser.dialog.FolderFragment;
import app.zip.core.browser.dialog.StorageFragment;
import app.browser.model.SessionState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FolderActivity extends AppCompatActivity {


    /**
     * Mirrors the FolderFragment pages added through showFragment, with the top being the visible
     * page. The StorageFragment is never pushed here.
     */
    public final Stack<FolderFragment> backStack = new Stack<>();
    /**
     * Non-null only when the volume picker was shown. onBackPressed and the permission result use
     * it to decide what to pop or refresh.
     */
    public StorageFragment storageFragment = null;
    /**
     * The raw "abc" extra that selects the starting folder in onCreate.
     */
    public String folderType;


    @Override
    public void onBackPressed() {
        // Back is handled in this order: clear an active selection first, then pop a page, and
        // finish only when neither applies.
        if (backStack.size() > 0) {
            //inform the fragment about backPress event...
            boolean handled;
            FolderFragment fragment = backStack.peek();
            synchronized (fragment) {
                // handled is true when nothing is selected. When items are selected they are
                // cleared instead, and the back press stops there. The check and the clear run
                // while holding the fragment's monitor.
                handled = !(fragment.adapter != null && fragment.adapter.selectedCount > 0);
                if (!handled) {
                    fragment.adapter.clearSelection();
                    SessionState activitySelection = fragment.activity.selection;
                }
            }

            //stop if the fragment has handled the event..
            if (!handled) {
                return;
            }

            // With the picker present, even the last folder page is popped, which reveals the
            // picker again. Without the picker, a single remaining page is kept and the activity
            // finishes instead: for example, backStack size 1 and no picker leads to finish.
            if (storageFragment != null || backStack.size() > 1) {
                popFragment(fragment);
                return;
            }
        }

        //in any other case, finish
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the main content view..
        setContentView(R.layout.screen_main);

        // The handled values are inter, dcim, download, movies, music, pictures, recentfiles and
        // quickacess; any other value adds no fragment.
        folderType = getIntent().getStringExtra("abc");

        final List<String> pathList = new ArrayList<>();
        // Any exception during volume discovery is swallowed, leaving pathList with whatever was
        // collected before it.
        try {
            // getExternalFilesDirs returns one app folder per storage volume, with null for a
            // volume that is not available; the loop skips those.
            File[] files = ContextCompat.getExternalFilesDirs(this, null);
            // Every per-volume app folder contains this suffix, and removing it yields the volume
            // root. For example, /storage/emulated/0/Android/data/<package>/files becomes
            // /storage/emulated/0.
            String appFilesSuffix = String.format("/Android/data/%s/files",
                    getPackageName());
            for (File file : files) {
                if (file == null)
                    continue;

                String path = file.getAbsolutePath();
                // Paths that do not contain the suffix are not in the expected layout, so they are
                // left out.
                if (!path.contains(appFilesSuffix))
                    continue;

                // get root of the volume (the package specific folder is always
                // included in this path)
                path = path.replace(appFilesSuffix, "");
                boolean mounted = true;
                try {
                    // make sure stat fs on the path does not throw an
                    // exception, because this means no such volume exists...
                    StatFs stat = new StatFs(path);
                    // getBlockCount forces StatFs to query the volume. A throw marks the root as
                    // not mounted, and that root is not offered.
                    stat.getBlockCount();
                } catch (Exception ex1) {
                    mounted = false;
                }
                if (mounted)
                    pathList.add(path);
            }
        } catch (Exception ex) {
        }

        // create storages path array...
        String[] storages = new String[pathList.size()];
        // storages keeps the volumes in the order they were discovered.
        pathList.toArray(storages);

            // Only "inter" looks at the discovered volumes. The other keys always open a folder on
            // the primary external storage.
            if(folderType.equals("inter")){
                if (storages.length > 1) {
                    // create storage select fragment and pass the list of storages
                    // to it...
                    storageFragment = new StorageFragment();
                    // The picker receives the roots under the key "storages.path". It is added to
                    // the fragment manager's back stack but not to backStack.
                    Bundle data = new Bundle();
                    data.putStringArray("storages.path", storages);
                    storageFragment.setArguments(data);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.fragmentContainer, storageFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                } else {
                    // With one volume, or none found, the picker is skipped and the primary
                    // external storage root opens directly.
                    String absolutePath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                    Log.e("Tallis",absolutePath);
                    FolderFragment fragment = FolderFragment.newInstance(absolutePath);
                    showFragment(fragment, false);
                }
            }
            else  if (folderType.equals("dcim")){
                String absolutePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                // Root pages are shown with isChild false, which means no slide animation and no
                // fragment-manager back stack entry.
                FolderFragment fragment = FolderFragment.newInstance(absolutePath+"/DCIM/");
                showFragment(fragment, false);
            }
            else  if (folderType.equals("download")){
                String absolutePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                FolderFragment fragment = FolderFragment.newInstance(absolutePath+"/Download/");
                showFragment(fragment, false);
            }
            else  if (folderType.equals("movies")){
                String absolutePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                FolderFragment fragment = FolderFragment.newInstance(absolutePath+"/Movies/");
                showFragment(fragment, false);
            }
            else  if (folderType.equals("music")){
                String absolutePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                absolutePath=absolutePath+"/Music/";
                Log.e("Tallis",absolutePath);
                FolderFragment fragment = FolderFragment.newInstance(absolutePath);
                showFragment(fragment, false);
            }
            else  if (folderType.equals("pictures")){
                String absolutePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                FolderFragment fragment = FolderFragment.newInstance(absolutePath+"/Pictures/");
                showFragment(fragment, false);
            }
            else  if (folderType.equals("recentfiles")){
                String absolutePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                FolderFragment fragment = FolderFragment.newInstance(absolutePath+"/Recent files/");
                showFragment(fragment, false);
            }
            else  if (folderType.equals("quickacess")){
                String absolutePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                FolderFragment fragment = FolderFragment.newInstance(absolutePath+"/Quick acess/");
                showFragment(fragment, false);
            }

        // Requested only on API 23 and above, and only when not already held; the answer arrives
        // in onRequestPermissionsResult under code 1000. The first page is already added by then,
        // so a grant refreshes it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        }

    }

    /**
     * super is not called, so this activity writes nothing to outState.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // do nothing
    }


    /**
     * Every page goes onto backStack. Only child pages (isChild true) get the slide animations and
     * a fragment-manager back stack entry.
     */
    public void showFragment(FolderFragment fragment, boolean isChild) {
        backStack.push(fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isChild) {
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right);
        }
        ft.add(R.id.fragmentContainer, fragment);
        if (isChild) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * Selection state owned by this activity, which fragments reach as
     * fragment.activity.selection.
     */
    public final SessionState selection = new SessionState();

    public final void popFragment(FolderFragment fragment) {
        // Pops the top of backStack without checking that it is the given fragment. onBackPressed
        // passes the peeked top, so the two match on that path.
        backStack.pop();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right);
        ft.remove(fragment);
        ft.commit();
        //refresh the list in current fragment
        if (!backStack.isEmpty()) {
            // The page now on top reloads its listing through refreshList.
            FolderFragment newFragment = backStack.peek();
            newFragment.refreshList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000: {
                // On a grant, the picker refreshes if it exists, otherwise the top folder page
                // does. On a denial, or a cancelled dialog with empty results, the screen closes.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (storageFragment != null) {
                        //let the StorageFragment refresh its list
                        storageFragment.refreshList();
                    } else {
                        //let the FolderFragment refresh its list
                        backStack.peek().refreshList();
                    }
                } else {
                    // permission denied, close the screen
                    finish();
                }
            }
        }
    }




}
