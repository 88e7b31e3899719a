package app.browser.ui;

import android.content.Context;
import android.os.StatFs;
import android.view.View;
import android.widget.TextView;

import com.ValteRix.advacnezipfilemanager.R;

import app.browser.base.BaseRowAdapter;

import app.browser.util.SizeFormatter;

/**
 * Binds storage paths to their corresponding list item views.
 */
public class StorageAdapter extends BaseRowAdapter<String, StorageAdapter.StorageHolder> {

	// Views and their wrapper class

	public static class StorageHolder {
		public final TextView name;
		public final TextView space;

		public StorageHolder(View rootView) {
			name = rootView.findViewById(R.id.name);
			space = rootView.findViewById(R.id.space);
		}
	}

	public StorageAdapter(Context context) {
		super(context,R.layout.row_storage);
	}
	
	@Override
	public void bindView(View v, StorageHolder h, String path) {
		h.name.setText(path);

		try {
			// Try obtaining statistics to display under the path
			StatFs stats = new StatFs(path);
			long blockSize = stats.getBlockSize();
			long sum = stats.getBlockCount() * blockSize;
			long free = blockSize * stats.getAvailableBlocks();

			String total = getContext().getString(R.string.space_total);
			String available = getContext().getString(R.string.space_available);

			SizeFormatter format = new SizeFormatter();
			h.space.setText(String.format("%s: %s     %s: %s", total, format.format(sum),
					available, format.format(free)));
		}
		catch (Exception e) {
			// The statistics fetch failed; show no figures rather than a reused row's
			h.space.setText(null);
		}


	}
	@Override
	public StorageHolder createHolder(View v) {
		return new StorageHolder(v);
	}

}
