/*
 * Supplies one preview fragment per photo to a pager, optionally leaving out the first entry of
 * the list. Page positions map to list indexes through includeFirst: when it is false, page p
 * shows photos[p + 1] and the count is one less. getItem reuses a fragment the FragmentManager
 * already holds for the same path and index, and otherwise builds a new ImagePagerChild.
 * getItemPosition makes every page be rebuilt on a data change, which keeps pages in step after
 * removePhoto.
 */
package com.garritro.babyhealth.biz.photo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.garritro.babyhealth.biz.photo.ImagePagerChild;
import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.lib.util.Util;

import java.util.List;

/***
 * 图片预览的FragmentStatePagerAdapter
 */
public class ImagePreviewPagerAdapter extends FragmentStatePagerAdapter {

    private List<PosPhotoBean> photos;
    private FragmentManager fragmentManager;
    /**
     * When false the first photo is left out; the same offset is applied in instantiateItem,
     * getItem and getCount.
     */
    private boolean includeFirst = true;

    public ImagePreviewPagerAdapter(FragmentManager fm, List<PosPhotoBean> photos) {
        super(fm);
        this.photos = photos;
        this.fragmentManager = fm;
    }

    public void setIncludeFirst(boolean includeFirst) {
        this.includeFirst = includeFirst;
    }

    /**
     * Removes from the same list object given to the constructor, by list index rather than page
     * index; the pager sees the change only after notifyDataSetChanged.
     */
    public void removePhoto(int position) {
        if (photos!=null && photos.size()>0){
            photos.remove(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        try {
            // Example: with includeFirst false, page 0 uses photos[1]; any failure here is only
            // printed, and the fragment is still returned.
            int pos = includeFirst ? position : position + 1;
            fragmentTransaction.replace(container.getId(), fragment, photos.get(pos).getPath());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position past the page count.
        if (photos == null || position >= getCount()) {
            return null;
        }

        int pos = position;
        if (!includeFirst) {
            pos ++;
        }

        List<Fragment> fragmentList = fragmentManager.getFragments();
        // Example: page 2 with includeFirst false matches a fragment whose arguments hold the path
        // of photos[3] under cur_path and 3 under EventPosition.
        if (Util.getCount(fragmentList) > 0) {
            String path = photos.get(pos).getPath();
            for (Fragment f : fragmentList) {
                if (f != null && path != null && f.getArguments() != null
                        && path.equals(f.getArguments().getString("cur_path"))
                        && f.getArguments().getInt("EventPosition") == pos) {
                    return f;
                }
            }
        }

        return ImagePagerChild.newInstance(pos, photos.get(pos).getPath());
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : (includeFirst ? photos.size() : photos.size() - 1);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
