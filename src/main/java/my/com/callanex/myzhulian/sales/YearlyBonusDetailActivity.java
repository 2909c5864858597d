/*
 * Displays one yearly bonus passed in as JSON, either as a PDF in PDFView or as HTML or a web page
 * in a WebView, and lets the user download the PDF. onCreate picks the path from the link's last
 * dot-separated part. A PDF already cached under the "details" key is shown at once; otherwise a
 * download is queued and the CacheFile events later call showPdf. The download menu item is set
 * from the resource database in onPrepareOptionsMenu and toggled by the download events, which use
 * the menu saved there.
 */
package my.com.callanex.myzhulian.sales;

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

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.event.GetBonusListEvent;
import my.com.callanex.myzhulian.event.MainEvent;
import my.com.callanex.myzhulian.model.YearlyBonus;

public class YearlyBonusDetailActivity extends BaseActivity implements  OnErrorListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.pdfview)
    PDFView pdfView;
    private YearlyBonus bonus;
    private DBAdapter.ResourceDB resourceDb;
    private Menu menu;
    /**
     * Keeps the last record read from the database. A later lookup that returns no record leaves
     * it unchanged.
     */
    private YearlyBonus cachedBonus;
    @Bind(R.id.progress_container)
    View progressContainer;

    /**
     * The bonus travels as JSON under the "year" extra, the same key onCreate reads back with
     * fromJson.
     */
    public static Intent newIntent(Context context, YearlyBonus bonus){
        Intent intent = new Intent(context, YearlyBonusDetailActivity.class);
        intent.putExtra("year", bonus.toJson());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yearly_bonus_detail);
        ButterKnife.bind(this);

        bonus = YearlyBonus.fromJson(getIntent().getStringExtra("year"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.txt_year_detail, bonus.getBonusYear()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        resourceDb = new DBAdapter.ResourceDB().initDbManager(YearlyBonusDetailActivity.this);
        String link = bonus.getPDFLink();
        // split takes a regex, hence the escaped dot. For "bonus2015.pdf" the last part is "pdf"
        // and the PDF path is taken. For "report.PDF" it is "PDF", which does not contain "pdf",
        // so the link goes to the WebView branch. A link with no dot is checked whole.
        String[] names = link.split("\\.");
        if (names[names.length - 1].contains("pdf")) {
            // The cached copy lives under the "details" key, separate from the "Bonus" key that
            // the menu download uses.
            File destinationFile =  DownloadUtil.getDestinationFile(this, "details", bonus);

            if (destinationFile.exists()) {
                showPdf();

            }else {
                // The progress view stays visible until one of the CacheFile events hides it.
                progressContainer.setVisibility(View.VISIBLE);

                if (bonus != null && bonus.getPDFLink() != null &&
                        !TextUtils.isEmpty(bonus.getPDFLink())) {
                    DownloadUtil.enqueueDownload("details", bonus);
                }

            }
        } else {
            String data = bonus.getPDFLink();
            // JavaScript and DOM storage are enabled, and the cache is bypassed so pages are
            // fetched fresh each time.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // A link holding "<" or "=\"" is taken as HTML markup and rendered directly with
            // loadData; otherwise it is loaded as an address with loadUrl.
            if (data.contains("<") || data.contains("=\"")) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadData(data, "text/html; charset=UTF-8", null);
            } else {
                String[] fileNames = data.split("\\.");
                if (fileNames[fileNames.length - 1].contains("pdf")) {
                    mWebView.setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(data);
                }
            }

        }
    }

    /**
     * Swaps the WebView for the PDFView and loads the file under the "details" key after checking
     * again that it exists. Errors while loading go to onError.
     */
    private void showPdf() {
        pdfView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        File destinationFile =  DownloadUtil.getDestinationFile(this, "details", bonus);
        if (destinationFile.exists()) {
            pdfView.fromFile(destinationFile)
                    .onError(this)
                    .load();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_dl:
                // The download is queued under the "Bonus" key, the same category that
                // onPrepareOptionsMenu looks up in the database.
                if (bonus != null && bonus.getPDFLink() != null &&
                        !TextUtils.isEmpty(bonus.getPDFLink())) {

                    DownloadUtil.getDestinationFile(this, "Bonus", bonus);

                    DownloadUtil.enqueueDownload("Bonus", bonus);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        String[] names = bonus.getPDFLink().split("\\.");
        if (names[names.length - 1].contains("pdf")) {
            boolean downloaded = false;
            if (resourceDb.countResources() != 0){
                String json = resourceDb.getDownloaded(String.valueOf(bonus.getBonusYear()), "Bonus");
                if (json.contains("BonusYear")) {
                    cachedBonus = YearlyBonus.fromJson(json);
                }
                downloaded = cachedBonus != null &&
                        TextUtils.equals(cachedBonus.toJson(), bonus.toJson());
            }

            if (downloaded) {
                menu.findItem(R.id.menu_dl).setVisible(false);
            } else {
                menu.findItem(R.id.menu_dl).setVisible(true);
            }
        } else {
            menu.findItem(R.id.menu_dl).setVisible(false);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadBonusYearsuccess event) {
        menu.findItem(R.id.menu_dl).setVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadYearBonusFailed event) {
        menu.findItem(R.id.menu_dl).setVisible(true);
        Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBonusListEvent.OnDownloadBonusYearFailed event) {
        menu.findItem(R.id.menu_dl).setVisible(true);
            Toast.makeText(this, "Download Failed", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.CacheFileSuccess event) {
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

    @Override
    public final void onError(Throwable t) {
        String message = t.getMessage();
        if (TextUtils.isEmpty(message)){
            message = "Cant open PDF";
        }
        Toast.makeText(getApplicationContext(),
                message, Toast.LENGTH_LONG).show();
        finish();
    }
}
