/*
 * Checks that KlassListErrorHandler.getMessage returns, for a Klass parsed from JSON, the text of
 * the attendance check that fails, and an empty string when none fails or the use type is not
 * attendance. message wraps a field list in braces, parses it with RestClient's Gson and asks the
 * handler with the test application. text reads the expected string from the app's resources.
 */
package ir.lanveto.asatid.services;

import static org.junit.Assert.assertEquals;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.testutil.ServerTestBase;

import org.junit.Test;

public class KlassListErrorHandlerTest extends ServerTestBase {
    /**
     * Fields that pass every attendance check the test uses: three registered students, a session
     * count of two and type id 251, with no gradeListStatuses at all.
     */
    private static final String FINE = "'num_regd':'3','count_presentedLessonSessionspresented_lesson_id':'2','type0':{'id':'251'}";

    private static String message(String fields, ClassListUseType type) {
        Klass klass = RestClient.getGson().fromJson("{" + fields + "}", Klass.class);
        return KlassListErrorHandler.getMessage(app(), klass, type);
    }

    private static String text(int id) {
        return app().getString(id);
    }

    @Test
    public void attendanceErrorsOnlyWithTheLastFailingCheckShown() {
        ClassListUseType hozoor = ClassListUseType.SabteHozoor;
        // A status of 37 passes, and so does an empty list.
        assertEquals("", message(FINE + ",'gradeListStatuses':[{'status':'37'}]", hozoor));
        assertEquals("", message(FINE + ",'gradeListStatuses':[]", hozoor));
        // A missing gradeListStatuses, or one with status 40, gives the grade-list error.
        assertEquals(text(R.string.view_class_error_list_nomre_tashkil_shode), message(FINE, hozoor));
        assertEquals(text(R.string.view_class_error_list_nomre_tashkil_shode), message(FINE + ",'gradeListStatuses':[{'status':'40'}]", hozoor));
        // each later check overrides an earlier one
        assertEquals(text(R.string.view_class_error_jalase_vojood_nadarad), message("'num_regd':'3','type0':{'id':'251'}", hozoor));
        // The session count is left out here too, yet type 253 replaces that error with the
        // khodkhan text.
        assertEquals(text(R.string.view_class_error_khodkhan), message("'num_regd':'3','type0':{'id':'253'}", hozoor));
        assertEquals(text(R.string.view_class_error_moarefi_be_ostad), message("'num_regd':'3','type0':{'id':'252'},'gradeListStatuses':[{'status':'38'}]", hozoor));
        // With no registered students, the registration error replaces the type-253 error.
        assertEquals(text(R.string.view_class_error_daneshjoo_sabt_nashode), message("'num_regd':'0','type0':{'id':'253'}", hozoor));

        // only attendance has errors; no class or no use type gives none
        assertEquals("", message("'num_regd':'0'", ClassListUseType.SabteNomreh));
        assertEquals("", message("'num_regd':'0'", ClassListUseType.Exam));
        assertEquals("", message("'num_regd':'0'", null));
        // A null Klass gives an empty string, whatever the use type.
        assertEquals("", KlassListErrorHandler.getMessage(app(), null, hozoor));
    }
}
