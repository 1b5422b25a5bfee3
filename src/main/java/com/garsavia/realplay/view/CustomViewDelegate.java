package com.garsavia.realplay.view;

/** The tab page's pager tells when a page is bound. */
public interface CustomViewDelegate {
    void bindData(int position);
}
