/*
 * Immutable wrapper for one picked picture's uri string, created by LocalAlbum.deliver and read
 * back by screens through LocalImageHelper.
 */
package com.valdelix.pcr.ui.widget.albumutiple;

/**
 * A picture picked in LocalAlbum. getThumbnailUri is the uri string of the picture itself (a
 * content:// uri from the media store or a file:// uri), so it can be shown and also read in full.
 */
public class LocalFile {
    private final String thumbnailUri;

    public LocalFile(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }
}
