/*
 * Shows FileItem entries in folder_row views and keeps a count of selected rows. Each bound row
 * gets a type-specific icon, a size or child-count line, an optional extension badge and a zip
 * button tied to that item. Selection state lives both in each item's selected flag and in
 * selectedCount. The fragment passed in is kept so the per-row zip dialog can start its task on
 * it.
 */
package app.browser.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ValteRix.advacnezipfilemanager.R;

import app.browser.dialog.FolderFragment;
import app.browser.base.BaseRowAdapter;

import app.browser.model.FileItem;
import app.browser.util.ThumbnailLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class FolderAdapter extends BaseRowAdapter<FileItem, FolderAdapter.FolderHolder> {

    public final ThumbnailLoader thumbnails;
    public FolderFragment controller;
    /**
     * Counts selected items separately from their flags; only adjustSelection and clearSelection
     * change it.
     */
    public int selectedCount = 0;

    public FolderAdapter(Context context, FolderFragment fragment) {
        super(context, R.layout.folder_row);
        controller = fragment;
        this.thumbnails = new ThumbnailLoader(context.getResources());
    }

    public static class FolderHolder {
        public TextView firstLine;
        public TextView secondLine;
        public TextView date;
        public CircleImageView icon;
        public ImageButton properties;

        public FolderHolder(View v) {
            firstLine = v.findViewById(R.id.folder_firstline);
            secondLine = v.findViewById(R.id.folder_secondLine);
            date = v.findViewById(R.id.folder_date);
            icon = v.findViewById(R.id.folder_picture_icon);
            properties = v.findViewById(R.id.folder_properties);
        }
    }



    @Override 
    public FolderHolder createHolder(View v) {
        return new FolderHolder(v);
    }

    @Override 
    public void bindView(View v, FolderHolder h, FileItem item) {
        h.firstLine.setText(item.getName());

        // A fresh listener is attached on each bind, so a recycled row's button always targets the
        // item it now shows.
        h.properties.setOnClickListener(new ZipDialogListener(FolderAdapter.this, item));

        if (item.isDirectory()) {
            int childCount = item.getChildCount();
            // childCount is passed twice: once to pick the plural form and once as the format
            // argument.
            h.secondLine.setText(getContext().getResources().getQuantityString(R.plurals.itemAmount, childCount, childCount));
            h.icon.setImageResource(R.drawable.ic_folder_black_24dp);
            // Each branch resets the badge text and background because rows are reused and would
            // otherwise keep a previous file's extension badge.
            h.date.setText(null);
            h.date.setBackgroundResource(android.R.color.transparent);
        }
        else {
            h.secondLine.setText(item.getFormattedSize());

            // Checks run in order image, PDF, audio, video, so only the remaining files get the
            // generic icon and an extension badge.
            if (item.isImage()) {
                thumbnails.display(item, h.icon);
                h.date.setText(null);
                h.date.setBackgroundResource(android.R.color.transparent);
            }
            else if (item.isPdf()) {
                h.icon.setImageResource(R.drawable.ic_document_black);
                h.date.setText(null);
                h.date.setBackgroundResource(android.R.color.transparent);
            }
            else if (item.isAudio()) {
                h.icon.setImageResource(R.drawable.ic_audio);
                h.date.setText(null);
                h.date.setBackgroundResource(android.R.color.transparent);
            }

            else if (item.isVideo()) {
                h.icon.setImageResource(R.drawable.ic_video);
                h.date.setText(null);
                h.date.setBackgroundResource(android.R.color.transparent);
            }
            else {
                h.icon.setImageResource(R.drawable.ic_document_black);

                String ext = item.getExtension();

                if (ext.isEmpty()) {
                    h.date.setText(null);
                    h.date.setBackgroundResource(android.R.color.transparent);

                } else {
                    h.date.setText(ext);
                    h.date.setBackgroundResource(R.drawable.extension_border);

                    // Short extensions get 9sp and longer ones 8sp: "zip" (3 characters) is shown
                    // at 9sp and "docx" (4) at 8sp. The other branches clear the text instead of
                    // resizing it.
                    h.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, ext.length() <= 3 ? 9 : 8);

                }
            }
        }

        // The background is set in both cases so a reused row doesn't keep the highlight of the
        // item it showed before.
        if (item.selected) {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray4));
        }
        else {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    

	
	/**
	 * @return true if a selection exists
	 */
	public boolean hasSelection() {
		return selectedCount > 0;
	}
	
	public void clearSelection() {
		// Items that getItem returns as null are skipped; once the flags are cleared, the count is
		// zeroed and the list redrawn.
		for (int i=0; i < getCount(); ++i) {
			if (getItem(i) != null) {
				getItem(i).selected = false;
			}
		}
		
		selectedCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Notifies the adapter that a selection state has changed and updates the counter.
	 *
	 * @param added True if an item was added to the selection, false if removed
	 */
	public void adjustSelection(boolean added) {
		// The count is not recomputed from the flags, so it matches them only if this is called
		// exactly once per toggle.
		notifyDataSetChanged();
		selectedCount += added ? 1 : -1;
	}

}
