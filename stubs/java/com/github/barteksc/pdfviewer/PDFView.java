// Stand-in for android-pdf-viewer's PDFView: the real one renders through pdfium's Android-only
// native libraries, which can't load on this host, and a renderer is not rebuilt. It opens the file,
// reports one that isn't a PDF through the error listener, and draws a plain page placeholder.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private final Paint paint = new Paint();
    private File loaded;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The file shown now, or null. */
    public File getLoadedFile() {
        return loaded;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded == null) return;
        float margin = getWidth() / 12f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(margin, margin, getWidth() - margin, Math.min(getHeight() - margin, margin + (getWidth() - 2 * margin) * 1.41f), paint);
    }

    public class Configurator {
        private final File file;
        private OnErrorListener errorListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener listener) {
            errorListener = listener;
            return this;
        }

        public void load() {
            try (InputStream in = new FileInputStream(file)) {
                byte[] head = new byte[5];
                if (in.read(head) != 5 || !new String(head, "US-ASCII").equals("%PDF-")) {
                    throw new IOException("File is not a PDF: " + file.getName());
                }
                loaded = file;
                invalidate();
            } catch (IOException e) {
                loaded = null;
                if (errorListener != null) errorListener.onError(e);
            }
        }
    }
}
