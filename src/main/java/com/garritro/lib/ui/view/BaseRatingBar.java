/*
 * A rating bar that can be reskinned at runtime. Every constructor ends in the three-argument one,
 * which binds a SkinCompatProgressBarHelper to this view and lets it read the layout attributes;
 * applySkin later passes skin changes to that helper.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatProgressBarHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

public class BaseRatingBar extends AppCompatRatingBar implements
		SkinCompatSupportable {
	private SkinCompatProgressBarHelper mSkinCompatProgressBarHelper;

	public BaseRatingBar(Context context) {
		this(context, null);
	}

	public BaseRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.ratingBarStyle);
	}

	public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mSkinCompatProgressBarHelper = new SkinCompatProgressBarHelper(this);

		mSkinCompatProgressBarHelper.loadFromAttributes(attrs, defStyleAttr);
	}

	@Override
	public void applySkin(boolean isFollowIgnore) {
		// The helper is assigned only after super() returns, so this check covers any applySkin
		// call that arrives before then.
		if (mSkinCompatProgressBarHelper != null) {
			mSkinCompatProgressBarHelper.applySkin(isFollowIgnore);
		}
	}
}
