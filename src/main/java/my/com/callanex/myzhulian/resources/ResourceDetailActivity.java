/*
 * Shows one resource passed in as JSON. A PDF URL is shown from a local file in the PDF view,
 * downloading it first if needed, while other content goes to a web view as inline HTML or a
 * loaded URL. The download menu item appears only for a PDF whose resource is not already stored
 * identically in the resource table. The download result events record the resource there and
 * toggle that item. On back press a sticky update event is posted, so the list screen rebinds its
 * items when it starts again.
 */
package my.com.callanex.myzhulian.resources;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.DownloadUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.event.GetResourceEvent;
import my.com.callanex.myzhulian.event.MainEvent;
import my.com.callanex.myzhulian.model.Resource;

public class ResourceDetailActivity extends BaseActivity implements OnErrorListener {


    @Bind({R.id.toolbar})
    Toolbar toolbar;
    @Bind(R.id.pdfview)
    PDFView pdfView;
    @Bind(R.id.web_view)
    WebView mWebView;

    @Bind(R.id.progress_container)
    View progressContainer;

    /**
     * Shown only during a download started from the menu, and dismissed by whichever download
     * result arrives.
     */
    private ProgressDialog progressDialog;

    private String toolbarTitle;
    /**
     * Parsed from the intent in onCreate, and read by every later method.
     */
    private Resource resource;
    /**
     * Captured in onPrepareOptionsMenu so the event handlers can toggle the download item. It is
     * null until the menu is prepared.
     */
    private Menu menu;
    /**
     * Last copy read from the table by isCached, kept between calls.
     */
    private Resource savedResource;
    private DBAdapter.ResourceDB resourceDB;


    public static Intent createIntent(Context context, String toolbarTitle, Resource resource){
        Intent intent = new Intent(context, ResourceDetailActivity.class);
        intent.putExtra("toolbar_title", toolbarTitle);
        // Passed as JSON and parsed back by Resource.fromJson in onCreate.
        intent.putExtra("resource", resource.toJson());
        return intent;
    }

    private void showPdf() {

        pdfView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        // The file is looked up under the "details" folder, the same one onCreate downloads into.
        File file = DownloadUtil.getDestinationFile(this, "details", resource);

        // Without the file nothing is loaded. Load errors reach onError, which closes the screen.
        if (file.exists()) {
            pdfView.fromFile(file).onError(this).load();
        }

    }

    /**
     * True only when the table has rows, the stored JSON for this ID and type contains
     * "ResourceName", and the parsed copy serializes to exactly the current resource's JSON. For
     * example, an empty table gives 0 rows and false. When the new row fails the check, a
     * savedResource from an earlier call is what gets compared.
     */
    private boolean isCached(){
        boolean isCached = false;

        if (resourceDB.countResources() != 0) {
            String savedJson = resourceDB.getDownloaded(String.valueOf(resource.getResourceId()), resource.getResourceType());
            if (savedJson.contains("ResourceName")) {
                savedResource = Resource.fromJson(savedJson);
            }
            if (savedResource != null) {
                isCached = TextUtils.equals(savedResource.toJson(), resource.toJson());
            }
        }

        return isCached;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);
        ButterKnife.bind(this);
        toolbarTitle = getIntent().getStringExtra("toolbar_title");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(toolbarTitle.toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        resource = Resource.fromJson(getIntent().getStringExtra("resource"));

        // A PDF already in the details folder is shown at once. Otherwise the progress view stays
        // up until a CacheFile handler below hides it.
        if (isPdf()) {
            File file = DownloadUtil.getDestinationFile(this, "details", resource);
            if (file.exists()) {
                showPdf();
            } else {
                progressContainer.setVisibility(View.VISIBLE);
                if (resource != null && resource.getResourcePdfUrl() != null && !TextUtils.isEmpty(resource.getResourcePdfUrl())) {
                    DownloadUtil.enqueueDownload("details", resource);
                }
            }

        } else if (resource.getResourcePdfUrl() != null) {
            String url = resource.getResourcePdfUrl();
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            // The field holds either inline HTML or a URL
            if (url.contains("<") || url.contains("=\"")) {
                // Text containing "<" or =" is treated as markup and loaded as HTML data; for
                // example, "<p>Hi</p>" is rendered directly rather than fetched.
                mWebView.loadData(url, "text/html; charset=UTF-8", null);
            } else {
                // The text after the last dot decides the type. For example, "page.html" gives
                // "html" and is loaded as a page with zoom controls.
                String[] split = url.split("\\.");
                if (split[split.length - 1].contains("pdf")) {
                    mWebView.setVisibility(View.GONE);
                } else {
                    mWebView.getSettings().setLoadWithOverviewMode(true);
                    mWebView.getSettings().setUseWideViewPort(true);
                    mWebView.getSettings().setBuiltInZoomControls(true);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(url);
                }
            }
        }

        // Opened after the view setup; isCached and the download handlers need it.
        resourceDB = new DBAdapter.ResourceDB().initDbManager(this);

    }

