/*
 * Shows one image full-screen in a fragment. newInstance stores the URL in the arguments bundle
 * and onCreate reads it back. onCreateView inflates the layout and makes a tap on the photo close
 * the host activity, then onActivityCreated starts the Glide load into that view. setLoadingImage
 * and setLoadingErrorImage must be called before onActivityCreated runs: the load reads those
 * fields only then, and they are not kept in the arguments bundle, so a recreated fragment sees 0
 * for both.
 */
package com.mobile.photoview;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

/**
 * 展示单个图片的详情
 */
public class ImageDetailFragment extends Fragment {

    private String mImageUrl;//图片地址
    private PhotoViewUI mImageView;//图片
    @DrawableRes
    private int imageId = 0;//加载中显示的占位图片
    int errorImgId = 0;

    /**
     * The URL goes under the "url" key, the same key onCreate reads. Passing it through
     * setArguments rather than a field lets it survive the fragment being recreated by the system.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (PhotoViewUI) v.findViewById(R.id.image_show);
        // A tap anywhere on the photo finishes the whole host activity, not just this fragment.
        // The null check covers taps that arrive after the fragment is detached.
        mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        });
        return v;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An imageId of 0 means no placeholder was set. That branch falls back to img_default on
        // error unless an error image was set, and skips cropping. Otherwise the placeholder is
        // shown and the image is center-cropped.
        if (imageId == 0) {
            // The signature changes on every call, so Glide's cache key never matches an earlier
            // load, and cached results are not reused each time the activity is created.
            Glide.with(getContext())
                    .load(mImageUrl)
                    .signature(new StringSignature("" + System.currentTimeMillis()))
                    .error(errorImgId != 0 ? errorImgId : R.drawable.img_default)
                    .into(mImageView);
        } else {
            // centerCrop scales the image to fill the view and trims the overflow before it
            // reaches the PhotoViewUI.
            Glide.with(getContext())
                    .load(mImageUrl)
                    .signature(new StringSignature("" + System.currentTimeMillis()))
                    .placeholder(imageId)
                    .error(errorImgId)
                    .centerCrop()
                    .into(mImageView);
        }
    }

    /**
     * ImagePagerAdapter.getItem calls this right after newInstance, before the fragment is
     * attached.
     */
    public void setLoadingImage(@DrawableRes int imageId) {
        this.imageId = imageId;
    }
    public void setLoadingErrorImage(@DrawableRes int errorImgId) {
        this.errorImgId = errorImgId;
    }


}
