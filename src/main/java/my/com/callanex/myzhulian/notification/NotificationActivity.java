/*
 * Shows a single notification in a WebView. newIntent packs the url, id and title into extras, and
 * onCreate reads them back. It sets the toolbar title, falling back to the app name, and renders
 * the url text either as inline HTML or as a web address with a scheme added when one is missing.
 * It then starts ReadNotificationService with the notification id. The toolbar's back arrow and
 * the back key both finish the activity.
 */
package my.com.callanex.myzhulian.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.service.ReadNotificationService;

public class NotificationActivity extends BaseActivity{
    /**
     * These extra keys must match the ones read in onCreate, or the activity receives nulls.
     */
    public static Intent newIntent(Context context, String url, String notificationId, String title) {
        Intent i = new Intent(context, NotificationActivity.class);
        i.putExtra("noti_url", url);
        i.putExtra("noti_id", notificationId);
        i.putExtra("noti_title", title);
        return i;
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.web_view)
    WebView mWebView;

    private String url, notificationId, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("noti_url");
        notificationId = getIntent().getStringExtra("noti_id");
        title = getIntent().getStringExtra("noti_title");

        setSupportActionBar(toolbar);

        // A null or empty title falls back to the app name, so the toolbar is never blank.
        if(!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        } else {
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow routes through onBackPressed, so both paths close the screen the same way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String text = url;
        // JavaScript, DOM storage and the no-cache mode apply to both the HTML branch and the URL
        // branch.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Text that looks like HTML markup is rendered directly, anything else is treated as a URL
        if (text.contains("<") || text.contains("=\"")) {
            mWebView.loadData(text, "text/html; charset=UTF-8", null);
        } else {
            if (text.contains("//")) {
                String[] texts = text.split("//",2);
                if(texts.length == 2) {
                    if (TextUtils.isEmpty(texts[0])) {
                        text = "http:" + text;
                    }
                } else {
                    text = "http:" + text;
                }
            } else {
                text = "http://" + text;
            }

            // Overview mode, wide viewport and zoom are set only for real web pages, not for
            // inline HTML.
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.loadUrl(text);
        }

        // The notification is reported as read as soon as loading starts. loadUrl does not wait
        // for the page, so this runs even if the page later fails.
        ReadNotificationService.startRead(this, notificationId);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
