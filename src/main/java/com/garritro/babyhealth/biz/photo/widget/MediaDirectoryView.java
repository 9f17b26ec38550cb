/*
 * Shows a vertical, divider-separated list of media directories and passes the media of a tapped
 * directory to a listener. A caller supplies the directories through notifyDataSetChanged, which
 * builds a fresh DirectoryAdapter and attaches it to the RecyclerView. show makes a given view
 * visible and asks the current adapter to redraw. The adapter inflates each row, and bindItem
 * fills it from one SingleMideaDirectory and wires its click. The listener from
 * setOnItemClickListener is read at click time, so it may be set before or after the list is
 * loaded.
 */
package com.garritro.babyhealth.biz.photo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritro.babyhealth.biz.photo.model.PhotoVideoBean;
import com.garritro.babyhealth.biz.photo.model.SingleMideaDirectory;
import com.garritro.lib.R;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;

public class MediaDirectoryView extends BaseLinearLayout {

    public static final String TAG = MediaDirectoryView.class.getSimpleName();

    private static final long MIN_FILE_SIZE = 20000;


    /**
     * Kept so the row click handler can show the loading dialog against this context.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private DirectoryAdapter mDirectoryAdapter;

    private static final int TYPE_DATA_PREPARED = 0;



    public MediaDirectoryView(Context context) {
        this(context, null);
    }

    public MediaDirectoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaDirectoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The layout is inflated with attachToRoot set to true, so the RecyclerView can be found on
     * this view straight after inflation.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.media_direction_view, this, true);

        mRecyclerView = findViewById(R.id.rv_media_directory);

        LinearLayoutManager mightyLayoutManager = new LinearLayoutManager(this.mContext);
        mightyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mightyLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }



    /**
     * Changes the visibility of the view passed in, but refreshes this instance's adapter. Before
     * the first notifyDataSetChanged the adapter is null and only the visibility changes; a null
     * view does nothing.
     */
    public void show(MediaDirectoryView view) {
        if (view != null) {
            view.setVisibility(VISIBLE);

            if (mDirectoryAdapter != null) {
                mDirectoryAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Each call discards the previous adapter instead of updating it; the new adapter keeps a
     * reference to the given list rather than a copy.
     */
    public void notifyDataSetChanged(ArrayList<SingleMideaDirectory> directories) {

        mDirectoryAdapter = new DirectoryAdapter(directories);
        mRecyclerView.setAdapter(mDirectoryAdapter);
    }

    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * click to display the selection of photos
         * callback photo set
         * @param photos media of the clicked directory
         */
        void onPhotosSelected(ArrayList<PhotoVideoBean> photos);
    }

    /**
     * Specify the listener to respond to clicks in the Item
     * @param onItemClickListener listener for directory clicks
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }




    class MyViewHolder extends RecyclerView.ViewHolder {


        public ImageView thumbnail;
        public TextView directoryName;
        public TextView fileCount;
        public View background;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            directoryName = view.findViewById(R.id.tv_directory_name);
            fileCount = view.findViewById(R.id.tv_directory_file_count);
            background = view.findViewById(R.id.rl_directory_bg);
        }
    }


    /**
     * Has a single view type, and every holder it creates is a MyViewHolder, which the cast in
     * onBindViewHolder relies on.
     */
    private class DirectoryAdapter extends RecyclerView.Adapter{

        private ArrayList<SingleMideaDirectory> directories;


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            bindItem((MyViewHolder)holder,position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent,viewType);
        }

        public DirectoryAdapter(ArrayList<SingleMideaDirectory> directories) {
            this.directories = directories;
        }

        @NonNull
        public MyViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_directory,parent,false);
            return new MyViewHolder(itemView);

        }

        public void bindItem(@NonNull MyViewHolder holder, int position) {

            // An empty directory list, as counted by Util.getCount, binds nothing and attaches no
            // click handler.
            if (Util.getCount(directories) <= 0) {
                return;
            }

            final SingleMideaDirectory item = directories.get(position);

            if (null == item) {
                return;
            }

            // The path at index 0 of the directory serves as the row's thumbnail.
            String thumbnail = item.directory.getPathAt(0);

            // Image and texts are set only when both the name and the thumbnail path are
            // non-empty; the click handler below is attached either way.
            if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(thumbnail) && !TextUtils.isEmpty(item.name)) {

                ImageUtil.displayImage(ImageUtil.getPath(thumbnail), holder.thumbnail, R.drawable.load_start);
                // Use only file name
                holder.directoryName.setText(new File(item.name).getName());
                // The item count is wrapped in parentheses, so a directory with 12 items shows
                // "(12)".
                holder.fileCount.setText("(" + item.directory.getItemCount() + ")");
            }

            // The handler captures the final item, so a click always refers to the directory this
            // row was bound to.
            holder.background.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    // A second tap arriving too soon after the last one is dropped.
                    if (ButtonClickUtil.isFastDoubleClick(v)) {
                        return;
                    }

                    if (mOnItemClickListener != null) {

                        // The loading dialog is shown only when a listener exists, immediately
                        // before the directory's items are handed over.
                        DialogUtil.showLoadingDialog(mContext);

                        mOnItemClickListener.onPhotosSelected(item.directory.items);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return Util.getCount(directories);
        }
    }
}
