/*
 * Singleton result holder that LocalAlbum fills and the opening screen drains. The opener calls
 * setCurrentSize before starting the album, to cap multiple picks. deliver then replaces the list,
 * sets folder to the first pick and raises resultOk. Nothing in this class resets that state;
 * readers clear it themselves.
 */
package com.valdelix.pcr.ui.widget.albumutiple;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures picked in LocalAlbum to the screen that opened it. After a confirmed pick
 * isResultOk is true, getCheckedItems holds the picks in tap order and folder the first of them.
 * The reader resets the flag (and clears the list and folder) so a pick is used once.
 */
public class LocalImageHelper {
    private static final LocalImageHelper INSTANCE = new LocalImageHelper();

    /** The picked picture of a single pick (the first one of a multiple pick). */
    public static LocalFile folder;

    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;
    /**
     * Defaults to 0, so an album opened without setting it allows the full MAX_PICK.
     */
    private int currentSize;

    private LocalImageHelper() {
    }

    public static LocalImageHelper getInstance() {
        return INSTANCE;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /** The live list of picked pictures; readers clear it after use. */
    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /**
     * How many pictures the calling screen already holds; LocalAlbum opened without a
     * "showNumber" allows MAX_PICK minus this many.
     */
    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }
}
