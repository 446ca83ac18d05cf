/*
 * Picks one error message that explains why a class cannot be used for the SabteHozoor list type,
 * or returns an empty string when no check matches. The checks run in a fixed order and each match
 * overwrites the message, so the last matching check wins. A null klass or any other use type
 * skips all checks.
 */
package ir.lanveto.asatid.services;

import android.content.Context;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.GradeListStatuseType;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.services.model.PresentedLessonType;

public class KlassListErrorHandler {
    public static String getMessage(Context context, Klass klass, ClassListUseType classListUseType) {
        String errorMessage = "";
        // Any exception is printed and then ignored, and the message assigned so far is returned.
        // A null classListUseType, for example, gives an empty result.
        try {
            if (klass != null)
                if (classListUseType.equals(ClassListUseType.SabteHozoor)) {
                    // && binds tighter than ||, so this matches when the status list is null, or
                    // when it is non-empty and getGradeListStatuse()'s status is not Kham.
                    if (klass.getGradeListStatuses() == null ||
                            (klass.getGradeListStatuses() != null) && klass.getGradeListStatuses().size() > 0
                            && !klass.getGradeListStatuse().getStatus().equals(GradeListStatuseType.Kham.toString()))
                        errorMessage = context.getResources().getString(R.string.view_class_error_list_nomre_tashkil_shode);
                    if (klass.getCount_presentedLessonSessionspresented_lesson_id_int() <= 0) {
                        errorMessage = context.getResources().getString(R.string.view_class_error_jalase_vojood_nadarad);
                    }
                    if (klass.getType0()!=null&&klass.getType0().getId().equals(PresentedLessonType.SelfRead.toString()))
                        errorMessage=context.getResources().getString(R.string.view_class_error_khodkhan);
                    if (klass.getType0()!=null&&klass.getType0().getId().equals(PresentedLessonType.Introduce.toString()))
                        errorMessage=context.getResources().getString(R.string.view_class_error_moarefi_be_ostad);
                    // This check runs last, so it takes priority. A klass with zero sessions and
                    // zero registrations returns view_class_error_daneshjoo_sabt_nashode, not the
                    // session message.
                    if (klass.getNum_regd_int()<=0)
                        errorMessage=context.getResources().getString(R.string.view_class_error_daneshjoo_sabt_nashode);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorMessage;
    }
}
