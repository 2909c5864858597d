/*
 * Result classes for banner requests: a list success, a single-banner download success, and
 * failure classes, two that pass a Throwable to ErrorEvent and one with no fields.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.Banner;

public class GetBannerEvent {
    public static class GetBannerListSuccess {
        public List<Banner> banners;

        public GetBannerListSuccess(List<Banner> banners) {
            this.banners = banners;
        }
    }
    public static class OnDownloadBannersuccess{
        private Banner banner;
        public OnDownloadBannersuccess(Banner banner){
            this.banner = banner;
        }
    }
    public static class GetBannerListFail extends ErrorEvent {
        public GetBannerListFail(Throwable throwable) {
            super(throwable);
        }
    }
    public static class OnDownloadFailed extends ErrorEvent{
        public OnDownloadFailed(Throwable throwable){
            super(throwable);
        }
    }
    /**
     * Holds no Throwable, so it only signals that a banner download failed.
     */
    public static class OnDownloadBannerFailed{}

}
