/*
 * Lets the user preview one picked photo or video and confirm it, and for a video pick a
 * one-second clip inside it. A photo goes into the zoomable image view, and its loaded bitmap is
 * kept for saving as a cover. A video gets a player and a horizontal strip of thumbnails with one
 * frame per second, capped at MAX_FRAME_COUNT. Scrolling the strip, the left and right step
 * buttons and the one-second auto-pause all read and write the shared clip start currentPosition.
 * confirmSelection saves the cover, or trims [currentPosition, currentPosition + 1 s]. The loading
 * dialog stays up until the add_one_second_record broadcast reaches recordReceiver, which finishes
 * the hosting activity with that intent.
 */
package com.garritro.babyhealth.biz.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garritro.babyhealth.biz.photo.model.PhotoVideoBean;
import com.garritro.babyhealth.biz.photo.util.PhotoUtil;
import com.garritro.babyhealth.biz.video.util.HybridImageVideoUtil;
import com.garritro.lib.R;
import com.garritro.lib.third.exoplayer.ExoMediaPlayerState;
import com.garritro.lib.ui.view.ObservableHorizontalScrollView;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.polites.android.GestureImageView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import io.viva.videoplayer.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Instrumented
@SuppressWarnings("deprecation")
public class MediaPreviewFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = MediaPreviewFragment.class.getSimpleName();

	/**
	 * 选取的视频片段时长
	 */
	private static final long ONE_SECOND_MS = 1000L;

	/**
	 * 左右微调时每次Seek的时间间隔
	 */
	private static final long SEEK_STEP_MS = 100L;

	/**
	 * 预览视频的最大时间
	 */
	private static final long MAX_VIDEO_DURATION_MS = 30 * ONE_SECOND_MS;

	/**
	 * 一幅画面占用屏幕宽度的1/VISIBLE_FRAME_DIVISOR，这样可以确保能够看到6幅画面
	 */
	private static final int VISIBLE_FRAME_DIVISOR = 6;

	/**
	 * 最多的分段个数
	 */
	private static final int MAX_FRAME_COUNT = 30;

	/**
	 * 视频布局容器
	 */
	private RelativeLayout videoContainer;

	/**
	 * 播放按钮
	 */
	private ImageButton playButton;

	/**
	 * 播放器
	 */
	public VideoView videoView;

	/**
	 * Used only for image items; showVideo hides it again when the video layout is set up.
	 */
	private GestureImageView imageView;

	/**
	 * 分段列表滑动拖动检测视图
	 */
	private ObservableHorizontalScrollView scrollView;

	/**
	 * 日志录制选择的起始位置时间坐标
	 */
	private long currentPosition;

	/**
	 * 日志录制选择的终止位置时间坐标
	 */
	private long selectionEnd = currentPosition + ONE_SECOND_MS;

	/**
	 * 视频分段列表，采用高效的Recycler滚动视图
	 */
	private RecyclerView frameList;

	/**
	 * 视频分段图片的宽度
	 */
	private int frameWidth = 0;

	/**
	 * 视频分段图片的高度
	 */
	private int frameHeight = 0;

	/**
	 * 视频分段的个数
	 */
	private int frameCount = 0;

	/**
	 * 每个分段大约的时间
	 */
	private long frameInterval = 0;

	/**
	 * 视频的时长
	 */
	private long videoDuration = 0;

	/**
	 * 每次微调对应的滚动像素
	 */
	private float scrollPerMs = 0;

	/**
	 * 是否已经初始化完成播放器，避免视频还在加载的时候用户就开始点击
	 */
	private boolean playerReady = false;

	/**
	 * 主线程的Handler，用来延时执行Seek和暂停
	 */
	private Handler handler = new Handler();

	/**
	 * 图片视频录制广播
	 */
	private BroadcastReceiver recordReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored. The activity is cast to MediaSelectActivity, so this
			// receiver assumes that host; the dialog it dismisses is the one confirmSelection
			// shows before trimming.
			if ("add_one_second_record".equals(intent.getAction())) {
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null) {
					DialogUtil.dismissLoadingDialog(fragmentActivity);

					MediaSelectActivity mediaSelectActivity = (MediaSelectActivity) fragmentActivity;
					mediaSelectActivity.finishWithResult(intent);
				}
			}
		}
	};

	/**
	 * Stays null until the image loader reports completion, so confirming too early passes null to
	 * PhotoUtil.saveCover.
	 */
	private Bitmap currentBitmap;

	/**
	 * Chooses between the image and video paths both in onViewCreated and again in
	 * confirmSelection.
	 */
	private int mediaType;

	private PhotoVideoBean mediaBean;

	private GLSurfaceView glSurfaceView;

	/**
	 * Built with glSurfaceView and editSetting in showVideo, and only passed on to
	 * PhotoUtil.trimVideo when the selection is confirmed.
	 */
	private PLShortVideoEditor editor;

	private PLVideoEditSetting editSetting;

	/**
	 * Collects every thumbnail task started by bindFrame so that onDestroy can cancel them; it is
	 * created in showVideo before the adapter can bind.
	 */
	public List<AsyncTask> frameTasks;

	/**
	 * Frame source for the thumbnail tasks; it is released and nulled in onDestroy after those
	 * tasks are cancelled.
	 */
	private PLMediaFile mediaFile;

	/**
	 * The bean goes into the arguments under "photovideobean", and onViewCreated reads it back
	 * from there; the position is stored under "EventPosition".
	 */
	public static MediaPreviewFragment newInstance(int pos, PhotoVideoBean photoVideoBean) {
		MediaPreviewFragment fragment = new MediaPreviewFragment();
		Bundle args = new Bundle();
		args.putParcelable("photovideobean", photoVideoBean);
		args.putInt("EventPosition", pos);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.media_preview_item, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("add_one_second_record");
		// Registered before the early returns below, so the receiver is active even when the bean
		// or path is missing; onDestroy unregisters it.
		BaseBroadcastUtil.registerBroadcastReceiver(getActivity(), recordReceiver, filter);

		mediaBean = (PhotoVideoBean) getArguments().getParcelable("photovideobean");
		if (mediaBean == null) {
			return;
		}

		String path = mediaBean.getPath();
		LogUtil.d(TAG, "path: " + path);
		if (TextUtils.isEmpty(path)) {
			return;
		}

		imageView = (GestureImageView) view.findViewById(R.id.image);
		videoView = (VideoView) view.findViewById(R.id.video);
		videoContainer = (RelativeLayout) view.findViewById(R.id.rl_select_video);
		playButton = (ImageButton) view.findViewById(R.id.ib_select_video_play);

		mediaType = mediaBean.getType();
		LogUtil.d(TAG, "type: " + mediaType);
		// Any type that isImageType rejects takes the video path here, although confirmSelection
		// acts only on types that isVideoType accepts.
		if (HybridImageVideoUtil.isImageType(mediaType)) {
			if (imageView != null) {
				showImage(path);
			}
		} else if (videoContainer != null) {
			showVideo(view, path);
		}
	}

	private void showImage(String path) {
		playButton.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		videoContainer.setVisibility(View.GONE);

		// Cleared first so that a bitmap from an earlier load is never saved for this item.
		currentBitmap = null;
		ImageUtil.displayImage(ImageUtil.getPath(path), imageView, new ImageUtil.ImageLoadingListener() {
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				currentBitmap = arg2;
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, ImageUtil.LoadingFailType arg2) {
			}

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onProgressUpdate(String arg0, View arg1, int arg2, int arg3) {
			}
		});
	}

	/**
	 * 点击左侧或者右侧的微调按钮，每次调整100毫秒 左侧向前运动，右侧向后运动
	 *
	 * @param isLeft 是否向前调整
	 */
	private void stepSeek(boolean isLeft) {
		if (scrollPerMs == 0) {
			// Computed only once, from the duration and range at the first call. Despite its name
			// it holds pixels per SEEK_STEP_MS step. Example: 100 / 11,400 * 2160 gives about 18.9
			// px.
			scrollPerMs = ((float) SEEK_STEP_MS / (videoDuration - ONE_SECOND_MS)) * getScrollRange();
		}

		long newScrollX = 0;

		// Each step moves the start by SEEK_STEP_MS and the strip by scrollPerMs, so the clip
		// start and the strip's scroll position move together.
		if (isLeft) {
			currentPosition -= SEEK_STEP_MS;
			// A start closer than one step to zero snaps to 0. Example: 150 ms minus 100 gives 50,
			// which becomes 0.
			if (currentPosition < SEEK_STEP_MS) {
				currentPosition = 0;
			}
			newScrollX = (int) (scrollView.getScrollX() - scrollPerMs);
			if (newScrollX < 0) {
				newScrollX = 0;
			}
		} else {
			currentPosition += SEEK_STEP_MS;
			// Keeps a full second after the start. For a video shorter than one second the start
			// stays at 0.
			if (currentPosition + ONE_SECOND_MS > videoDuration) {
				currentPosition = videoDuration - ONE_SECOND_MS;
			}
			if (currentPosition < 0) {
				currentPosition = 0;
			}
			newScrollX = (int) (scrollView.getScrollX() + scrollPerMs);
			// getScrollRange is the scrollX that matches the last possible start, videoDuration -
			// ONE_SECOND_MS.
			if (newScrollX > getScrollRange()) {
				newScrollX = getScrollRange();
			}
		}
		selectionEnd = getSelectionEnd();
		// The player is moved before the strip, so the new frame is requested while the smooth
		// scroll is still running.
		seekVideoTo(currentPosition);
		scrollView.smoothScrollTo((int) newScrollX, 0);
	}

	/**
	 * 点击播放按钮后开始播放视频
	 */
	private void startPlayback() {
		// Playback always starts from the selected start, not from wherever the last play stopped.
		seekVideoTo(currentPosition);
		selectionEnd = getSelectionEnd();
		playButton.setVisibility(View.GONE);
		videoView.start();

		// 1秒后自动暂停
		scheduleAutoPause();
	}

	/**
	 * 暂停播放视频并显示播放按钮
	 */
	private void pausePlayback() {
		if (videoView == null) {
			return;
		}

		playButton.setVisibility(View.VISIBLE);

		// The play button is shown even if the player was already paused.
		if (videoView.isPlaying()) {
			videoView.pause();
		}
	}

	/**
	 * 确保视频可见
	 */
	private void ensureVideoVisible() {
		if (videoView.getVisibility() != View.VISIBLE) {
			videoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 执行Seek到某一时刻执行
	 *
	 * @param seekToMs 目标时间（毫秒）
	 */
	private void seekVideoTo(long seekToMs) {
		videoView.seekTo(seekToMs);
	}

	/**
	 * 当前播放时间结束的时候自动暂停，因为选取的是1秒钟，还没有到视频结束就已经到1秒钟就得停止播放
	 */
	private void scheduleAutoPause() {
		// removeCallbacksAndMessages(null) clears every pending runnable on the shared handler, so
		// only the newest auto-pause stays queued and a restart gets a full second.
		cancelPendingCallbacks();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Seeks back to the clip start, so the next press replays the same second.
					seekVideoTo(currentPosition);
					videoView.pause();
					playButton.setVisibility(View.VISIBLE);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}, ONE_SECOND_MS);
	}

	/**
	 * 获取当前录制时间的结束时间
	 */
	private long getSelectionEnd() {
		return currentPosition + ONE_SECOND_MS;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Until the player reports a video size, a click only shows the loading dialog;
		// onVideoSizeChanged later sets playerReady and removes that dialog.
		if (playerReady) {
			onControlClick(view);
		} else {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				DialogUtil.showLoadingDialog(activity);
			}
		}
	}

	/**
	 * 处理播放按钮和左右微调按钮的点击
	 *
	 * @param view 被点击的视图
	 */
	private void onControlClick(View view) {
		int id = view.getId();

		if (id == R.id.ib_select_video_play) {
			// While the strip is still moving, the play button pauses instead of playing; a press
			// during playback does nothing.
			if (scrollView.getIsScrolling()) {
				pausePlayback();
			} else if (!videoView.isPlaying()) {
				startPlayback();
			}

		} else if (id == R.id.ib_select_video_left) {
			stepSeek(true);
		} else if (id == R.id.ib_select_video_right) {
			stepSeek(false);
		}
	}

	/**
	 * 视频分段的个数，ItemCount比分段多6个Item
	 */
	private int getFrameCount() {
		return frameCount;
	}

	/**
	 * 获取scrollView的滚动范围
	 */
	private int getScrollRange() {
		// Scroll span from the first frame to the last. Example: a 1080 px screen gives frameWidth
		// 180, and 13 frames give 12 × 180 = 2160 px.
		return (getFrameCount() - 1) * frameWidth;
	}

	/**
	 * 获取一侧留白的宽度（三个分段）
	 */
	private int getEdgePadding() {
		// Three frame widths, which is half the screen width because frameWidth is screenWidth /
		// 6.
		return frameWidth * 3;
	}

	/**
	 * 由时间值获取scrollX
	 *
	 * @param time 时间（毫秒）
	 */
	private int getScrollXForTime(long time) {
		LogUtil.d(TAG, "getTotalScrollLength() scrollLength[" + getScrollRange() + "]");
		// Maps the whole duration onto the scroll range. Example: 6,200 ms of a 12,400 ms video
		// with a range of 2160 gives 1080 px.
		return (int) ((float) getScrollRange() * time / videoDuration);
	}

	/**
	 * 根据scrollX获取时间值
	 *
	 * @param scrollX 滚动位置
	 */
	private int getTimeForScroll(int scrollX) {
		// The right end of the range maps to the last start that still leaves one second. Example:
		// scrollX 1080 with a 12,400 ms video and a 2160 px range gives 11,400 × 0.5 = 5,700 ms.
		return (int) ((videoDuration - ONE_SECOND_MS) * (float) scrollX / getScrollRange());
	}

	/**
	 * 确认选择：检查网络和时间戳后，按媒体类型处理图片或截取的视频片段
	 */
	public void confirmSelection() {
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		// Network, then timestamp, are checked before anything is saved, and each failure only
		// shows a toast. The activity is again assumed to be a MediaSelectActivity.
		if (!Util.hasNetwork(activity)) {
			ToastUtil.show(activity.getApplicationContext(), getString(R.string.network_exception));
			return;
		}

		long timestamp = ((MediaSelectActivity) activity).getTimestamp();
		if (timestamp == 0) {
			ToastUtil.show(activity, "时间戳有误，请返回重试");
			return;
		}

		// The timestamp from the activity is copied onto the bean, so the saved cover or trimmed
		// clip carries it.
		mediaBean.setTimestamp(timestamp);
		if (HybridImageVideoUtil.isImageType(mediaType)) {
			PhotoUtil.saveCover(activity, mediaBean, currentBitmap);
		} else {
			if (HybridImageVideoUtil.isVideoType(mediaType)) {
				pausePlayback();

				// The end is clamped to the duration. Example: a start of 5,700 gives an end of
				// 6,700, but a 800 ms video with start 0 gets an end of 800.
				long end = currentPosition + ONE_SECOND_MS;
				selectionEnd = end;
				if (end > videoDuration) {
					end = videoDuration;
				}
				DialogUtil.showLoadingDialog(activity);
				if (handler != null) {
					final long clipEnd = end;
					// The trim runs 500 ms after the loading dialog is shown. It reads
					// currentPosition when it runs, while clipEnd is fixed here.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							PhotoUtil.trimVideo(activity, mediaBean, editSetting, editor, currentPosition, clipEnd);
						}
					}, 500);
				}
			}
		}
	}

	/**
	 * 标准的适配器实现，由holder和数据源组成，返回子列表的数量
	 */
	private class FrameListAdapter extends RecyclerView.Adapter {

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindFrame((ItemViewHolder) holder, position);
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateViewHolder(parent, viewType);
		}

		@NonNull
		public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
			View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devide_frame, parent, false);
			return new ItemViewHolder(root);
		}

		/**
		 * 根据position来绑定不同的item view，position从0开始
		 *
		 * @param holder   分段的ViewHolder
		 * @param position 位置
		 */
		public void bindFrame(ItemViewHolder holder, int position) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(frameWidth, frameHeight);

			// The first and last items are half width. Together with two full padding items, this
			// puts the middle of frame 0 at 2.5 + 0.5 = 3 frame widths, half a screen, from the
			// strip's start.
			if (position == 0) {
				lp.width = frameWidth / 2;
			} else if (position == getFrameCount() + 5) {
				lp.width = frameWidth / 2;
			} else {
				lp.width = frameWidth;
			}

			holder.thumbnail.setLayoutParams(lp);

			// Positions 0 to 2 and frameCount + 3 to frameCount + 5 are padding and get no
			// thumbnail; positions 3 to frameCount + 2 are frames.
			if (position == 0 || position == 1 || position == 2 || position == getFrameCount() + 3
					|| position == getFrameCount() + 4 || position == getFrameCount() + 5) {

			} else {
				// Frame index times interval. Example: with frameInterval 950, position 5 is frame
				// 2, at 1,900 ms.
				long frameTime = (position - 3) * frameInterval;
				// The last frame is pinned to videoDuration - 1 s, so rounding in frameInterval
				// cannot shift it. With a single frame it is also the first frame, so it uses time
				// 0.
				if (position == getFrameCount() + 2) {
					// 最后一个分段
					long duration = videoDuration - ONE_SECOND_MS;
					if (getFrameCount() == 1) {
						duration = 0;
					}
					LogUtil.d(TAG, "onBindViewHolder: position[" + position + "] mVideoDuration[" + videoDuration
							+ "] frameTime[" + (videoDuration - ONE_SECOND_MS) + "]");
					try {
						// Thumbnails are always requested at 100 × 100, independent of frameWidth;
						// the item's layout params set the size they are shown at.
						AsyncTask task = new FramesTask(holder.thumbnail, duration, 100, 100, mediaFile);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
						// Each bind starts a new extraction, including rebinds of a recycled
						// holder.
						frameTasks.add(task);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				} else if (frameTime <= videoDuration && frameTime >= 0) {
					LogUtil.d(TAG, "onBindViewHolder: position[" + position + "] mVideoDuration[" + videoDuration
							+ "] frameTime[" + (videoDuration - ONE_SECOND_MS) + "]");

					try {
						AsyncTask task = new FramesTask(holder.thumbnail, frameTime, 100, 100, mediaFile);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
						frameTasks.add(task);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public int getItemCount() {
			// 添加6个分别在开头末尾，每个padding三个Item
			return frameCount + 6;
		}

	}

	/**
	 * 分段缩略图的ViewHolder
	 */
	private class ItemViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail;

		public ItemViewHolder(View itemView) {
			super(itemView);
			thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
		}
	}

	/**
	 * 滑动时根据滚动位置定位视频时间
	 */
	private class OnViewScrollListener implements ObservableHorizontalScrollView.OnScrollListener {
		@Override
		public void onScrollChanged(ObservableHorizontalScrollView view, int left, int top, int old_left, int old_top,
		                            boolean scrollChanged4Fling) {
			try {
				// Before the player is ready, scrolling only makes the video view visible; the
				// start time is not touched.
				if (playerReady) {
					long time = getTimeForScroll(left);
					currentPosition = time;
					if (handler != null) {
						// Every scroll event queues its own seek. Each one reads currentPosition
						// when it runs, so a burst of them all land on the latest start.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								seekVideoTo(currentPosition);
							}
						}, 50);
						// Any scroll stops playback and shows the play button.
						pausePlayback();
					}
				} else {
					if (videoView != null && videoView.getVisibility() != View.VISIBLE) {
						videoView.setVisibility(View.VISIBLE);
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}


	/**
	 * 清空所有消息队列
	 */
	public void cancelPendingCallbacks() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 异步获取指定时间的一帧并显示
	 */
	private class FramesTask extends AsyncTask {
		/**
		 * A weak reference keeps a pending task from holding the view alive; a collected view just
		 * drops the frame.
		 */
		private WeakReference<ImageView> imageRef;

		private long frameTime;

		private int frameWidth;

		private int frameHeight;

		private PLMediaFile mediaFile;

		/**
		 * These fields shadow the fragment's frameWidth and frameHeight; the task uses only the
		 * sizes passed here.
		 */
		FramesTask(ImageView target, long time, int width, int height, PLMediaFile file) {
			imageRef = new WeakReference<>(target);
			frameTime = time;
			frameWidth = width;
			frameHeight = height;
			mediaFile = file;
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			return extractFrame((Void[]) objects);
		}

		@Override
		protected void onPostExecute(Object result) {
			showFrame((PLVideoFrame) result);
		}

		protected PLVideoFrame extractFrame(Void... voids) {
			try {
				// A task cancelled before it starts does no decoding. After cancel, AsyncTask does
				// not call onPostExecute, so nothing is shown.
				if (isCancelled()) {
					return null;
				} else {
					return mediaFile.getVideoFrameByTime(frameTime, false, frameWidth, frameHeight);
				}
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}
		}

		protected void showFrame(PLVideoFrame frame) {
			// The frame's rotation is applied to the ImageView, because the bitmap is shown as
			// decoded.
			super.onPostExecute(frame);

			try {
				ImageView target = imageRef.get();
				if (target == null) {
					return;
				}
				if (frame != null) {
					int rotation = frame.getRotation();
					target.setImageBitmap(frame.toBitmap());
					target.setRotation(rotation);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy()");
		// The receiver is unregistered only while an activity is still attached.
		if(recordReceiver != null && getActivity() != null){
			BaseBroadcastUtil.unregisterBroadcastReceiver(getActivity(), recordReceiver);
		}

		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			videoView.stopPlayback();
		}

		// cancel(true) interrupts running tasks before mediaFile is released just below, so tasks
		// that are still extracting stop first.
		if (frameTasks != null) {
			for (AsyncTask task : frameTasks) {
				task.cancel(true);
			}
		}
		if (mediaFile != null) {
			mediaFile.release();
			mediaFile = null;
		}

		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}

	private void showVideo(View view, String path) {
		videoContainer.setVisibility(View.VISIBLE);

		frameTasks = new ArrayList<>();
		// 初始化七牛短视频的媒体文件，用于获取分段缩略图
		mediaFile = new PLMediaFile(path);
		videoView.setVideoPath(path);
		videoView.setExoMediaPlayerStateListener(new ExoMediaPlayerState() {
			@Override
			public void onStateChanged(int i) {
			}

			@Override
			public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees) {
				LogUtil.d(TAG, "setExoMediaPlayerStateListener:onPrepared duration" + "[" + width + "]");

				FragmentActivity activity = getActivity();
				if (activity != null) {
					currentPosition = 0;
					playerReady = true;
					DialogUtil.delDialog(activity);
				}
			}

			@Override
			public void onPrepared() {
				LogUtil.d(TAG, "setExoMediaPlayerStateListener:onCompletion");
				pausePlayback();
			}

			@Override
			public void onCompletion() {
				LogUtil.d(TAG, "setExoMediaPlayerStateListener:onSeekComplete");
			}

			@Override
			public boolean onError(int i, int i1) {
				return false;
			}

			@Override
			public void onRelease() {
			}
		});
		// Assumes the fragment is attached here; getActivity() is not checked for null in this
		// method.
		int screenWidth = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		// Square items, six per screen width. Example: 1080 / 6 = 180 px.
		frameWidth = frameHeight = screenWidth / VISIBLE_FRAME_DIVISOR;
		RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(
				frameWidth + 2, RelativeLayout.LayoutParams.MATCH_PARENT);
		ImageView centerPlaceHolder = (ImageView) view.findViewById(R.id.iv_select_video_center_frame);
		hlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerPlaceHolder.setLayoutParams(hlp);

		scrollView = (ObservableHorizontalScrollView) view.findViewById(R.id.scroll_view);
		scrollView.setOnScrollListener(new OnViewScrollListener());
		scrollView.scrollTo(0, 0);

		glSurfaceView = (GLSurfaceView) view.findViewById(R.id.glsurfaceview);
		editSetting = new PLVideoEditSetting();
		// The editor and setting are created here but used only when trimming in confirmSelection.
		editor = new PLShortVideoEditor(glSurfaceView, editSetting);

		// The GL surface is made transparent and the video view is placed as a media overlay, so
		// the player stays visible over it.
		glSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		videoView.setZOrderMediaOverlay(true);

		// 初始化界面
		frameList = (RecyclerView) view.findViewById(R.id.recycler_frame_list);
		view.findViewById(R.id.ib_select_video_left).setOnClickListener(MediaPreviewFragment.this);
		view.findViewById(R.id.ib_select_video_right).setOnClickListener(MediaPreviewFragment.this);

		LinearLayoutManager recyclerLayoutMgr = new LinearLayoutManager(getActivity());
		recyclerLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
		frameList.setLayoutManager(recyclerLayoutMgr);

		// 切换为视频预览
		imageView.setVisibility(View.GONE);
		videoContainer.setVisibility(View.VISIBLE);
		playButton.setOnClickListener(MediaPreviewFragment.this);
		playButton.setVisibility(View.VISIBLE);

		// Runs after frameWidth, mediaFile and frameTasks are set, because binding items needs all
		// three.
		setupFrameList();

		// Posted so that the scroll reset runs after layout, when the strip's width is known.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
				scrollView.smoothScrollTo(0, 0);
			}
		});
	}

	/**
	 * 设置滑动的子列表
	 */
	private void setupFrameList() {
		if(mediaBean == null){
			return;
		}

		// The duration comes from the bean, not from the player.
		videoDuration = mediaBean.getDuration();

		// 每秒一个分段，最多MAX_FRAME_COUNT个
		frameCount = (int) Math.ceil(videoDuration / (double) ONE_SECOND_MS);
		if (frameCount > MAX_FRAME_COUNT) {
			frameCount = MAX_FRAME_COUNT;
		}

		// Frames cover the range of possible starts, not the full duration. Example: (12,400 -
		// 1,000) / 12 = 950 ms. With a single frame this value is not used, because that frame
		// takes the last-frame path.
		frameInterval = (long) ((videoDuration - ONE_SECOND_MS) / (double) (frameCount - 1));

		LinearLayoutManager recyclerLayoutMgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
				false);
		frameList.setLayoutManager(recyclerLayoutMgr);

		FrameListAdapter frameAdapter = new FrameListAdapter();
		frameList.setAdapter(frameAdapter);
		// Keeps up to frameCount bound items cached, so scrolling back to them reuses them without
		// binding again, which would start new extraction tasks.
		frameList.setItemViewCacheSize(frameCount);
		frameList.scrollToPosition(0);
	}

}
