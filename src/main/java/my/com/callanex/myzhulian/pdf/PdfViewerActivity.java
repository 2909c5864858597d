/*
 * Shows a PDF named by the "pdf" intent extra, which is either a local file path or a string
 * starting with "http". For a URL, the file is kept in the app's external cache under its encoded
 * file name. An existing copy is loaded at once; otherwise Ion downloads it there while driving
 * the progress bar, and its callback loads the result. loadPdf hands the file to the PDF view with
 * this activity as error listener, so a render failure reaches onError, which toasts and closes
 * the screen. Views are bound in onCreate and unbound in onDestroy, and the download callback
 * checks for that.
 */
package my.com.callanex.myzhulian.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;

public class PdfViewerActivity extends BaseActivity implements OnErrorListener {

    /**
     * The extra key "pdf" must match the one onCreate reads.
     */
    public static void start(Context context, String documentPath) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra("pdf", documentPath);
        context.startActivity(intent);
    }

    @Bind(R.id.pdfview)
    PDFView pdfview;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String path = getIntent().getStringExtra("pdf");
        // Anything starting with "http" is treated as remote. Every other value is read as a local
        // file path.
        if (path.startsWith("http")) {
            File initFile = new File(path);
            // Only the last path segment is encoded and put back into the URL. For example, "a
            // b.pdf" becomes "a%20b.pdf", and that is also the cache file name.
            String encodedFilename = Uri.encode(initFile.getName());
            // String.replace swaps every occurrence of the raw file name in the URL, not just the
            // last one.
            path = path.replace(initFile.getName(), encodedFilename);
            // The cached copy is found by file name alone. A different URL ending in the same
            // encoded name therefore reuses that copy.
            String saveToLocation = getExternalCacheDir().getAbsolutePath();
            File localPdf = new File(saveToLocation, encodedFilename);
            if (localPdf.exists()) {
                // skip downloading
                loadPdf(localPdf.getAbsolutePath());
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // Ion writes the response into localPdf and updates progressBar as data arrives.
                // The callback runs once the write ends, with e set on failure.
                Ion.with(this)
                        .load(path)
                        .progressBar(progressBar)
                        .write(localPdf)
                        .setCallback(new FutureCallback<File>() {
                            @Override
                            public void onCompleted(Exception e, File file) {
                                // The download can finish after the user has left, or after the
                                // screen was destroyed and its views unbound, e.g. on rotation.
                                // Skipping the work then avoids toasting from, or loading into, a
                                // closing screen.
                                if (!isFinishing() && pdfview != null) {
                                    if (e != null) {
                                        Toast.makeText(PdfViewerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // file is the localPdf Ion wrote, so a later open of the
                                        // same URL takes the cached branch.
                                        loadPdf(file.getAbsolutePath());
                                    }
                                    // The progress bar is hidden on both success and failure.
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        } else {
            // a local file
            loadPdf(path);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls pdfview, which the download callback tests before touching any view.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(){
    }

    @Override
    public final void onError(Throwable t) {
        String msg = t.getMessage();
        if (TextUtils.isEmpty(msg)) {
            msg = "Cant open PDF";
        }
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * A path that does not exist is skipped without any message, and the view stays empty.
     */
    private void loadPdf(String path) {
        File toLoadFile = new File(path);
        if (toLoadFile.exists()) {
            pdfview.fromFile(toLoadFile).onError(this).load();
        }
    }
}
