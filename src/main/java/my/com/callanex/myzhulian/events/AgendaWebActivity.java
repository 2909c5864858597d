/*
 * Shows an agenda item's link, or inline content, in a WebView under a toolbar whose navigation
 * button closes the screen. createIntent stores the string under the "web url" extra, and onCreate
 * reads it back to decide how to show it. Text that looks like HTML is rendered as data; a png or
 * jpg extension hides the WebView; anything else is loaded as a URL with overview, wide viewport
 * and zoom enabled. The cache is bypassed in every case.
 */
package my.com.callanex.myzhulian.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;

public class AgendaWebActivity extends BaseActivity {

    /**
     * The extra key shared by createIntent and onCreate.
     */
    private static final String URL = "web url";
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.web_view)
    WebView mWebView;

    private String webUrl;

    public static Intent createIntent(Context context, String webUrl) {
        Intent intent = new Intent(context, AgendaWebActivity.class);
        intent.putExtra(URL, webUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda_web);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        webUrl = intent.getStringExtra(URL);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String content = webUrl;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A "<" or an attribute quote pattern such as ="..." marks the string as inline markup,
        // for example "<p>Hi</p>".
        if (content.contains("<") || content.contains("=\"")) {
            mWebView.loadData(content,"text/html; charset=UTF-8", null);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            // The extension is the text after the last dot, so "a/b.jpg" gives "jpg"; a string
            // without dots gives the whole string. The check uses contains, so any piece
            // containing png or jpg also hides the view.
            String[] strings = content.split("\\.");
            String extension = strings[strings.length - 1];
            if (extension.contains("png") || extension.contains("jpg")) {
                mWebView.setVisibility(View.GONE);
            } else {
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(content);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
