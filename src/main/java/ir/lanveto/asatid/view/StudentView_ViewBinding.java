/*
 * Binds StudentView's @BindView fields to the views of its inflated layout and clears them again.
 * The constructor looks up each id under the source view and casts it to the field's type, failing
 * with an exception if a view is missing or has another type. unbind nulls every field and can
 * succeed only once.
 */
package ir.lanveto.asatid.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyTextView;

public class StudentView_ViewBinding implements Unbinder {
    /**
     * Holds the view whose fields were filled; unbind sets it to null so it can tell a second call
     * apart.
     */
    private StudentView target;

    /**
     * Uses the view itself as the place to look up its children, which suits StudentView since it
     * inflates its layout into itself.
     */
    public StudentView_ViewBinding(StudentView target) {
        this(target, target);
    }

    /**
     * Each lookup passes a field description that the binding library uses in its error message
     * when a view cannot be found or cast.
     */
    public StudentView_ViewBinding(StudentView target, View source) {
        this.target = target;

        target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txtFullName, "field 'txtFullName'", MyTextView.class);
        target.txtStudentCode = Utils.findRequiredViewAsType(source, R.id.txtStudentCode, "field 'txtStudentCode'", MyTextView.class);
        target.txtRollcall = Utils.findRequiredViewAsType(source, R.id.txtRollcall, "field 'txtRollcall'", MyTextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", MyTextView.class);
        target.txtSelectedLessonStatus = Utils.findRequiredViewAsType(source, R.id.txtSelectedLessonStatus, "field 'txtSelectedLessonStatus'", MyTextView.class);
        target.txtHazer = Utils.findRequiredViewAsType(source, R.id.txtHazer, "field 'txtHazer'", MyTextView.class);
        target.txtGhayeb = Utils.findRequiredViewAsType(source, R.id.txtGhayeb, "field 'txtGhayeb'", MyTextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
        target.lnRollcall = Utils.findRequiredViewAsType(source, R.id.lnRollcall, "field 'lnRollcall'", LinearLayout.class);
        target.lnStatus = Utils.findRequiredViewAsType(source, R.id.lnStatus, "field 'lnStatus'", LinearLayout.class);
        target.lnItemStudent = Utils.findRequiredViewAsType(source, R.id.lnItemStudent, "field 'lnItemStudent'", LinearLayout.class);
        target.lnSelectedLessonStatus = Utils.findRequiredViewAsType(source, R.id.lnSelectedLessonStatus, "field 'lnSelectedLessonStatus'", LinearLayout.class);
        target.lnHozoorAndGhiyab = Utils.findRequiredViewAsType(source, R.id.lnHozoorAndGhiyab, "field 'lnHozoorAndGhiyab'", LinearLayout.class);
        // vheader is declared as a plain View, so it is looked up without a type cast.
        target.vheader = Utils.findRequiredView(source, R.id.vheader, "field 'vheader'");
        target.fmHeader = Utils.findRequiredViewAsType(source, R.id.fmHeader, "field 'fmHeader'", FrameLayout.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        target.imgStatusUnusual = Utils.findRequiredViewAsType(source, R.id.imgStatusUnusual, "field 'imgStatusUnusual'", ImageView.class);
        target.imgSelectedLessonStatus = Utils.findRequiredViewAsType(source, R.id.imgSelectedLessonStatus, "field 'imgSelectedLessonStatus'", ImageView.class);
        target.imgSelectedLessonStatusUnusual = Utils.findRequiredViewAsType(source, R.id.imgSelectedLessonStatusUnusual, "field 'imgSelectedLessonStatusUnusual'", ImageView.class);
        target.imgStudentCode = Utils.findRequiredViewAsType(source, R.id.imgStudentCode, "field 'imgStudentCode'", ImageView.class);
        target.imgStudentCodeUnusual = Utils.findRequiredViewAsType(source, R.id.imgStudentCodeUnusual, "field 'imgStudentCodeUnusual'", ImageView.class);
    }

    @Override
    public void unbind() {
        StudentView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding holds no reference to the view once unbind has
        // returned.
        this.target = null;

        // After this, any bound field used by StudentView, such as in setData or setEnableHazer,
        // is null.
        target.txtFullName = null;
        target.txtStudentCode = null;
        target.txtRollcall = null;
        target.txtStatus = null;
        target.txtSelectedLessonStatus = null;
        target.txtHazer = null;
        target.txtGhayeb = null;
        target.imgAvatar = null;
        target.lnRollcall = null;
        target.lnStatus = null;
        target.lnItemStudent = null;
        target.lnSelectedLessonStatus = null;
        target.lnHozoorAndGhiyab = null;
        target.vheader = null;
        target.fmHeader = null;
        target.imgStatus = null;
        target.imgStatusUnusual = null;
        target.imgSelectedLessonStatus = null;
        target.imgSelectedLessonStatusUnusual = null;
        target.imgStudentCode = null;
        target.imgStudentCodeUnusual = null;
    }
}
