/*
 * Copies FileView's image and name views out of the source view into its fields, and nulls them on
 * unbind; a second unbind throws.
 */
package ir.lanveto.asatid.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyTextView;

public class FileView_ViewBinding implements Unbinder {
  private FileView target;

  /**
   * Binds against the view itself, since view_file is inflated into it.
   */
  public FileView_ViewBinding(FileView target) {
    this(target, target);
  }

  public FileView_ViewBinding(FileView target, View source) {
    this.target = target;

    // Throws when the view is bound if either id is missing from source or has another view type.
    target.imgFile = Utils.findRequiredViewAsType(source, R.id.imgFile, "field 'imgFile'", ImageView.class);
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.txtFileName, "field 'txtFileName'", MyTextView.class);
  }

  @Override
  public void unbind() {
    FileView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects any later unbind.
    this.target = null;

    target.imgFile = null;
    target.txtFileName = null;
  }
}
