/*
 * Drives MessageListActivity through Robolectric against the test server: each test opens the
 * screen from home's message button, then checks paging, pull-to-refresh, the empty answer and
 * marking a message read. The helpers read the RecyclerView's rows and record the adapter's item
 * count at each onChanged notification, so a test can assert the exact sequence of list changes.
 * Pull-to-refresh is fired by calling the SwipeRefreshLayout's private listener field. Scrolling
 * and refreshing are followed by idle(), so queued server answers are handled before the asserts.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MessageListActivityTest extends ServerTestBase {

    /**
     * Logs in as teacher 1234567890 through MainActivityTest.home and clears the toasts home left
     * behind, so a later toast check sees only this screen's. It then returns the activity that
     * the message button started.
     */
    private static MessageListActivity openMessages() {
        MainActivity main = MainActivityTest.home("1234567890", "1234");
        ShadowToast.reset();
        main.findViewById(R.id.btnMessage).performClick();
        return startNext();
    }

    /** Item counts of the list at each change the screen notifies, from now on. */
    private static List<Integer> counts(RecyclerView list) {
        List<Integer> counts = new ArrayList<>();
        // Only onChanged is overridden, and the base observer's range callbacks do nothing, so
        // item-range notifications are never recorded; counts holds only whole-list changes.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                counts.add(list.getAdapter().getItemCount());
            }
        });
        return counts;
    }

    private static RecyclerView list(MessageListActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last index lets the screen see the end of the list and ask for the next
        // page; idle() lets that request be answered before the caller asserts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    private static void pullToRefresh(MessageListActivity screen) {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener; invoking it runs
        // the screen's refresh as a swipe would, without simulating the gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
    }

    /** Older messages for teacher 101, so that the seed's 12 become 25 (pages of 10, 10 and 5). */
    private static void addOlderMessages(int count) {
        JsonArray messages = server.state().list("messages");
        for (int i = 0; i < count; i++) {
            // Each copy clones the first stored message, so it keeps that message's teacher and
            // other fields, and only id, title and created_time are overwritten.
            JsonObject m = messages.get(0).getAsJsonObject().deepCopy();
            m.addProperty("id", 800 + i);
            m.getAsJsonObject("message").addProperty("title", "قدیمی " + i);
            // Day 29 - i makes each copy one day older than the one before: i = 0 gives 2020-09-29
            // and i = 12 gives 2020-09-17, the oldest, which the paging test expects as the last
            // row.
            m.getAsJsonObject("message").addProperty("created_time", String.format("2020-09-%02d 08:00:00", 29 - i));
            messages.add(m);
        }
    }

    @Test
    public void firstPageThenMorePagesOnScrollUntilTotal() {
        addOlderMessages(13);
        MainActivityTest.home("1234567890", "1234").findViewById(R.id.btnMessage).performClick();
        MessageListActivity screen;
        List<Integer> counts;
        synchronized (server.state()) { // the server answers nothing until this block ends
            // Creating the activity and registering the observer inside the lock means the
            // observer exists before the first page's answer can arrive, so that first
            // notification is recorded too.
            screen = Robolectric.buildActivity(MessageListActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
            counts = counts(list(screen));
        }
        idle();
        RecyclerView list = list(screen);
        // the first ten rows fill the screen, so close to their end that the next page follows at once
        assertEquals(List.of(10, 20), counts);
        assertEquals("یادآوری ثبت نمره", text(list.getChildAt(0), R.id.txtTitle));
        // Cleared here so the final null-toast check covers only the scrolling that follows.
        ShadowToast.reset();

        // One scroll loads the last page: 20 rows become 25, which is the 12 seeded messages plus
        // the 13 added, in pages of 10, 10 and 5.
        scrollToEnd(list);
        assertEquals(25, list.getAdapter().getItemCount());
        // Two more scrolls at the end must leave the count at 25 and show no toast, so no request
        // is made once the total is reached.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(25, list.getAdapter().getItemCount());
        // Position 24 is the 25th row; it is bound because scrollToEnd just moved there, so
        // findViewByPosition finds it.
        View last = list.getLayoutManager().findViewByPosition(24);
        assertEquals("قدیمی 12", text(last, R.id.txtTitle));
        assertNull(ShadowToast.getLatestToast()); // no request past the total
    }

    @Test
    public void pullToRefreshStartsAgainFromTheFirstPage() {
        MessageListActivity screen = openMessages();
        RecyclerView list = list(screen);
        // With only the 12 seeded messages, scrolling to the end loads a second page of 2 and
        // stops.
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        JsonObject newest = server.state().message("612").deepCopy();
        // The copy of 612 gets id 613 and the latest created_time, so after the refresh it is
        // expected as the first row.
        newest.addProperty("id", 613);
        newest.getAsJsonObject("message").addProperty("title", "پیام تازه");
        newest.getAsJsonObject("message").addProperty("created_time", "2020-10-13 10:00:00");
        server.state().list("messages").add(newest);
        // Registered only now, so counts records just the refresh and not the earlier loads.
        List<Integer> counts = counts(list);

        pullToRefresh(screen);

        assertEquals(List.of(0, 10, 13), counts); // emptied, page 0, page 1
        assertEquals("پیام تازه", text(list.getChildAt(0), R.id.txtTitle));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void emptyAnswerShowsNotFound() {
        // Replacing the messages array with an empty one makes the first page come back empty.
        server.state().db.add("messages", new JsonArray());
        MessageListActivity screen = openMessages();
        assertEquals(screen.getString(R.string.service_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadOnTheServerAndInTheRow() {
        MessageListActivity screen = openMessages();
        View row = list(screen).getChildAt(0); // 612, unread
        assertEquals(screen.getString(R.string.view_message_unread), text(row, R.id.txtReadState));

        row.findViewById(R.id.cardItemMessage).performClick();
        idle();

        // Only the tapped message changes; 611 stays unread, so the request marks a single id.
        assertTrue(server.state().message("612").get("is_read").getAsBoolean());
        assertFalse(server.state().message("611").get("is_read").getAsBoolean());
        assertEquals(screen.getString(R.string.view_message_read), text(row, R.id.txtReadState));
    }
}
