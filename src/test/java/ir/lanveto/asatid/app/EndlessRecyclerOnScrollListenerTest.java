/*
 * Drives the scroll listener through a scripted series of list states and records every page
 * number it passes to onLoadMore. The states come from overridden getters: the layout manager's
 * item count and first visible position, and the RecyclerView's child count. After each state the
 * test calls onScrolled and checks how many pages have been requested so far. Together the steps
 * check the trigger point, that no second request is made while a page loads, and that reset()
 * restarts numbering at page 1.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerOnScrollListenerTest {

    @Test
    public void loadsTheNextPageOnceWhenAtMostEightRowsRemainBelowTheWindow() {
        List<Integer> pages = new ArrayList<>();
        // The overridden getters all read this one array, so a step only has to copy its three
        // numbers in before calling onScrolled.
        int[] shown = {0, 0, 0}; // item count, visible rows, first visible position
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int getItemCount() {
                return shown[0];
            }

            @Override
            public int findFirstVisibleItemPosition() {
                return shown[2];
            }
        };
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public int getChildCount() {
                return shown[1];
            }
        };
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int page) {
                pages.add(page);
            }
        };
        // Rows below the window are items minus visible minus first: step 0 has 10 - 5 - 0 = 5,
        // step 2 has 20 - 5 - 6 = 9, and step 3 has 20 - 5 - 7 = 8. In step 4 the count of 0 is at
        // the threshold, but the item count is still 20, so nothing is requested.
        int[][] steps = {
                // items, visible, first -> pages asked so far
                {10, 5, 0}, // 5 below <= 8: page 1
                {10, 5, 3}, // same count: no second request while it loads
                {20, 5, 6}, // 9 rows below the window
                {20, 5, 7}, // 8 rows below: page 2
                {20, 5, 15}, // nothing new arrived: still waiting
        };
        int[] expected = {1, 1, 1, 2, 2};
        for (int i = 0; i < steps.length; i++) {
            System.arraycopy(steps[i], 0, shown, 0, 3);
            // A dy of 1 marks a downward scroll; dx is unused here.
            listener.onScrolled(view, 0, 1);
            assertEquals("step " + i, expected[i], pages.size());
        }
        assertEquals(List.of(1, 2), pages);

        // After reset the first state asks for page 1 again, even though pages 1 and 2 were
        // already loaded.
        listener.reset();
        System.arraycopy(new int[] {10, 5, 0}, 0, shown, 0, 3);
        listener.onScrolled(view, 0, 1);
        assertEquals(List.of(1, 2, 1), pages); // counting starts again
    }
}
