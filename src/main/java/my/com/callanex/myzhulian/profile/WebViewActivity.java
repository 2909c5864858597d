/*
 * Loads the URL from the extra keyed by extraUrl in a web view and checks each navigation. When a
 * URL contains the configured callback URL, the screen reads the verifier query parameter and
 * returns it as the "oauth_Verifier" extra with RESULT_OK, then closes. Any other URL loads
 * normally in the web view.
 */
package my.com.callanex.myzhulian.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.event.MainEvent;

public class WebViewActivity extends BaseActivity {

    /**
     * Callers must put the URL into the intent under this key.
     */
    public static String extraUrl = "extra_url";

    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra(extraUrl);
        if (url == null) {
            finish();
        }

        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Closing by back sets no result, so the caller receives RESULT_CANCELED.
        finish();
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            String twitterCallbackUrl = getResources().getString(R.string.twitter_callback_url);
            if (url.contains(twitterCallbackUrl)) {
                Uri uri = Uri.parse(url);
                // If the parameter is absent, the extra is null but the result is still RESULT_OK.
                String oauth_verifier = uri.getQueryParameter(getString(R.string.twitter_oauth_verifier));
                Intent intent = new Intent();
                intent.putExtra("oauth_Verifier", oauth_verifier);
                setResult(Activity.RESULT_OK, intent);
                finish();
                result = true;
            }
            return result;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.MainEventSuccess event) {
    }
}
