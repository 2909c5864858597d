/*
 * Callback for asking that the next page of history be loaded.
 */
package my.com.callanex.myzhulian.servicedesk;

public interface PaginationHistoryListener {
	void onLoadMore();
}
