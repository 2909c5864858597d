/*
 * Result classes for sales: a list fetch and a single-sale download each have a success and a
 * Throwable-carrying failure, plus field-less classes that signal a failed check or download
 * without a cause.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.Sales;

public class GetSalesEvent {
    public static class GetSalesSuccess {
        public List<Sales> salesList;

        public GetSalesSuccess(List<Sales> salesList){
            this.salesList = salesList;
        }
    }

    public static class GetSalesFailed extends ErrorEvent {
        public GetSalesFailed(Throwable throwable) {
            super(throwable);
        }
    }
    /**
     * Empty, so it reports only that a check failed, with no Throwable.
     */
    public static class GetSalesCheckFailed{

    }
    public static class OnDownloadSaleSuccess{
        private Sales sales;
        public OnDownloadSaleSuccess(Sales sales){
            this.sales = sales;
        }
    }
    public static class OnDownloadFailed extends ErrorEvent{
        public OnDownloadFailed(Throwable throwable){
            super(throwable);
        }
    }
    public static class OnDownloadSalesFailed{}
}
