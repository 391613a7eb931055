package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the android-pdf-viewer library (not served): hears the document scroll.
 */
public interface OnPageScrollListener {
    /** positionOffset runs from 0 at the top of the document to 1 at its end. */
    void onPageScrolled(int page, float positionOffset);
}
