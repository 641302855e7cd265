/*
 * Binds EditTextActivity's views from a layout source. It looks up the text input and the face
 * grid by resource id, casts them into the activity's fields, and attaches click listeners to the
 * add and close buttons. unbind clears only the two fields and leaves the listeners on their
 * views.
 */
package com.calrofen.groupon.core.publish.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class EditTextActivity$$ViewBinder<T extends EditTextActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
	    View view;
	    // findRequiredView fails with the given description if the id is absent, so all four ids
	    // must exist in the bound layout.
	    view = (View) finder.findRequiredView(source, R.id.text_input, "field 'contentView'");
	    target.contentView = (EditText) finder.castView(view, R.id.text_input, "field 'contentView'");
	    view = (View) finder.findRequiredView(source, R.id.id_pub_faces, "field 'pubFaces'");
	    target.pubFaces = (GridView) finder.castView(view, R.id.id_pub_faces, "field 'pubFaces'");
	    view = (View) finder.findRequiredView(source, R.id.id_pub_face_add, "method 'onContentAdd'");
	    view.setOnClickListener(new ContentAddClickListener(this, target));
	    view = (View) finder.findRequiredView(source, R.id.id_pub_face_close, "method 'onFaceWindowClick'");
	    view.setOnClickListener(new FaceCloseClickListener(this, target));
	}
	@Override
	public void unbind(T target) {
	    target.contentView = null;
	    target.pubFaces = null;
	}
}
