package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the android-pdf-viewer library (not served): hears the shown page change.
 */
public interface OnPageChangeListener {
    /** page is zero-based. */
    void onPageChanged(int page, int pageCount);
}
