/*
 * A screen that shows one banner handed in as JSON, with a download menu item that queues the
 * banner's file under the "Banner" type. A downloading flag plus a database lookup decide whether
 * the item is shown; each change to that flag calls invalidateOptionsMenu so onCreateOptionsMenu
 * runs again. Download results arrive as bus events on the main thread, which clear the flag and
 * show a toast.
 */
package my.com.callanex.myzhulian.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrolor.util.DownloadUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.event.GetBannerEvent;
import my.com.callanex.myzhulian.model.Banner;

/**
 * One banner: its picture, and a download of its file to My Shelf under "Banner".
 */
public class BannerDetailActivity extends BaseActivity {
    private Banner banner;
    /**
     * True from the tap until a success or failure event; it keeps the item hidden so the banner
     * is not queued twice in the meantime.
     */
    private boolean downloading;

    public static Intent newIntent(Context context, Banner banner) {
        // The banner travels as its JSON text and onCreate rebuilds it with Banner.fromJson, so
        // both ends rely on that round trip.
        return new Intent(context, BannerDetailActivity.class).putExtra("banner", banner.toJson());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        banner = Banner.fromJson(getIntent().getStringExtra("banner"));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(banner.getBannerName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoader.getInstance().displayImage(banner.getBannerImage(), (ImageView) findViewById(R.id.banner_img));
    }

    /** Whether My Shelf already holds this banner as it is now. */
    private boolean isDownloaded() {
        DBAdapter.ResourceDB db = new DBAdapter.ResourceDB().initDbManager(this);
        // The whole stored JSON is compared with the banner's current JSON, so a banner whose
        // fields changed since it was saved counts as not downloaded and is offered again.
        return TextUtils.equals(db.getDownloaded(String.valueOf(banner.getBannerId()), "Banner"), banner.toJson());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        // Shown only when nothing is in progress, the banner has a link and My Shelf doesn't hold
        // this version; an empty link hides it every time.
        menu.findItem(R.id.menu_dl).setVisible(!downloading && !TextUtils.isEmpty(banner.getBannerLink()) && !isDownloaded());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_dl) {
            // The flag is set before invalidating so the rebuilt menu hides the item at once.
            downloading = true;
            DownloadUtil.enqueueDownload("Banner", banner);
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBannerEvent.OnDownloadBannersuccess event) {
        downloading = false;
        Toast.makeText(this, getString(R.string.txt_saved_to_shelf), Toast.LENGTH_SHORT).show();
        invalidateOptionsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBannerEvent.OnDownloadBannerFailed event) {
        // Both failure events end the same way, through downloadFailed.
        downloadFailed();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetBannerEvent.OnDownloadFailed event) {
        downloadFailed();
    }

    private void downloadFailed() {
        // Clearing the flag and invalidating lets the item reappear so the user can try again.
        downloading = false;
        Toast.makeText(this, getString(R.string.txt_download_failed), Toast.LENGTH_SHORT).show();
        invalidateOptionsMenu();
    }
}
