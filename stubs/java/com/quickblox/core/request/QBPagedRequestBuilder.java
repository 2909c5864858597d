// Stand-in for the QuickBlox SDK (not served by any registry): a page request for user look-ups.
package com.quickblox.core.request;

public class QBPagedRequestBuilder {
    private int perPage = 10;
    private int page = 1;

    public QBPagedRequestBuilder(int perPage, int page) {
        this.perPage = perPage;
        this.page = page;
    }
}
