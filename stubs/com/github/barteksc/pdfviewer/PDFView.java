package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the android-pdf-viewer library (not served, and its native renderer cannot run
 * here). It draws no pages: it opens the PDF asset with PDFBox to learn its page count, reports the
 * opening page, and reports pages as the view scrolls vertically, one view height a page.
 */
public class PDFView extends View {
    private int pageCount, currentPage;
    private OnPageChangeListener onPageChange;
    private OnPageScrollListener onPageScroll;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drawing quality; the stand-in draws nothing. */
    public void useBestQuality(boolean bestQuality) {
    }

    /** Zoom to the page width; the stand-in draws nothing. */
    public void fitToWidth() {
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        int height = getHeight();
        if (pageCount == 0 || height == 0) {
            return;
        }
        int page = Math.min(top / height, pageCount - 1);
        if (onPageScroll != null) {
            onPageScroll.onPageScrolled(page, top / (float) Math.max(1, height * (pageCount - 1)));
        }
        if (page != currentPage) {
            currentPage = page;
            if (onPageChange != null) {
                onPageChange.onPageChanged(page, pageCount);
            }
        }
    }

    /** Collects the settings for one document; load() opens it. */
    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private String password;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScroll = listener;
            return this;
        }

        /** Opens the asset with the password; a file that cannot be opened is logged. */
        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName);
                 PDDocument document = PDDocument.load(in, password)) {
                pageCount = document.getNumberOfPages();
            } catch (IOException e) {
                Log.e("PDFView", "Cannot open " + assetName, e);
                return;
            }
            currentPage = defaultPage;
            if (onPageChange != null) {
                onPageChange.onPageChanged(currentPage, pageCount);
            }
        }
    }
}
