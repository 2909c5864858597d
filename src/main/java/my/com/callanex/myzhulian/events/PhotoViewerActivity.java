/*
 * Full-screen photo viewer. launch starts it with the image URL as an extra and optional
 * transition options, and onCreate shows that URL through the shared ImageLoader, or a placeholder
 * when none is given. The toolbar's navigation button finishes the activity. Tapping the photo
 * switches between low-profile mode with the action bar hidden and normal mode with the action bar
 * shown.
 */
package my.com.callanex.myzhulian.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.event.MainEvent;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewerActivity extends BaseActivity {

    @Bind(R.id.image)
    PhotoView mImage;
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    public static void launch(Activity activity, String url, Bundle transitionBundle) {


        Intent intent = new Intent(activity, PhotoViewerActivity.class);
        intent.putExtra("url", url);
        // transitionBundle is passed as the start options, so a null bundle starts the activity
        // without a shared transition.
        ActivityCompat.startActivity(activity, intent, transitionBundle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is set before the content view is applied.
        getWindow().setBackgroundDrawableResource(R.drawable.green_bg);

        setContentView(R.layout.activity_photo_viewer);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        mImage.setOnViewTapListener(tapListener);
        String url = getIntent().getStringExtra("url");

        // isEmpty is true for both a null and an empty URL, so an intent without the extra also
        // gets the placeholder.
        if (TextUtils.isEmpty(url)) {
            
            mImage.setImageResource(R.drawable.placeholder);
        } else {
            ImageLoader.getInstance().displayImage(url, mImage);
        }
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.MainEventSuccess event) {

    }

    // tapping the photo toggles low-profile mode together with the action bar
    private final PhotoViewAttacher.OnViewTapListener tapListener = new PhotoViewAttacher.OnViewTapListener() {


        @Override
        public final void onViewTap(View view, float x, float y) {
            // Low-profile mode needs API 14; on older devices a tap changes nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                // The whole flag value is compared. If any other flag is set along with low
                // profile, the tap switches into low profile again instead of out of it.
                if (view.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
                    view.setSystemUiVisibility(0);
                    getSupportActionBar().show();
                } else {
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    getSupportActionBar().hide();
                }   
            }

        }
    };

}
