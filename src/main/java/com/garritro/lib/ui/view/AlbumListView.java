/*
 * Shows photos grouped into albums in a vertical list. constructAlbumList turns a flat list of
 * photos into AlbumInfo entries, an all-photos entry first and then one per containing folder, and
 * hands them to a new AlbumsAdapter. A tap on a row looks up the entry at that position and passes
 * it to the registered selection listener. The list built here is shared by the adapter and the
 * click handler.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.lib.R;
import com.garritro.lib.model.AlbumInfo;
import com.garritro.lib.ui.adapter.AlbumsAdapter;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumListView extends LinearLayout {

    private ListView mListView;
    
    private AlbumsAdapter mAdapter;
    
    private OnAlbumSelectListener mListener;
    
    private List<AlbumInfo> mList;
    
    public AlbumListView(Context context) {
        this(context, null);
    }
    
    public AlbumListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AlbumListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        init(context);
    }
    
    private void init(Context context) {
        // Inflated with attachToRoot false and then added with addView, so the layout's own root
        // becomes this view's child.
        View v = LayoutInflater.from(context).inflate(R.layout.album_list, this, false);
        if (v != null) {
            mListView = (ListView) v.findViewById(R.id.albums_list);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    VdsAgent.onItemClick(this, adapterView, view, pos, l);
                    // Positions map directly onto mList, so position 0 is the all-photos entry.
                    AlbumInfo info = Util.getItem(mList, pos);
                    if (info != null && mListener != null) {
                        mListener.onAlbumSelected(info);
                    }
                }
            });
            addView(v);
        }
    }
    
    public boolean isEmpty() {
        return 0 == Util.getCount(mList);
    }
    
    /**
     * Each call rebuilds mList and replaces the adapter. An empty input hides the whole view and
     * leaves mList as it was, possibly null, before the adapter is recreated.
     */
    public void constructAlbumList(List<PosPhotoBean> list) {
        int allSize = 0;
        if (Util.getCount(list) > 0) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            // 按图片所在目录名分组
            Map<String, List<PosPhotoBean>> otherAlbums = new LinkedHashMap<>();
            for (PosPhotoBean photo : list) {
                // Photos with an empty path are left out of every folder and are not counted in
                // allSize.
                if (!TextUtils.isEmpty(photo.getPath())) {
                    allSize ++;
                    File file = new File(photo.getPath());
                    String dirName = file.getParent();
                    // Only the last segment of the parent folder is kept:
                    // /sdcard/DCIM/Camera/a.jpg gives Camera, so folders of the same name under
                    // different parents share one album.
                    int idx = dirName.lastIndexOf(File.separator);
                    if (-1 != idx) {
                        dirName = dirName.substring(idx + 1);
                    }
                    if (otherAlbums.containsKey(dirName)) {
                        otherAlbums.get(dirName).add(photo);
                    } else {
                        List<PosPhotoBean> otherList = new ArrayList<>();
                        otherList.add(photo);
                        otherAlbums.put(dirName, otherList);
                    }
                }
            }
            
            AlbumInfo allInfo = new AlbumInfo(getContext().getString(R.string.all_albums), allSize);
            // The all-photos entry gets the full input list, including any empty-path photos,
            // while its count covers only photos with a path.
            allInfo.setList(list);
            mList.add(allInfo);
            
            for (String dirName : otherAlbums.keySet()) {
                AlbumInfo info = new AlbumInfo(dirName, otherAlbums.get(dirName).size());
                info.setList(otherAlbums.get(dirName));
                mList.add(info);
            }
        } else {
            setVisibility(GONE);
        }
        
        mAdapter = new AlbumsAdapter(getContext(), mList);
        mListView.setAdapter(mAdapter);
    }
    
    public void setSelectListener(OnAlbumSelectListener listener) {
        mListener = listener;
    }
    
    public interface OnAlbumSelectListener {
        void onAlbumSelected(AlbumInfo info);
    }
}
