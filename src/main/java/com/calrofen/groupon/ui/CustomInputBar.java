/*
 * Text input bar that inflates customview_input_bar and wires an EditText to a clear button, an
 * optional left icon and the Done key, forwarding events to two optional listeners. initUI sets
 * this up. Focus changes and text changes toggle the clear button, and the clear button empties
 * the field. The text watcher also passes each new text through the onFliterInput hook and
 * rewrites the field when the hook changes it. The clear button shows only while btnClear is
 * non-null, isEnableClearBtn is true, and the field has text; losing focus hides it.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;

public class CustomInputBar extends LinearLayout implements TextView.OnEditorActionListener{

    /** common default value */
    public static int      BAR_HEIGHT                = 50;

    public static int      ICON_HEIGHT               = 30;

    public static int      LINE_WIDTH                = 1;

    public static int      COLOR_LINE                = 0xFFD1D1D1;

    public EditText edtInput;
    ImageButton            btnClear;
    private ImageView       mLeftDrawable;
    private LinearLayout   mCustomInputLayout;
    private LayoutInflater mInflater;
    /**
     * 输入框是否被修改过
     */
    protected boolean      hasChangeText             = true;

    private boolean        isEnableClearBtn          = true;

    public CustomInputBar(Context context) {
        super(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initUI(context);
    }

    public CustomInputBar(Context context, AttributeSet anSet) {
        super(context, anSet);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initUI(context);

    }

    /**
     * Dropping the reference makes the null checks in the focus listener, watcher and
     * enableClearBtn skip, so the button keeps whatever visibility it had at this moment.
     */
    public void setNoNeedClearBtn() {
        btnClear = null;
    }

    public void initUI(Context context) {
        mInflater.inflate(R.layout.customview_input_bar, this, true);

        // 输入输出框
        edtInput = (EditText) findViewById(R.id.custom_input);

        // The listener reads btnClear only when focus changes, so it may be registered before
        // btnClear is assigned below.
        edtInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (btnClear != null && isEnableClearBtn) {
                    if (hasFocus) {
                        if (edtInput.getText().toString().length() > 0) {
                            btnClear.setVisibility(View.VISIBLE);
                        }
                        else {
                            btnClear.setVisibility(View.GONE);
                        }
                    }
                    else {
                        btnClear.setVisibility(View.GONE);
                    }
                }
            }
        });

        btnClear = (ImageButton) findViewById(R.id.custom_btn_clear);
        btnClear.setVisibility(View.GONE);
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing fires BarTextWatcher, which hides the button again because the length
                // becomes 0.
                edtInput.setText("");
            }
        });


        edtInput.addTextChangedListener(new BarTextWatcher());
        edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE); 
        edtInput.setOnEditorActionListener(this);
        
        mLeftDrawable = (ImageView) findViewById(R.id.custom_input_left_drawable);
        mCustomInputLayout = (LinearLayout) findViewById(R.id.custom_input_layout);
    }

    public void setInputBackground(int id) {
        mCustomInputLayout.setBackgroundResource(id);
    }

    public void setInputHint(String hint){
        edtInput.setHint(hint);
    }
    
    public void setInputType(int type){
        edtInput.setInputType(type);
    }
    
    public void setInputTextSize(int size){
        edtInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
    
    public void setInputTextColor(int color){
        edtInput.setTextColor(color);
    }
    
    /**
     * Gives the icon wrap-content, vertically centered params with 10dp padding on each side, then
     * zeroes the EditText padding so the icon supplies the gap.
     */
    public void setInputDrawableLeft(int id){
        Drawable drawable = getResources().getDrawable(id);
        mLeftDrawable.setImageDrawable(drawable);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        mLeftDrawable.setLayoutParams(lp);
        mLeftDrawable.setPadding(DensityUtils.dip2px(10.0F), 0, DensityUtils.dip2px(10.0F), 0);
        edtInput.setPadding(0, 0, 0, 0);
    }
    
    /**
     * Width 0 with weight 1 makes the EditText fill the remaining width of its LinearLayout row,
     * and height is in pixels. These new params replace any margins set in the layout XML.
     */
    public void setInputHeight(int height){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        edtInput.setLayoutParams(lp);
    }

    public String getText() {
        return edtInput.getText().toString();
    }

    public void setText(String text) {
        edtInput.setText(text);
    }

    /**
     * 是否启动清除输入框
     */
    protected void enableClearBtn(boolean bflag) {
        // Turning it off hides the button now; turning it on shows nothing until the next focus or
        // text change re-evaluates it.
        isEnableClearBtn = bflag;
        if (!isEnableClearBtn) {
            if (btnClear != null) {
                btnClear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 过滤输入的值，返回值与输入不同时会替换输入框的内容
     */
    protected String onFliterInput(String input) {
        // Returns its input by default, so the watcher never rewrites the text unless a subclass
        // overrides this.
        return input;
    }

    /**
     * 添加输入change事件回调
     */
    public void setOnTextChangeListener(OnTextChangeListener l) {
        mOnTextChangeListener = l;
    }

    /**
     * 添加回车确认键回调
     */
    public void setOnEdtActionListener(OnEdtActionListener l) {
        mOnEdtActionListener = l;
    }

    public interface OnTextChangeListener {
        boolean onTextChange(CustomInputBar inputBar, CharSequence text);
    }
    
    public interface OnEdtActionListener {
        boolean onChange(TextView v, int actionId, KeyEvent event);
    }

    private OnTextChangeListener mOnTextChangeListener = null;
    private OnEdtActionListener mOnEdtActionListener = null;

    class BarTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The listener runs before the clear button and filter are handled, and its boolean
            // result is ignored. Because a filter rewrite re-enters this method, the listener sees
            // both the raw and the filtered text.
            if (mOnTextChangeListener != null) {
                mOnTextChangeListener.onTextChange(CustomInputBar.this, s);
            }

            hasChangeText = true;

            // input被改变，则设置clear button状态
            if (isEnableClearBtn) {
                if (btnClear != null) {
                    if (s == null || s.length() == 0) {
                        btnClear.setVisibility(View.GONE);
                    }
                    else {
                        btnClear.setVisibility(View.VISIBLE);
                    }
                }
            }

            // 过滤输入的值
            String input = edtInput.getText().toString();
            // A differing result makes setText re-enter onTextChanged with the filtered string,
            // and this stops once the filter returns its input unchanged. For example, a filter
            // that strips spaces turns "a b" into "ab", and the inner call leaves "ab" alone.
            // setSelection then puts the cursor after the last character.
            String fliterInput = onFliterInput(input);
            if (!input.equals(fliterInput)) {
                edtInput.setText(fliterInput);
                edtInput.setSelection(edtInput.getText().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false when no listener is set leaves the action to the EditText's default
        // handling.
        if (mOnEdtActionListener != null) {
            return mOnEdtActionListener.onChange(v, actionId, event);
        }
        return false;
    }
}
