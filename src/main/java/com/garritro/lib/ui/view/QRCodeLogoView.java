/*
 * Shows a generated QR code image with an optional logo image and two lines of text, all set from
 * XML attributes with resource defaults. Every constructor reaches init, which reads the styled
 * attributes, inflates the layout into this view, sizes the QR and logo image views, and then
 * applies content through the same public setters that callers use later. The QR width and height
 * stored here are reused by setQRcode, so a code set after inflation is drawn at the size given by
 * the attributes.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.constants.Url;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.QRCodeUtil;
import com.garritro.lib.util.UIUtil;

/**
 * 带Logo的二维码View
 *
 */
public class QRCodeLogoView extends RelativeLayout {

	private final static String TAG = QRCodeLogoView.class.getSimpleName();
	private Context mContext = null;
	private ImageView mQRCodeView = null;
	private TextView mTextView1 = null;
	private TextView mTextView2 = null;
	private ImageView mLogoView = null;
	/**
	 * Sizes in pixels, read once in init; setQRcode reads the QR width and height again on every
	 * call.
	 */
	private float mQrcodeWidth = 0.0f;
	private float mQrcodeHeight = 0.0f;
	private float mLogoWidth = 0.0f;
	private float mLogoHeight = 0.0f;

	/**
	 * Both shorter constructors chain to this one, so init runs once per instance.
	 */
	public QRCodeLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public QRCodeLogoView(Context context) {
		this(context, null);
	}

