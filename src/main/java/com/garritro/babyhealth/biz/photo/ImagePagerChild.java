/*
 * Shows one image full screen inside a preview pager. newInstance packs the image path into the
 * fragment arguments, and onViewCreated reads it back. onViewCreated then gives the host
 * activity's pager to the GestureImageView as its parent view, makes a tap close the host
 * activity, and loads the image through ImageUtil with a placeholder. getBitmap2 lets the host
 * pull the decoded bitmap for saving. The lifecycle and visibility overrides call the superclass
 * first, then pass the same event to VdsAgent.
 */
package com.garritro.babyhealth.biz.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.lib.R;
import com.garritro.lib.util.ImageUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.polites.android.GestureImageView;

@Instrumented
public class ImagePagerChild extends Fragment {

    private String imagePath;

    private GestureImageView imageView;

    /**
     * The path is stored under "cur_path", the key onViewCreated reads back; the position is
     * stored under "EventPosition".
     */
    public static ImagePagerChild newInstance(int eventPosition, String imagePath) {
        ImagePagerChild fragment = new ImagePagerChild();

        Bundle bundle = new Bundle();
        bundle.putString("cur_path", imagePath);
        bundle.putInt("EventPosition", eventPosition);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_preview_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments imagePath stays null, and the block below then neither wires nor loads
        // the view.
        if (getArguments() != null) {
            imagePath = getArguments().getString("cur_path");
        }

        imageView = (GestureImageView) view.findViewById(R.id.image);
        if (imageView != null && imagePath != null) {
            // The parent pager comes from whichever of the two host activities owns this fragment.
            // Any other host leaves it unset but still gets the click handler and the image.
            if (getActivity() instanceof ImagePreviewActivity) {
                imageView.setParentView(((ImagePreviewActivity) getActivity()).getViewPager());
            } else if (getActivity() instanceof CaptureImageSelectActivity) {
                imageView.setParentView(((CaptureImageSelectActivity) getActivity()).getPreviewPager());
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            ImageUtil.displayImage(ImageUtil.getPath(imagePath), imageView, R.drawable.nopicture);
        }
    }

    /**
     * Returns null before the view exists; otherwise it takes the bitmap out of the view's current
     * drawable, treating that drawable as a BitmapDrawable.
     */
    public Bitmap getBitmap2() {
        if (imageView == null) {
            return null;
        }
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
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
}
