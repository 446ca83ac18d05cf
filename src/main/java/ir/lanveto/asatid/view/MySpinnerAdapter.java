package ir.lanveto.asatid.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.lanveto.asatid.MyApplication;

import java.util.List;

/**
 * Spinner adapter over plain texts. The given layout is used both for the closed spinner and for
 * the drop-down rows, so its root must be a TextView. Every row gets the app typeface.
 */
public class MySpinnerAdapter extends ArrayAdapter<String> {

    public MySpinnerAdapter(Context context, int layout, List<String> items) {
        super(context, layout, items);
        setDropDownViewResource(layout);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        setTypeface(view);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        setTypeface(view);
        return view;
    }

    private void setTypeface(View view) {
        // MyApplication sets the typeface at start; until then the layout's own font stays.
        if (view instanceof TextView && MyApplication.typeface != null) {
            ((TextView) view).setTypeface(MyApplication.typeface);
        }
    }
}
