/*
 * Shows the path strings from the "storages.path" argument array in a ListView built in code. A
 * tapped path opens in a new FolderFragment through the hosting FolderActivity's showFragment.
 * refreshList reloads the same argument array into the existing adapter and does nothing before
 * the view exists.
 */
package app.zip.core.browser.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ValteRix.advacnezipfilemanager.manager.app.FolderActivity;

import app.browser.dialog.FolderFragment;
import app.browser.ui.StorageAdapter;

/**
 * Lists the storage volumes and opens the tapped one in a FolderFragment.
 */
public class StorageFragment extends Fragment {

    public StorageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        StorageAdapter adapter = new StorageAdapter(getActivity());
        // The arguments must carry this array, because getArguments() is used here without a null
        // check.
        adapter.addAll(getArguments().getStringArray("storages.path"));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are the path strings themselves, which is why the cast
                // holds.
                String path = (String) parent.getItemAtPosition(position);
                ((FolderActivity) getActivity()).showFragment(FolderFragment.newInstance(path), true);
            }
        });
        return list;
    }

    public void refreshList() {
        if (getView() == null) {
            return;
        }
        // The root view is the ListView returned by onCreateView, so both casts hold.
        StorageAdapter adapter = (StorageAdapter) ((ListView) getView()).getAdapter();
        adapter.clear();
        adapter.addAll(getArguments().getStringArray("storages.path"));
    }
}
