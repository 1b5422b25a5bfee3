/*
 * Supplies a ViewPager with one ImageDetailFragment per image URL, taken from either the array or
 * the list given to the constructor, and hands each new fragment the placeholder and error
 * drawables set on the adapter. The array wins when it is non-empty. Otherwise the list is used,
 * and if both are null or empty the pager has no pages.
 */
package com.mobile.photoview;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 展示列表图片适配器
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public String[] files;
    /**
     * Holds only the fragment most recently built by getItem; each call overwrites it.
     */
    private ImageDetailFragment fragment;
    @DrawableRes
    private int imageId = 0;
    @DrawableRes
    private int errorImgId = 0;
    private List<String> fileList;

    public ImagePagerAdapter(FragmentManager fm ,List<String> fileList) {
        super(fm);
        this.fileList = fileList;
    }

    public ImagePagerAdapter(FragmentManager fm, String[] files) {
        super(fm);
        this.files = files;
    }

    /**
     * The source is chosen with the same precedence as getCount, so any position below the
     * reported count indexes the same array or list.
     */
    @Override
    public Fragment getItem(int position) {
        String url = "";
        if(files != null && files.length > 0 ) {
            url = files[position];
        } else if(fileList != null && fileList.size() > 0 ) {
            url = fileList.get(position);
        }
        fragment = ImageDetailFragment.newInstance(url);
        fragment.setLoadingImage(imageId);
        fragment.setLoadingErrorImage(errorImgId);
        return fragment;
    }

    @Override
    public int getCount() {
        if(files != null && files.length > 0 ) {
            return files != null ? files.length : 0;
        } else if(fileList != null && fileList.size() > 0 ) {
            return fileList != null ? fileList.size() : 0;
        }
        return 0;
    }

    /**
     * Affects only fragments created by later getItem calls; pages already built keep the values
     * they were given.
     */
    public void setLoadingImage(@DrawableRes int imageId) {
        this.imageId = imageId;
    }
    public void setLoadingErrorImage(@DrawableRes int errorImgId) {
        this.errorImgId = errorImgId;
    }
}
