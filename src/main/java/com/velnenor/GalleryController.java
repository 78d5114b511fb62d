/*
 * Queries the media store for every image id, newest first, and turns each id into a content URI
 * string. It then shows them in a grid whose cells the shared image loader fills. VelneNor sets
 * grid and resets galleryCount each time it builds the input view, so refresh must come after
 * that.
 */
package com.velnenor;

import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's images from the media store in the gallery tab's grid.
 */
final class GalleryController {
    final VelneNor ime;
    GridView grid;
    /**
     * Number of images found by the last refresh; it is 0 before any refresh.
     */
    int galleryCount;

    GalleryController(VelneNor ime) {
        this.ime = ime;
    }

    void refresh() {
        List<String> uris = new ArrayList<>();
        // A null cursor is allowed here: try-with-resources skips closing it and the loop checks
        // for it, which leaves an empty list. Only the _ID column is fetched, so getLong(0) reads
        // the id.
        try (Cursor cursor = ime.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString());
            }
        }
        galleryCount = uris.size();
        // A new adapter replaces any earlier one, so each refresh shows the full current list.
        // Layout id 0 is never inflated because getView builds each cell itself.
        grid.setAdapter(new ArrayAdapter<String>(ime, 0, uris) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is an ImageView. Each cell gets a fixed
                // 160-pixel height and center crop, and then the loader fetches the URI into it.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ime);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(getItem(position), image);
                return image;
            }
        });
    }
}