	public QRCodeLogoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		this.mContext = context;
		// One dimension resource is the default for both QR width and height, so without
		// attributes the code is square.
		float qrcodeSize = getResources().getDimension(R.dimen.qrcode_logo_view_qrcode_size);
		// defStyleRes is 0, so an unset attribute comes only from the theme through defStyleAttr,
		// or else from the explicit fallbacks below.
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.QRCodeLogoView, defStyleAttr,
				0);
		mQrcodeWidth = typedArray.getDimension(R.styleable.QRCodeLogoView_qrcode_logo_view_qrcode_width,
				qrcodeSize);
		mQrcodeHeight = typedArray.getDimension(R.styleable.QRCodeLogoView_qrcode_logo_view_qrcode_height,
				qrcodeSize);
		mLogoWidth = typedArray.getDimension(R.styleable.QRCodeLogoView_qrcode_logo_view_logo_width,
				getResources().getDimension(R.dimen.qrcode_logo_view_logo_width));
		mLogoHeight = typedArray.getDimension(R.styleable.QRCodeLogoView_qrcode_logo_view_logo_height,
				getResources().getDimension(R.dimen.qrcode_logo_view_logo_height));
		String qrcode = typedArray.getString(R.styleable.QRCodeLogoView_qrcode_logo_view_qrcode_url);
		// The logo is shown when the attribute is missing.
		boolean showLogo = typedArray.getBoolean(R.styleable.QRCodeLogoView_qrcode_logo_view_qrcode_show_logo, true);
		String text1 = typedArray.getString(R.styleable.QRCodeLogoView_qrcode_logo_view_text1);
		String text2 = typedArray.getString(R.styleable.QRCodeLogoView_qrcode_logo_view_text2);
		int text1Color = typedArray.getColor(R.styleable.QRCodeLogoView_qrcode_logo_view_text1_color,
				getResources().getColor(R.color.qrcode_logo_view_text));
		int text2Color = typedArray.getColor(R.styleable.QRCodeLogoView_qrcode_logo_view_text2_color,
				getResources().getColor(R.color.qrcode_logo_view_text));
		float text1Size = typedArray.getDimension(R.styleable.QRCodeLogoView_qrcode_logo_view_text1_size,
				getResources().getDimension(R.dimen.qrcode_logo_view_text_size));
		float text2Size = typedArray.getDimension(R.styleable.QRCodeLogoView_qrcode_logo_view_text2_size,
				getResources().getDimension(R.dimen.qrcode_logo_view_text_size));
		// Recycled only after every value has been copied to a local; the array must not be read
		// after this.
		typedArray.recycle();

		// Inflating with this view as root attaches the layout's children directly, which is why
		// findViewById on this view finds them.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_qrcode_logo_view, this);
		mQRCodeView = (ImageView) findViewById(R.id.qrcode_logo_qrcode);
		mTextView1 = (TextView) findViewById(R.id.qrcode_logo_text1);
		mTextView2 = (TextView) findViewById(R.id.qrcode_logo_text2);
		mLogoView = (ImageView) findViewById(R.id.qrcode_logo_logo);
		LogUtil.i(TAG, "init mQrcodeWidth[" + mQrcodeWidth + "] mQrcodeHeight[" + mQrcodeHeight + "]");
		// Dimensions are truncated to whole pixels, e.g. 150.7 becomes 150.
		UIUtil.setRelativeLayoutParams(mQRCodeView, (int) mQrcodeWidth, (int) mQrcodeHeight);
		// A failure while sizing or loading the logo is printed and swallowed, so init still
		// applies the QR code and text.
		try {
			LogUtil.i(TAG, "init mLogoWidth[" + mLogoWidth + "] mLogoHeight[" + mLogoHeight + "]");
			UIUtil.setRelativeLayoutParams(mLogoView, (int) mLogoWidth, (int) mLogoHeight);
			mLogoView.setImageResource(R.drawable.qrcode_logo_view_logo);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// An empty attribute skips generation here, whereas calling setQRcode with empty input
		// would encode Url.shortUrl.
		if (!TextUtils.isEmpty(qrcode)) {
			setQRcode(qrcode);
		}
		setLogoVisible(showLogo);
		// The texts are always set, so a missing attribute shows the built-in default text rather
		// than the layout's own text.
		setText1(text1);
		mTextView1.setTextColor(text1Color);
		// getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid scaling
		// it a second time as sp.
		mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text1Size);
		setText2(text2);
		mTextView2.setTextColor(text2Color);
		mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text2Size);
	}

	/**
	 * 设置二维码
	 *
	 * @param url
	 */
	public void setQRcode(String url) {
		// Generation errors are printed and swallowed, and the previous bitmap stays in place.
		try {
			// Null or empty input encodes Url.shortUrl instead.
			if (TextUtils.isEmpty(url)) {
				url = Url.shortUrl;
			}
			LogUtil.i(TAG, "setQRcode mQrcodeWidth[" + mQrcodeWidth + "] mQrcodeHeight[" + mQrcodeHeight + "]");
			mQRCodeView.setImageBitmap(QRCodeUtil.generateBitmap(url, (int) mQrcodeWidth, (int) mQrcodeHeight));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置文字1
	 *
	 * @param text
	 */
	public void setText1(String text) {
		// Null or empty text shows a fixed default string; setText2 follows the same rule.
		if (TextUtils.isEmpty(text)) {
			mTextView1.setText("\u957F\u6309\u56FE\u7247\u8BC6\u522B\u4E8C\u7EF4\u7801");
		} else {
			mTextView1.setText(text);
		}
	}

	/**
	 * 设置文字2
	 *
	 * @param text
	 */
	public void setText2(String text) {
		if (TextUtils.isEmpty(text)) {
			mTextView2.setText("\u4E86\u89E3\u66F4\u591A\u80B2\u513F\u77E5\u8BC6");
		} else {
			mTextView2.setText(text);
		}
	}

	/**
	 * 设置LOGO显示或隐藏
	 *
	 * @param visible
	 */
	public void setLogoVisible(boolean visible) {
		// Hiding uses GONE, so the logo takes no layout space.
		if (visible) {
			mLogoView.setVisibility(VISIBLE);
		} else {
			mLogoView.setVisibility(GONE);
		}
	}

}
