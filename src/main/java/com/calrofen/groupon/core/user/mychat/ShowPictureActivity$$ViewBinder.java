/*
 * Binds ShowPictureActivity's image view and two text views by id. Each is found as a required
 * view, which fails when the id is absent from the layout, then cast into the activity's field.
 * unbind clears all three fields.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class ShowPictureActivity$$ViewBinder<T extends ShowPictureActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The quoted field names appear only in ButterKnife's error messages when a lookup or cast
        // fails.
        view = finder.findRequiredView(source, R.id.iv_show_picture, "field 'showPicture'");
        target.showPicture = finder.castView(view, R.id.iv_show_picture, "field 'showPicture'");
        view = finder.findRequiredView(source, R.id.tv_show_picture_rec, "field 'textViewRec'");
        target.textViewRec = finder.castView(view, R.id.tv_show_picture_rec, "field 'textViewRec'");
        view = finder.findRequiredView(source, R.id.tv_show_picture_true, "field 'textViewTrue'");
        target.textViewTrue = finder.castView(view, R.id.tv_show_picture_true, "field 'textViewTrue'");
    }

    @Override
    public void unbind(T target)
    {
        target.showPicture = null;
        target.textViewRec = null;
        target.textViewTrue = null;
    }
}
