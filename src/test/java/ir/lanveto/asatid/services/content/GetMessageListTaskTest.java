/*
 * Logs in to the stub server, then fetches message pages 0 and 1 with GetMessageListTask, storing
 * each result from the callback in answers. It checks that page 0 holds ten messages starting at
 * id 612, and that page 1 holds the last two of twelve starting at 602.
 */
package ir.lanveto.asatid.services.content;

import static org.junit.Assert.assertEquals;

import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.MessageItem;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GetMessageListTaskTest extends ServerTestBase {

    @Test
    public void aPageSkipsTenMessagesForEachPageBefore() {
        login("1234567890", "1234");
        List<GeneralWebResult<MessageItem>> answers = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            new GetMessageListTask(page).executeWithoutProgress(new MyServiceSyncCallback<GeneralWebResult<MessageItem>>() {
                @Override
                public void onResponseRequest(GeneralWebResult<MessageItem> result) {
                    answers.add(result);
                }
            });
            // Waiting after each page lets its callback run before the next page is sent, so
            // answers.get(i) is page i.
            idle();
        }
        assertEquals(612, answers.get(0).getAllData().get(0).getId());
        assertEquals(10, answers.get(0).getAllData().size());
        // Page 1 starts ten ids below page 0 (612 − 10 = 602), which matches the ten messages page
        // 0 already returned.
        assertEquals(602, answers.get(1).getAllData().get(0).getId());
        assertEquals(2, answers.get(1).getAllData().size());
        assertEquals(12, answers.get(1).getTotal());
    }
}
