/*
 * Checkbox with a separate text label, inflated from its own layout in every constructor. The
 * setters forward the checked state and the change listener to the inner CheckBox.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrofen.customer.R;

public class CustomCheckBox extends FrameLayout {

	private CheckBox mCheckBox;
	private TextView mCheckText;

	public CustomCheckBox(Context context) {
		super(context);
		// Inflates with attachToRoot true so the layout becomes this view's child before initUI
		// looks up its children.
		LayoutInflater.from(context).inflate(R.layout.customview_checkbox,
				this, true);
		initUI();
	}

	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.customview_checkbox,
				this, true);
		initUI();
	}

	public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.customview_checkbox,
				this, true);
		initUI();
	}

	private void initUI() {
		mCheckText = (TextView) findViewById(R.id.custom_checkbox_text);
		mCheckBox = (CheckBox) findViewById(R.id.custom_checkbox);
	}

	public void setText(String text) {
		mCheckText.setText(text);
	}

	public void setChecked(boolean checked) {
		mCheckBox.setChecked(checked);
	}

	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		// The listener is attached to the inner CheckBox, so it receives that CheckBox as the
		// button argument, not this wrapper.
		mCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
	}
}
