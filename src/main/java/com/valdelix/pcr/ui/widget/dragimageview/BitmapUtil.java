/*
 * Blocking loader that turns the first uri of a list into a Bitmap, either by download or by file
 * read.
 */
package com.valdelix.pcr.ui.widget.dragimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Loads the picture behind an image address.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * Decodes the first uri of the list: http(s) addresses are downloaded, file uris and plain
     * paths are read from disk. Runs on a worker thread (it blocks); returns null when the list is
     * empty or the picture cannot be read.
     */
    public static Bitmap returnBitMap(List<Uri> uris) {
        // Only the first entry is used; the rest of the list is ignored.
        if (uris == null || uris.isEmpty() || uris.get(0) == null) {
            return null;
        }
        Uri uri = uris.get(0);
        String scheme = uri.getScheme();
        try {
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                // Connecting fails after 10 s and a stalled read after 15 s. Either failure lands
                // in the catch and gives null.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                conn.setDoInput(true);
                conn.connect();
                InputStream in = conn.getInputStream();
                try {
                    // decodeStream itself returns null for data that is not a picture.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // The finally closes the stream and the connection even when decoding throws.
                    in.close();
                    conn.disconnect();
                }
            }
            // Any other scheme, or no scheme, passes the whole uri string to decodeFile as a path.
            String path = "file".equalsIgnoreCase(scheme) ? uri.getPath() : uri.toString();
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            Log.w(TAG, "returnBitMap: " + uri, e);
            return null;
        }
    }
}
