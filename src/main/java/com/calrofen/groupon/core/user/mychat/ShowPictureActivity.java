package com.calrofen.groupon.core.user.mychat;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.util.ImageLoader;

public class ShowPictureActivity extends BaseActivity
{
    @Bind(R.id.iv_show_picture)
    ImageView showPicture;

    @Bind(R.id.tv_show_picture_rec)
    TextView textViewRec;

    @Bind(R.id.tv_show_picture_true)
    TextView textViewTrue;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);
        String path = getIntent().getStringExtra("path");
        // Binding must follow setContentView so the views can be found, and precede the display
        // call that writes into showPicture.
        ButterKnife.bind(this);
        ImageLoader.getInstance().display("file://" + path, showPicture);
        textViewRec.setOnClickListener(new ShowPictureBackListener(this));
        textViewTrue.setOnClickListener(new ShowPictureConfirmListener(this, path));
    }

    /**
     * Repeats the onCreate display and listener setup for another file path.
     */
    private void loadPicture(String filePath)
    {
        ImageLoader.getInstance().display("file://" + filePath, showPicture);
        textViewRec.setOnClickListener(new ShowPictureBackListener(this));
        textViewTrue.setOnClickListener(new ShowPictureConfirmListener(this, filePath));
    }
}
