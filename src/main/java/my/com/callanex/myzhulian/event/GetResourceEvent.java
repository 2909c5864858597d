/*
 * Result classes for resources: a list fetch and a single file download each have a success
 * holding the data and a failure passing its Throwable to ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.Resource;

public class GetResourceEvent {
    public static class GetResourceListSuccess{
        public List<Resource> resources;

        public  GetResourceListSuccess(List<Resource> resources){
            this.resources = resources;
        }
    }
    public static class GetResourceListFailed extends ErrorEvent{
        public GetResourceListFailed(Throwable throwable){
            super(throwable);
        }
    }
    public static class OnDownloadFileSuccess{
        public Resource resource;
        public OnDownloadFileSuccess(Resource resource){
            this.resource = resource;

        }
    }
    public static class OnDownloadFileFailed extends ErrorEvent{
        public OnDownloadFileFailed(Throwable throwable){
            super(throwable);
        }
    }
    /**
     * A second download failure with no fields, so unlike OnDownloadFileFailed it carries no
     * cause.
     */
    public static class OnDownloadResourceFail{}
}
