/*
 * Feeds a list view with album rows, each showing an album's name and its count string. A row is
 * inflated from the row layout once, and its two text views are cached in a holder kept as the
 * view's tag. The adapter reuses that holder whenever the list recycles the row. Item ids are
 * simply positions.
 */
package com.garritro.lib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.model.AlbumInfo;
import com.garritro.lib.util.Util;

import java.util.List;

public class AlbumsAdapter extends BaseAdapter {

	private List<AlbumInfo> albums;
	private Context context;

	public AlbumsAdapter(Context context, List<AlbumInfo> albums) {
		// The list is kept by reference, not copied, so later changes to it appear once the list
		// view is told the data changed.
		this.albums = albums;
		this.context = context;
	}

	@Override
	public int getCount() {
		return Util.getCount(albums);
	}

	@Override
	public Object getItem(int position) {
		return getAlbum(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public AlbumInfo getAlbum(int position) {
		return Util.getItem(albums, position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.albums_list_item, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		AlbumInfo album = getAlbum(position);
		// When no album is returned, a recycled row keeps the texts it showed before.
		if (album != null) {
			holder.nameView.setText(album.getName());
			holder.countView.setText(album.getCountStr());
		}

		return convertView;
	}

	static class ViewHolder{
		TextView nameView;
		TextView countView;
    }

}
