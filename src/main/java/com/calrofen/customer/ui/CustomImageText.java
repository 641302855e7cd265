/*
 * A compound view that shows an image with a text label and a small numeric badge. Each
 * constructor inflates a fixed layout and looks up the child views in initUI. When XML attributes
 * are present, it copies text, image and orientation from the CustomImageText styleable onto those
 * children, and the two-argument constructor also copies text color and size. Later setters change
 * the image, its size, the text and its margins directly on the children and their layout params.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;

public class CustomImageText extends LinearLayout {
	
	private LinearLayout mLayout;
	private TextView mTextView;
	private ImageView mImageView;
	private TextView mNumberCircle;
	
	public CustomImageText(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.customview_image_and_text, this, true);
		initUI();
	}
	
	public CustomImageText(Context context,AttributeSet attr) {
		super(context,attr);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.customview_image_and_text, this, true);
		initUI();
		
		TypedArray a = context.obtainStyledAttributes(attr,R.styleable.CustomImageText);
		CharSequence text = a.getText(5);
		if(text!=null){
		    mTextView.setText(text);
		}
		
		Drawable drawable = a.getDrawable(4);
		if (drawable != null) {
            mImageView.setImageDrawable(drawable);
        }
		
		// Without the attribute the layout's text color is kept.
		if (a.hasValue(0)) {
		    int colorId = a.getColor(0, 0);
		    mTextView.setTextColor(colorId);
		}
		
		// When the attribute is missing, the default of 11 sp is applied, which replaces any size
		// set in the layout file.
		float textSize = a.getFloat(7, 11);		
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        
		// The default of 0 is LinearLayout.HORIZONTAL, so image and text sit side by side unless
		// the attribute asks for vertical.
		int orientation = a.getInt(1, 0);
		mLayout.setOrientation(orientation);
		
		// Recycling hands the TypedArray back to the system, so it must not be read after this
		// point.
		a.recycle();
	}
	
    public CustomImageText(Context context,AttributeSet attr,int defStyle) {
        super(context,attr,defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.customview_image_and_text, this, true);
        initUI();
        
        TypedArray a = context.obtainStyledAttributes(attr,R.styleable.CustomImageText);
        
        CharSequence text = a.getText(5);
        if(text!=null){
            mTextView.setText(text);
        }
        
        Drawable drawable = a.getDrawable(4);
        if (drawable != null) {
            mImageView.setImageDrawable(drawable);
        }
        
 
        
        int orientation = a.getInt(1, 0);
        mLayout.setOrientation(orientation);
        
        a.recycle();
    }
	
	private void initUI(){
	    mLayout = (LinearLayout)findViewById(R.id.ui_i_t_layout);
		mTextView = (TextView)findViewById(R.id.bottom_text);
		mImageView = (ImageView)findViewById(R.id.top_image);
		mNumberCircle = (TextView)findViewById(R.id.ui_i_t_red_circle);
	}
	
	/**
	 * Parses the string as an integer. Null, empty, zero and negative values hide the badge; "3"
	 * shows "3", and "12" shows "9+". Text that is not a number makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public void setRedCircleNumber(String number){
		int count=0;
		if (number!=null && !"".equals(number)) {
			count = Integer.valueOf(number);
		}
		
		if (count>0) {
			mNumberCircle.setVisibility(View.VISIBLE);
			if (count<10) {
				mNumberCircle.setText(""+number);
			}else{
				mNumberCircle.setText("9+");
			}
		}else{
			mNumberCircle.setVisibility(View.GONE);
		}
	}
	
	public void setImageResource(int id){
	    mImageView.setImageResource(id);
	}
	
	public void setImageParams(int width,int height){
	    // The cast needs the image's parent in the inflated layout to be a LinearLayout; width and
	    // height are in pixels.
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mImageView.getLayoutParams();
	    params.height = height;
	    params.width = width;
	    mImageView.setLayoutParams(params);
	}
	
	public void setTextMargin(int left,int top,int right,int bottom){
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTextView.getLayoutParams();
	    params.topMargin = top;
	    params.bottomMargin = bottom;
	    params.leftMargin = left;
	    params.rightMargin = right;
	    mTextView.setLayoutParams(params);
	}
    
	public void setText(String text){
	    mTextView.setText(text);
	}
	
	/**
	 * Returns the displayed text as a plain String, so any spans are dropped.
	 */
	public String getText(){
	    return mTextView.getText().toString();
	}
}
