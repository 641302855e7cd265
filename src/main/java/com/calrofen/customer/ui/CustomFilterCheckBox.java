/*
 * Puts a check box and a selection marker image from an inflated layout into one view. Text,
 * checked state, background and the change listener are all passed on to the check box. The
 * marker's visibility changes only through its two setters and never follows the checked state, so
 * callers keep the two in step themselves.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrofen.customer.R;

public class CustomFilterCheckBox extends LinearLayout {

    private CheckBox mCheckBox;
    private ImageView mSelectImage;
    
    public CustomFilterCheckBox(Context context) {
        super(context);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated views its children, which initUI then looks
        // up.
        inflater.inflate(R.layout.customview_filter_checkbox,this,true);
        
        initUI();
    }

    public CustomFilterCheckBox(Context context,AttributeSet attrs){
        super(context,attrs);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.customview_filter_checkbox,this,true);
        
        initUI();
    }
    
    private void initUI(){
        mCheckBox = (CheckBox)findViewById(R.id.custom_filter_checkbox);
        mSelectImage = (ImageView)findViewById(R.id.custom_filter_select_image);
    }
    
    public CheckBox getCheckBox(){
        return mCheckBox;
    }
    
    public void setSelectImageVisible(){
        mSelectImage.setVisibility(View.VISIBLE);
    }
    
    public void setSelectImageGone(){
        mSelectImage.setVisibility(View.GONE);
    }
    
    public void setText(String text){
        mCheckBox.setText(text);
    }
    
    public void setChecked(boolean bChecked){
        mCheckBox.setChecked(bChecked);
    }
    
    /**
     * Takes a resource id and styles only the inner check box, not this container.
     */
    public void setBackground(int drawableId){
        mCheckBox.setBackgroundResource(drawableId);
    }
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        mCheckBox.setOnCheckedChangeListener(listener);
    }
}