    /**
     * For example, "a/b/report.pdf" splits into "a/b/report" and "pdf" and counts as a PDF, while
     * "a/b/page.html" does not. An empty or null URL gives false without splitting.
     */
    private boolean isPdf(){
        boolean isPdf = false;
        String url = resource.getResourcePdfUrl();

        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("\\.");
            if (split[split.length - 1].contains("pdf")) {
                isPdf = true;
            }
        }

        return isPdf;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Sticky, so the list fragment receives it when it registers again in its onStart after
        // this screen closes.
        EventBus.getDefault().postSticky(new MainEvent.OnUpdateFileSuccess());
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_dl:
                if (resource != null && resource.getResourcePdfUrl() != null && !TextUtils.isEmpty(resource.getResourcePdfUrl())) {
                    // Indeterminate and not cancelable, so it blocks the screen until a download
                    // result handler dismisses it.
                    progressDialog = ProgressDialog.show(this, "", getString(R.string.txt_loading), true, false);
                    // This path files the download under the resource's type, while onCreate uses
                    // the "details" folder.
                    DownloadUtil.enqueueDownload(resource.getResourceType(), resource);
                }
                // Hidden at once so the download cannot be started twice. The failure handlers
                // show it again.
                menu.findItem(R.id.menu_dl).setVisible(false);
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        // Download is offered only for a PDF not yet stored identically in the table.
        if (!isCached() && isPdf()){
            menu.findItem(R.id.menu_dl).setVisible(true);
        } else {
            menu.findItem(R.id.menu_dl).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetResourceEvent.OnDownloadFileSuccess event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Same update-or-insert choice as in the list fragment, but keyed by this screen's
        // resource rather than the event's.
        if (isCached()) {
            resourceDB.updateDownloaded(resource.toJson(), resource.getResourceType(), String.valueOf(resource.getResourceId()));
        } else {
            resourceDB.insertResource(resource.toJson(), resource.getResourceType(), String.valueOf(resource.getResourceId()));
        }

        menu.findItem(R.id.menu_dl).setVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetResourceEvent.OnDownloadFileFailed event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Shown again so the user can retry.
        menu.findItem(R.id.menu_dl).setVisible(true);
        Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetResourceEvent.OnDownloadResourceFail event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        menu.findItem(R.id.menu_dl).setVisible(true);
        Toast.makeText(this, "Download Failed", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.CacheFileSuccess event) {
        // Reached once the file is in place; showPdf then loads it into the PDF view.
        progressContainer.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        showPdf();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.CacheFileFailed event) {
        progressContainer.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.OnCacheFailed event) {
        progressContainer.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the PDF view on load errors. It falls back to a fixed message when the throwable
     * has none, then closes the screen.
     */
    @Override
    public final void onError(Throwable t) {
        String errorMessage = t.getMessage();

        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "Cant open PDF";
        }
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
        finish();
    }
}
