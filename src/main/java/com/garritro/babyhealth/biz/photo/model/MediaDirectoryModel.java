/*
 * Serializable ordered list of PhotoVideoBean entries; both add methods append, and entries are
 * read by index or removed by path.
 */
package com.garritro.babyhealth.biz.photo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaDirectoryModel implements Serializable {

    public ArrayList<PhotoVideoBean> items = new ArrayList<>();

    public ArrayList<PhotoVideoBean> getItems() {
        return items;
    }

    public void addItem(PhotoVideoBean p) {
        this.items.add(p);
    }

    public void addEntry(PhotoVideoBean entry) {
        items.add(entry);
    }

    /**
     * Path matching ignores case, and only the first match is removed.
     */
    public void removeItemByPath(String path) {
        for (PhotoVideoBean item : items) {
            if (item.getPath().equalsIgnoreCase(path)) {
                // Breaking at once avoids a ConcurrentModificationException from resuming the
                // for-each over the changed list.
                items.remove(item);
                break;
            }
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public String getPathAt(int i) {
        return items.get(i).getPath();
    }
}
