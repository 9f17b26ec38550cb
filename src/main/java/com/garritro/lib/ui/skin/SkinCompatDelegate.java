package com.garritro.lib.ui.skin;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

import com.garritro.lib.ui.view.BaseFrameLayout;
import com.garritro.lib.ui.view.BaseGridView;
import com.garritro.lib.ui.view.BaseHorizontalScrollView;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.BaseListView;
import com.garritro.lib.ui.view.BaseRelativeLayout;
import com.garritro.lib.ui.view.BaseScrollView;
import com.garritro.lib.ui.view.BaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The layout inflater factory of an activity. Platform tags whose Base* form is the same
 * platform class plus the skin helper are inflated in that form (dialog code casts such panels to
 * BaseLinearLayout, BaseScrollView and BaseFrameLayout); views that declare a skinnable class are
 * built here too. Every skinnable view built is kept, weakly, so that applySkin reaches it.
 */
public class SkinCompatDelegate implements LayoutInflaterFactory {

    private final List<WeakReference<View>> mSkinViews = new ArrayList<>();

    private SkinCompatDelegate() {
    }

    public static SkinCompatDelegate create(Context context) {
        return new SkinCompatDelegate();
    }

    /**
     * The skinnable views of the activity; views made in code are added here to be reskinned too.
     */
    public List<WeakReference<View>> getSkinViews() {
        return mSkinViews;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(name, context, attrs);
        if (view != null) {
            mSkinViews.add(new WeakReference<>(view));
        }
        return view;
    }

    /**
     * Null leaves the tag to the inflater.
     */
    private View createView(String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "View":
                return new BaseView(context, attrs);
            case "LinearLayout":
                return new BaseLinearLayout(context, attrs);
            case "RelativeLayout":
                return new BaseRelativeLayout(context, attrs);
            case "FrameLayout":
                return new BaseFrameLayout(context, attrs);
            case "ScrollView":
                return new BaseScrollView(context, attrs);
            case "HorizontalScrollView":
                return new BaseHorizontalScrollView(context, attrs);
            case "ListView":
                return new BaseListView(context, attrs);
            case "GridView":
                return new BaseGridView(context, attrs);
            default:
                break;
        }
        if (name.indexOf('.') < 0) {
            return null;
        }
        Class<? extends View> clazz;
        try {
            clazz = context.getClassLoader().loadClass(name).asSubclass(View.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        }
        if (!SkinCompatSupportable.class.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            return clazz.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            // The inflater builds it again and reports the failure in its own words.
            return null;
        }
    }

    public void applySkin(boolean animation) {
        // By index, as a view may add views to the list while it is reskinned.
        int i = 0;
        while (i < mSkinViews.size()) {
            View view = mSkinViews.get(i).get();
            if (view == null) {
                mSkinViews.remove(i);
                continue;
            }
            if (view instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) view).applySkin(animation);
            }
            i++;
        }
    }
}
