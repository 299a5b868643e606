package unnamed;

/**
 * Asked by a list with a load-more footer for the next page when the end of the list is reached.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
