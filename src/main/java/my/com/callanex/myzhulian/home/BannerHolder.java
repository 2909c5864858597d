/*
 * Wraps one inflated banner page: the constructor binds bannerImg through ButterKnife, and bind
 * loads the banner's image into it and routes taps to the given listener.
 */
package my.com.callanex.myzhulian.home;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Banner;

/**
 * One banner page: its image, and a tap that goes to the listener.
 */
public class BannerHolder {

    public interface BannerHolderListener {
        void onBannerClick(Banner banner);
    }

    @Bind(R.id.banner_img)
    ImageView bannerImg;

    BannerHolder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Called once per page build; the click handler captures this banner, so a tap reports the
     * banner the page was built for, and a null listener is allowed, in which case taps are
     * ignored.
     */
    void bind(final Banner banner, final BannerHolderListener listener) {
        ImageLoader.getInstance().displayImage(banner.getBannerImage(), bannerImg);
        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBannerClick(banner);
            }
        });
    }
}
