/*
 * Turns a RecyclerView backed by a LinearLayoutManager into an endless list: each scroll compares
 * how far the user is from the end with a threshold of 8 items and calls the subclass's onLoadMore
 * with an increasing page number. The loading flag stops further requests until the adapter's item
 * count grows past the last count seen.
 */
package ir.lanveto.asatid.app;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
    private LinearLayoutManager mLinearLayoutManager;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 8;
    private int current_page = 0;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // While a page is pending, the request counts as finished only once the item count rises
        // above previousTotal; a load that adds no items leaves loading true and blocks all later
        // pages.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: total 20, 6 children visible, first visible 7 gives 20 - 6 = 14 <= 7 + 8 = 15,
        // so page 1 is requested and loading stays true until the total exceeds 20.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);

    /**
     * loading is not touched here; if it is true, the next scroll with any items clears it because
     * previousTotal is back to 0.
     */
    public void reset() {
        previousTotal = 0;
        firstVisibleItem = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        current_page = 0;
    }
}
