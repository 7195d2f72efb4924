/*
 * Process-wide mailbox between LocalAlbum and the screen that opened it. publish overwrites the
 * list, the five static fields and the flag in one call, and every getter and setter pair below
 * works on that single boolean. Because the state is shared, a later publish replaces an earlier
 * pick even if nobody read it. The list getters return the live list, not a copy.
 */
package com.valdelix.pcr.ui.widget.albumutiple;

import java.util.ArrayList;
import java.util.List;

/**
 * LocalAlbum's result as the older screens read it: a "new pick" flag, the list of picked pictures
 * and the first pick in static fields. LocalAlbum sets the flag and fills everything on a
 * confirmed pick; the reader resets the flag and clears its field so a pick is used once.
 *
 * The older screens name the flag and the static field in several ways; every name below reads or
 * writes the same flag, and every static field receives the same first pick.
 */
public class AlbumSelector {
    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final AlbumSelector INSTANCE = new AlbumSelector();

    public static AlbumItem selected;
    public static AlbumItem selectedImage;
    public static AlbumItem selectedItem;
    public static AlbumItem selectedPhoto;
    public static AlbumItem currentImage;

    private final List<AlbumItem> selectedImages = new ArrayList<>();
    private boolean changed;

    private AlbumSelector() {
    }

    public static AlbumSelector getInstance() {
        return INSTANCE;
    }

    /** Called by LocalAlbum with the confirmed picks, in tap order. */
    public void publish(List<AlbumItem> picks) {
        // The list is cleared before adding, so an earlier unread pick never mixes with this one.
        // The picks are copied into the list, so later changes to the caller's list do not show
        // here.
        selectedImages.clear();
        selectedImages.addAll(picks);
        // An empty pick sets all five static fields to null.
        AlbumItem first = picks.isEmpty() ? null : picks.get(0);
        selected = first;
        selectedImage = first;
        selectedItem = first;
        selectedPhoto = first;
        currentImage = first;
        // The flag is raised only when there is at least one pick, so publish never leaves it
        // raised alongside an empty list.
        changed = !picks.isEmpty();
    }

    /** The live list of picked pictures; readers clear it after use. */
    public List<AlbumItem> getSelectedImages() {
        return selectedImages;
    }

    public List<AlbumItem> getSelectedItems() {
        return selectedImages;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean hasSelection() {
        return changed;
    }

    /** reset(false) clears the flag, as setChanged(false). */
    public void reset(boolean changed) {
        this.changed = changed;
    }

    public boolean hasResult() {
        return changed;
    }

    public void setHasResult(boolean changed) {
        this.changed = changed;
    }

    public boolean isSelected() {
        return changed;
    }

    public void setSelected(boolean changed) {
        this.changed = changed;
    }

    public boolean isPicked() {
        return changed;
    }

    public void setPicked(boolean changed) {
        this.changed = changed;
    }

    public boolean hasSelected() {
        return changed;
    }

    public void setFinished(boolean changed) {
        this.changed = changed;
    }

    public void setSelecting(boolean changed) {
        this.changed = changed;
    }

    public boolean hasSelectedItem() {
        return changed;
    }

    public void setSelectionEnabled(boolean changed) {
        this.changed = changed;
    }

    public boolean hasNewSelection() {
        return changed;
    }

    public void setHasNewSelection(boolean changed) {
        this.changed = changed;
    }

    public boolean hasPendingResult() {
        return changed;
    }

    public void setPendingResult(boolean changed) {
        this.changed = changed;
    }

    public boolean isSingleMode() {
        return changed;
    }

    public void setChecked(boolean changed) {
        this.changed = changed;
    }
}
