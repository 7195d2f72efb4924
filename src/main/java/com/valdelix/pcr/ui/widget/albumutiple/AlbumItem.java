/*
 * Immutable holder of one picked picture's uri string, built by LocalAlbum.deliver. All four
 * getters return that same string unchanged, so any of them may be used.
 */
package com.valdelix.pcr.ui.widget.albumutiple;

/**
 * A picture picked in LocalAlbum, as the older screens read it through AlbumSelector. Each getter
 * returns the uri string of the picture (content:// or file://); the older screens use the
 * different names for the same value.
 */
public class AlbumItem {
    private final String uri;

    public AlbumItem(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getUriString() {
        return uri;
    }

    public String getOriginalUri() {
        return uri;
    }

    public String getPath() {
        return uri;
    }
}
