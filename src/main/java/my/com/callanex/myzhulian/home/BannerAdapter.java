/*
 * A view pager adapter that builds one page per entry of its public banners list, handing each
 * page to a BannerHolder with the shared listener. Callers fill banners and set listener, then
 * call notifyDataSetChanged; because every page reports POSITION_NONE, that rebuilds all pages
 * instead of keeping stale ones.
 */
package my.com.callanex.myzhulian.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Banner;

/**
 * The home carousel's pages, one per banner.
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * Read by getCount and instantiateItem, so any change must be followed by notifyDataSetChanged
     * before the pager asks for a position past the new size.
     */
    public List<Banner> banners = new ArrayList<>();
    public BannerHolder.BannerHolderListener listener;
    private final Context context;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, container, false);
        // The listener is read when a page is built, so it must be set before pages are created; a
        // null listener makes taps do nothing.
        new BannerHolder(view).bind(banners.get(position), listener);
        container.addView(view);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
