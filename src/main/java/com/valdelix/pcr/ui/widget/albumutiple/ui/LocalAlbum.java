/*
 * onCreate reads the extras, works out the pick limit, requests read access if needed and starts
 * loadImages. loadImages queries the media store on a background thread, walks the picture folders
 * if that finds nothing, and swaps the result into images on the UI thread. images holds the
 * grid's uri strings and picked holds the ticked ones in tap order; both are only changed on the
 * UI thread. onImageClick either delivers at once or toggles a tick, and deliver writes both
 * result holders before finish.
 */
package com.valdelix.pcr.ui.widget.albumutiple.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumItem;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.LocalFile;
import com.valdelix.pcr.ui.widget.albumutiple.LocalImageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The image picker. It lists the pictures on the device, newest first, in a grid. With the extra
 * "isSingle" true a tap picks that picture and closes the album; otherwise pictures are ticked, up
 * to "showNumber" of them (or MAX_PICK minus LocalImageHelper's current size), and "完成" closes it.
 *
 * A confirmed pick is handed over through LocalImageHelper (checked items, folder, isResultOk) and
 * AlbumSelector (its list, static fields and flag). No result code is set: the screens read those
 * holders, and some of them only accept the album's return as RESULT_CANCELED.
 */
public class LocalAlbum extends BaseActivity {
    /**
     * Cap on picks when no showNumber extra is given; the screen's current count is subtracted
     * from it.
     */
    private static final int MAX_PICK = 9;
    private static final int REQUEST_READ_IMAGES = 301;
    /**
     * How many folder levels below each root scanPictureDirs descends; pictures deeper than that
     * are not listed.
     */
    private static final int MAX_DIR_DEPTH = 3;

    private boolean single;
    private int maxPick;
    /**
     * Uri strings shown in the grid, in position order; each load replaces the whole list.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Ticked uris in tap order. This order becomes the delivered order and so decides which pick
     * becomes folder.
     */
    private final List<String> picked = new ArrayList<>();
    private AlbumAdapter adapter;
    private GridView grid;
    private TextView doneView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_local_album);
        single = getIntent().getBooleanExtra("isSingle", false);
        int showNumber = getIntent().getIntExtra("showNumber", 0);
        // A positive showNumber wins outright. Otherwise the limit is what remains of MAX_PICK,
        // but at least 1: with 7 held the limit is 2, and with 9 or more it is still 1.
        maxPick = showNumber > 0 ? showNumber
                : Math.max(1, MAX_PICK - LocalImageHelper.getInstance().getCurrentSize());

        grid = (GridView) findViewById(R.id.album_grid);
        doneView = (TextView) findViewById(R.id.album_done);
        emptyView = (TextView) findViewById(R.id.album_empty);
        findViewById(R.id.album_back).setOnClickListener(v -> finish());
        // Single mode has no confirm step, because a tap delivers directly.
        doneView.setVisibility(single ? View.GONE : View.VISIBLE);
        doneView.setOnClickListener(v -> {
            if (!picked.isEmpty()) {
                // A copy is delivered, so deliver works on a fixed list independent of picked.
                deliver(new ArrayList<>(picked));
            }
        });
        adapter = new AlbumAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        updateDone();

        // API 33 and later read images under READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Runtime permission requests exist only from API 23; below that, the manifest grant
        // applies.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_READ_IMAGES);
        }
        // Loading starts without waiting for the answer. If the query throws, queryMediaStore
        // returns an empty list and the folder scan runs instead. A later grant loads again in
        // onRequestPermissionsResult.
        loadImages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant reloads. A refusal leaves whatever the first load found, or the empty text
        // if it found nothing.
        if (requestCode == REQUEST_READ_IMAGES && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void onImageClick(String uri) {
        if (single) {
            deliver(Collections.singletonList(uri));
            return;
        }
        // A ticked picture can always be unticked, even at the limit. A new tick beyond maxPick is
        // refused with a toast and leaves the grid unchanged.
        if (picked.contains(uri)) {
            picked.remove(uri);
        } else if (picked.size() >= maxPick) {
            Toast.makeText(this, "最多只能选择" + maxPick + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(uri);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // With 2 ticked of 9 it reads 完成(2/9); at 0 the button is disabled.
        doneView.setText("完成(" + picked.size() + "/" + maxPick + ")");
        doneView.setEnabled(!picked.isEmpty());
    }

    /** Fills both result holders with the picks, in tap order, and closes the album. */
    private void deliver(List<String> uris) {
        LocalImageHelper helper = LocalImageHelper.getInstance();
        // Cleared first, so the new picks are not appended to an earlier unread pick.
        helper.getCheckedItems().clear();
        List<AlbumItem> items = new ArrayList<>();
        for (String uri : uris) {
            helper.getCheckedItems().add(new LocalFile(uri));
            items.add(new AlbumItem(uri));
        }
        // get(0) relies on uris being non-empty. Both callers ensure this: the done button checks
        // picked, and single mode passes exactly one uri.
        LocalImageHelper.folder = helper.getCheckedItems().get(0);
        helper.setResultOk(true);
        AlbumSelector.getInstance().publish(items);
        finish();
    }

    private void loadImages() {
        new Thread(() -> {
            // Runs off the UI thread because both the media query and the folder walk can take
            // long on a large library.
            final List<String> found = queryMediaStore();
            if (found.isEmpty()) {
                found.addAll(scanPictureDirs());
            }
            runOnUiThread(() -> {
                // The result is dropped when BaseActivity's isDestroy is set, so the views are not
                // touched after that.
                if (isDestroy) {
                    return;
                }
                images.clear();
                images.addAll(found);
                // picked keeps only uris still present in images, so a reload cannot leave a tick
                // on a picture the grid no longer lists.
                picked.retainAll(images);
                adapter.notifyDataSetChanged();
                updateDone();
                emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }, "LocalAlbum-load").start();
    }

    /** content:// uris of the images the media store knows, newest first. */
    private List<String> queryMediaStore() {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only _ID is read. Each row becomes a content uri by appending its id to the images
            // collection uri, so id 42 gives that uri followed by /42.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    result.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString());
                }
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: the picture folders are scanned instead.
            result.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** file:// uris of the pictures in the camera and pictures folders and the app's own, newest first. */
    private List<String> scanPictureDirs() {
        List<File> dirs = new ArrayList<>();
        // The roots are the public DCIM and Pictures folders plus the app's own Pictures folder.
        // getExternalFilesDir returns null when shared storage is unavailable, hence the check.
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        File own = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (own != null) {
            dirs.add(own);
        }
        List<File> files = new ArrayList<>();
        for (File dir : dirs) {
            collectImages(dir, files, 0);
        }
        // Newest first by file modification time, the same order the media store query asks for.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> result = new ArrayList<>();
        for (File file : files) {
            String uri = Uri.fromFile(file).toString();
            // Duplicate uris are skipped, and the first occurrence in date order is kept.
            if (!result.contains(uri)) {
                result.add(uri);
            }
        }
        return result;
    }

    private void collectImages(File dir, List<File> out, int depth) {
        // listFiles returns null for a missing or unreadable folder, and dir itself may be null;
        // either case ends this branch of the walk quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        // Sorting gives a stable visit order; the final order is set later by the date sort.
        Arrays.sort(children);
        for (File child : children) {
            // Hidden entries, files and folders alike, are skipped.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                // Roots are depth 0. With MAX_DIR_DEPTH 3, files in a folder three levels below a
                // root are still collected, but that folder's subfolders are not entered.
                if (depth < MAX_DIR_DEPTH) {
                    collectImages(child, out, depth + 1);
                }
            } else if (isImage(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        // The check looks only at the extension, ignoring case; file contents are not examined.
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    /**
     * Grid adapter over images. getView reads picked to set each tick, which is why every tick
     * change calls notifyDataSetChanged.
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(LocalAlbum.this).inflate(R.layout.widget_local_album_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.album_item_image);
            CheckBox check = (CheckBox) view.findViewById(R.id.album_item_check);
            // Square cells: as tall as the grid column is wide.
            int size = grid.getColumnWidth() > 0 ? grid.getColumnWidth() : parent.getWidth() / 3;
            if (size > 0 && image.getLayoutParams().height != size) {
                image.getLayoutParams().height = size;
                image.requestLayout();
            }
            String uri = images.get(position);
            // Glide replaces any earlier load on a recycled ImageView when into is called again,
            // so a reused cell does not keep showing the previous picture.
            Glide.with(LocalAlbum.this).load(Uri.parse(uri)).centerCrop().into(image);
            check.setVisibility(single ? View.GONE : View.VISIBLE);
            check.setChecked(picked.contains(uri));
            return view;
        }
    }
}
