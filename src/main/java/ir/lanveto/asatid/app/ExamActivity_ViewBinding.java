/*
 * Connects ExamActivity's view fields and click handlers. The constructor looks up each required
 * view by id in the given root (the window's decor view by default), casts it to the field's type
 * and stores it on the activity. It also attaches click listeners that send the download, select
 * and send buttons to their handler methods. unbind undoes all of this and can run only once.
 */
package ir.lanveto.asatid.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyButton;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.ToolbarView;

public class ExamActivity_ViewBinding implements Unbinder {
    private ExamActivity target;

    /**
     * Kept so unbind can detach the click listeners after the activity's fields have been nulled.
     */
    private View btnDownloadView;
    private View btnSelectFileView;
    private View btnSendFileView;

    public ExamActivity_ViewBinding(ExamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExamActivity_ViewBinding(final ExamActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type makes the lookup fail with a message naming the
        // field from the description string.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        View view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'checkDownloadFile'");
        target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", MyButton.class);
        btnDownloadView = view;
        // The debouncing listener collapses rapid repeated clicks, so a double tap does not start
        // a download or upload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.checkDownloadFile();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSelectFile, "field 'btnSelectFile' and method 'chooseSelectImage'");
        target.btnSelectFile = Utils.castView(view, R.id.btnSelectFile, "field 'btnSelectFile'", MyButton.class);
        btnSelectFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.chooseSelectImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSendFile, "field 'btnSendFile' and method 'sendFile'");
        target.btnSendFile = Utils.castView(view, R.id.btnSendFile, "field 'btnSendFile'", MyButton.class);
        btnSendFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sendFile();
            }
        });
        target.lnImages = Utils.findRequiredViewAsType(source, R.id.lnImages, "field 'lnImages'", LinearLayout.class);
        target.imgQuestionFile = Utils.findRequiredViewAsType(source, R.id.imgQuestionFile, "field 'imgQuestionFile'", ImageView.class);
        target.cardItemQuestion = Utils.findRequiredViewAsType(source, R.id.cardItemQuestion, "field 'cardItemQuestion'", MyCardView.class);
        target.cardItemNewQuestion = Utils.findRequiredViewAsType(source, R.id.cardItemNewQuestion, "field 'cardItemNewQuestion'", MyCardView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before anything else, so a second call finds it null and throws.
        ExamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnDownload = null;
        target.btnSelectFile = null;
        target.btnSendFile = null;
        target.lnImages = null;
        target.imgQuestionFile = null;
        target.cardItemQuestion = null;
        target.cardItemNewQuestion = null;

        // Removing the listeners stops the buttons from keeping the activity reachable through the
        // anonymous listener classes.
        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;
        btnSelectFileView.setOnClickListener(null);
        btnSelectFileView = null;
        btnSendFileView.setOnClickListener(null);
        btnSendFileView = null;
    }
}
