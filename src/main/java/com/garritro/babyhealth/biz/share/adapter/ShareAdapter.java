/*
 * Supplies a grid of share-platform cells, each an icon and a title taken from ShareUtil for the
 * SharePlatform at that position. The constructor sizes the cells once from the screen width.
 * getView reuses inflated cells through a ViewHolder stored as the view tag, so the title text
 * appearance is applied only when a cell is first inflated.
 */
package com.garritro.babyhealth.biz.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.R;
import com.garritro.lib.ui.view.BaseTextView;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.ShareUtil;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SharePlatform> platforms;
    private boolean showColoredIcon;
    /**
     * Side length of each square cell in pixels; 0 means cells keep the size from their layout.
     */
    private int itemSize = 0;
    private int textAppearance = R.style.text_color_c4;

    public ShareAdapter(Context context, ArrayList<SharePlatform> platforms) {
        this(context, platforms, R.style.text_color_c4);
    }

    /**
     * Chains to the boolean constructor with plain icons, then replaces the default text
     * appearance with the given style.
     */
    public ShareAdapter(Context context, ArrayList<SharePlatform> platforms, int textColor) {
        this(context, platforms, false);
        this.textAppearance = textColor;
    }

    public ShareAdapter(Context context, ArrayList<SharePlatform> platforms, boolean showColoredIcon) {
        this.context = context;
        int pad = (int) context.getResources().getDimension(R.dimen.home_grid_space);
        // Three columns share the width left after four gaps of pad; for a 1080-pixel screen and a
        // 30-pixel pad this gives (1080 - 120) / 3 = 320.
        this.itemSize = (ScreenUtil.getScreenWidth(context) - pad * 4) / 3;
        this.platforms = platforms;
        this.showColoredIcon = showColoredIcon;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlatform(position);
    }

    public SharePlatform getPlatform(int position) {
        // Returns null only when the list is empty; any other position is passed to the list as it
        // is.
        if (isEmpty()) {
            return null;
        }
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the square layout params are set below by hand rather
            // than taken from the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.share_grid_item, null);
            if (itemSize != 0) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
                params.width = itemSize;
                params.height = itemSize;
                convertView.setLayoutParams(params);
            }
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.share_btn_icon);
            viewHolder.titleView = (BaseTextView) convertView.findViewById(R.id.share_btn_title);
            viewHolder.titleView.setTextAppearance(textAppearance);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell already has its holder and text appearance; only the icon and the
            // title are rebound below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SharePlatform platform = getPlatform(position);
        viewHolder.iconView.setImageResource(ShareUtil.getPlatformImage(platform, showColoredIcon));
        viewHolder.titleView.setText(ShareUtil.getPlatformName(platform));
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;

        BaseTextView titleView;
    }
}
