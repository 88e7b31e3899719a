package app.browser.util;

import android.content.res.Resources;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.browser.model.FileItem;

/**
 * Loads small images of files into image views in the background.
 */
public class ThumbnailLoader {

    public ThumbnailLoader(Resources resources) {
    }

    public void display(FileItem item, ImageView target) {
        Glide.with(target).load(item.file).into(target);
    }
}
