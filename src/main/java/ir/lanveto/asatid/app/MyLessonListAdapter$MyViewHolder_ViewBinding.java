/*
 * Fills a MyLessonListAdapter.MyViewHolder's myLessonView from its row view and releases it on
 * unbind; ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.view.MyLessonView;

public class MyLessonListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyLessonListAdapter.MyViewHolder target;

  public MyLessonListAdapter$MyViewHolder_ViewBinding(MyLessonListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no myLessonView of this type.
    target.myLessonView = Utils.findRequiredViewAsType(source, R.id.myLessonView, "field 'myLessonView'", MyLessonView.class);
  }

  @Override
  public void unbind() {
    MyLessonListAdapter.MyViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myLessonView = null;
  }
}
