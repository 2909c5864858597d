// Stand-in for android-pdf-viewer's error listener (the real viewer renders through pdfium's
// Android-only native libraries, which can't load on this host).
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
