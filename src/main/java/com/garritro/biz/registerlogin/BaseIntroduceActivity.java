/*
 * Runs a one-time introduction screen in one of two modes, chosen by the subclass through
 * getStatusBarHeight. When it returns true, a full-screen video from getVideoUrl plays: it is
 * started in onResume, suspended in onStop and stopped in onDestroy. Otherwise the video layout is
 * hidden and a JazzyViewPager shows pages whose backgrounds come from updateMaskVisibility and
 * whose top images come from topImageResIds. The back button, the back key and a tap on the last
 * page all go through onNextClick, which calls onBackStateChanged unless isShowBack is true and
 * then finishes.
 */
package com.garritro.biz.registerlogin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.model.StartImgResponseData;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.FullScreenVideoView;
import com.garritro.lib.ui.view.jazzyviewpager.JazzyViewPager;
import com.garritro.lib.ui.view.jazzyviewpager.OutlineContainer;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.UIUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseIntroduceActivity extends BaseActivity {
	protected static final String TAG = "BaseIntroduceActivity";

	/**
	 * Both arrays are indexed by page position, and the page count follows backgroundResIds. A
	 * missing or short topImageResIds only leaves that page's top image unset, because the load is
	 * wrapped in a catch.
	 */
	protected int[] topImageResIds;
	protected int[] backgroundResIds;
	protected String videoUrl;
	protected Uri videoUri;
	protected int screenWidth = 0;
	protected int introduceHeight = 0;
	protected JazzyViewPager viewPager = null;
	protected FullScreenVideoView videoView;
	protected ImageView bgImageView;
	protected TextView startView;
	protected RelativeLayout videoLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Zero animation resources turn off the enter transition.
		overridePendingTransition(0, 0);

		ProfileUtil.setIsShowIntroduce(this, false);

		screenWidth = ScreenUtil.getScreenWidth(activity);
		// Long arithmetic keeps a fixed 828:1297 width-to-height ratio; a 1080-pixel screen gives
		// 1080 * 1297 / 828 = 1691 after truncation.
		introduceHeight = (int) (screenWidth * 1297L / 828L);
		viewPager = findViewById(R.id.introduce_list);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
		videoView = findViewById(R.id.full_video);
		startView = findViewById(R.id.start);
		bgImageView = findViewById(R.id.video_bg);
		videoLayout = findViewById(R.id.video_layout);

		// The same mode check is repeated in onResume, onStop and onDestroy, so a subclass should
		// return the same value for the activity's whole life.
		if (getStatusBarHeight()) {
			videoUrl = getVideoUrl();
			playVideo();
			startView.setVisibility(View.VISIBLE);
		} else {
			videoLayout.setVisibility(View.GONE);
			// The adapter is set only after backgroundResIds is filled, since its getCount reads
			// that array.
			backgroundResIds = updateMaskVisibility();
			viewPager.setAdapter(new IntroduceAdapter());
		}
		setSwipeBackEnable(false);
	}

	protected void playVideo() {
		try {
			// An empty URL or a missing view leaves the video hidden with no listeners set; any
			// exception from parsing or setting the URI is printed and swallowed.
			if (!TextUtils.isEmpty(videoUrl) && videoView != null) {
				videoUri = Uri.parse(videoUrl);
				videoView.setVideoURI(videoUri);
				videoView.setVisibility(View.VISIBLE);
				videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						if (videoView != null) {
							mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
								@Override
								public boolean onInfo(MediaPlayer mp, int what, int extra) {
									// The view's background stays in place until the first video
									// frame renders, then is cleared so it does not cover the
									// video.
									if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
										videoView.setBackgroundColor(Color.TRANSPARENT);
									}
									return true;
								}
							});
						}
					}
				});
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						// The subclass decides what happens when the video ends.
						hasSmartBar();
					}
				});
				// Returning true marks the playback error as handled.
				videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						return true;
					}
				});
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs after onCreate, so in video mode this hides the start view that onCreate made
		// visible.
		if (isShowBack()) {
			findViewById(R.id.back).setVisibility(View.VISIBLE);
			startView.setVisibility(View.GONE);
		}
	}

	public void onBackClick(View v) {
		onNextClick(v);
	}

	/**
	 * With isShowBack false, onBackStateChanged runs before finish; with it true the activity only
	 * closes.
	 */
	public void onNextClick(View v) {
		if (!isShowBack()) {
			onBackStateChanged();
		}

		finish();
	}

	public abstract void onBackStateChanged();

	/**
	 *
	 * @return 是否以视频方式展示引导页
     */
	public abstract boolean getStatusBarHeight();

	@Override
	public int getBarHeight() {
		return R.layout.activity_introduce;
	}

	@Override
	public Object getPageTitle() {
		return null;
	}

	@Override
	public boolean isLoginRequired() {
		return false;
	}

	public abstract boolean isShowBack();

	@Override
	protected void onResume() {
		super.onResume();

		// start is called on every resume, including after onStop has suspended the view.
		if (getStatusBarHeight() && videoView != null) {
			bgImageView.setVisibility(View.GONE);
			videoView.start();
		}
	}

	protected abstract String getVideoUrl();

	protected abstract int[] updateMaskVisibility();

	public abstract void hasSmartBar();

	@Override
	protected void onStop() {
		super.onStop();

		if (getStatusBarHeight() && videoView != null) {
			videoView.suspend();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of BACK is consumed and routed to onNextClick with a null view; other
		// keys and the BACK key-down go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			onNextClick(null);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		try {
			// Nulling videoView after stopping makes the null checks in the prepared listener,
			// onResume and onStop skip it from then on.
			if (getStatusBarHeight() && videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	public abstract StartImgResponseData getStartImgData();

	public class IntroduceAdapter extends PagerAdapter {

		public IntroduceAdapter() {
		    super();
		    ImageUtil.gc();
		}

	    @Override
		public boolean isViewFromObject(View view, Object obj) {
	        // A page may be wrapped in an OutlineContainer; in that case the object returned by
	        // instantiateItem is the container's first child.
	        if (view instanceof OutlineContainer) {
	            return ((OutlineContainer) view).getChildAt(0) == obj;
	        } else {
	            return view == obj;
	        }
	    }

	    @Override
		public Object instantiateItem(ViewGroup container, int position) {
	        View view = View.inflate(activity, R.layout.introduce_item, null);
	        View intro_bg=view.findViewById(R.id.intro_bg);
	        ImageView intro_top = view.findViewById(R.id.intro_top);
	        try {
	            // A missing backgroundResIds entry is caught and printed, leaving the page
	            // background unchanged.
	            intro_bg.setBackgroundResource(backgroundResIds[position]);
	        } catch(Throwable e) {
	            e.printStackTrace();
	        }
			int screenWidth = ScreenUtil.getScreenWidth(activity);
			// The top image height is width * 960 / 640, which is 1.5 times the screen width; a
			// 1080-pixel screen gives 1620.
			int height = screenWidth * 960;
	        try {
				UIUtil.setRelativeLayoutParams(intro_top, screenWidth, height / 640);
				intro_top.setImageBitmap(ImageUtil.loadImageSync("drawable://" + topImageResIds[position]));
			} catch(Throwable e) {
				e.printStackTrace();
			}
	        // Only the last page's top image is clickable, and it leaves through onNextClick;
	        // every other page gets its listener explicitly cleared.
	        if (position == backgroundResIds.length - 1){
	        	intro_top.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						onNextClick(v);
					}
				});
	        } else {
	        	intro_top.setOnClickListener(null);
	        }
	        container.addView(view);
	        // Registers the page with the pager so destroyItem can find it again by position
	        // through findViewFromObject.
	        viewPager.setObjectForPosition(view, position);
	        return view;
	    }

	    private void loadImage(ImageView imageView, int imgResId, int screenWidth, int screenHeight, boolean resetLayout) {
			Bitmap bitmap = ImageUtil.loadImageSync("drawable://"+imgResId, screenWidth, screenHeight);
			imageView.setImageBitmap(bitmap);
		}

	    @Override
		public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView(viewPager.findViewFromObject(position));
	    }

	    @Override
		public int getCount() {
	        // There are zero pages while backgroundResIds is unset, as it is in video mode.
	        return backgroundResIds == null ? 0 : backgroundResIds.length;
	    }

    }
}
