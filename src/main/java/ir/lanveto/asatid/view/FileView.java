package ir.lanveto.asatid.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaiselrahman.filepicker.model.MediaFile;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyTextView;

import java.io.File;

/**
 * Preview of one picked file in the exam screen: the image itself and the file name under it.
 */
public class FileView extends FrameLayout {

    @BindView(R.id.imgFile)
    ImageView imgFile;
    @BindView(R.id.txtFileName)
    MyTextView txtFileName;

    Context mContext;
    File mFile;

    public FileView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_file, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Shows a file on disk, e.g. the cropped camera shot.
     */
    public void setData(File file) {
        mFile = file;
        if (mFile == null) {
            imgFile.setImageDrawable(null);
            txtFileName.setText("");
            return;
        }
        txtFileName.setText(mFile.getName());
        Glide.with(mContext).load(mFile).into(imgFile);
    }

    /**
     * Shows a file chosen in the file picker, read from its path.
     */
    public void setData(MediaFile mediaFile) {
        if (mediaFile != null && mediaFile.getPath() != null) {
            setData(new File(mediaFile.getPath()));
        } else {
            setData((File) null);
        }
    }
}
