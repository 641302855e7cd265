/*
 * A text input row with an optional left icon and a clear button, built from an inflated layout.
 * initUI sets three listeners on the edit field. The focus listener and the text watcher both set
 * the clear button's visibility by one rule: clearing enabled and the field not empty, plus, for
 * focus changes, the field focused. A click on the clear button empties the field, which fires the
 * watcher again and hides the button. The watcher also passes each change to an optional listener
 * and runs the onFliterInput hook, and Done key presses reach the optional action listener through
 * onEditorAction.
 */
package com.calrofen.customer.ui;

import android.app.Service;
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
import com.calrofen.customer.util.DensityUtil;

public class CustomInputBar extends LinearLayout implements TextView.OnEditorActionListener {

    public static int BAR_HEIGHT = 50;
    public static int ICON_HEIGHT = 30;
    public static int LINE_WIDTH = 1;
    public static int COLOR_LINE = 0xffd1d1d1;

    public EditText edtInput;
    ImageButton btnClear;
    private LayoutInflater mInflater;
    private LinearLayout mCustomInputLayout;
    private ImageView mLeftDrawable;

    /**
     * Emptying the field fires the text watcher, which hides the clear button, so no visibility
     * change is made here.
     */
    class ClearClickListener implements OnClickListener {
        final CustomInputBar inputBar;

        ClearClickListener(CustomInputBar inputBar) {
            this.inputBar = inputBar;
        }

        @Override
        public void onClick(View v) {
            inputBar.edtInput.setText("");
        }
    }

    class ClearFocusListener implements OnFocusChangeListener {
        final CustomInputBar inputBar;

        ClearFocusListener(CustomInputBar inputBar) {
            this.inputBar = inputBar;
        }

        /**
         * While btnClear is set, losing focus hides the button, and gaining focus shows it only if
         * clearing is enabled and there is text.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (inputBar.btnClear != null) {
                if (hasFocus) {
                    if (inputBar.isEnableClearBtn
                            && inputBar.edtInput.getText().toString().length() > 0) {
                        inputBar.btnClear.setVisibility(View.VISIBLE);
                    } else {
                        inputBar.btnClear.setVisibility(View.GONE);
                    }
                } else {
                    inputBar.btnClear.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * With the reference gone, both listeners skip the clear button from now on; the button keeps
     * whatever visibility it has at this moment.
     */
    public void setNoNeedClearBtn() {
        this.btnClear = null;
    }

    public CustomInputBar(Context context) {
        super(context);
        mInflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        initUI(context);
    }

    public CustomInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        initUI(context);
    }

    public void initUI(Context context) {
        mInflater.inflate(R.layout.customview_input_bar, this, true);
        edtInput = (EditText) findViewById(R.id.custom_input);
        edtInput.setOnFocusChangeListener(new ClearFocusListener(this));

        btnClear = (ImageButton) findViewById(R.id.custom_btn_clear);
        // The button starts hidden because the field starts empty.
        btnClear.setVisibility(View.GONE);
        btnClear.setOnClickListener(new ClearClickListener(this));

        edtInput.addTextChangedListener(new BarTextWatcher());
        // The Done action sends presses of the keyboard's action key to onEditorAction below.
        edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtInput.setOnEditorActionListener(this);
        mLeftDrawable = (ImageView) findViewById(R.id.custom_input_left_drawable);

        mCustomInputLayout = (LinearLayout) findViewById(R.id.custom_input_layout);
    }

    public void setInputBackground(int drawableId) {
        mCustomInputLayout.setBackgroundResource(drawableId);
    }

    public void setInputHint(String str) {
        edtInput.setHint(" " + str);
    }

    public void setInputType(int type) {
        edtInput.setInputType(type);
    }

    private boolean isEnableClearBtn = true;

    public void setText(String text) {
        edtInput.setText(text);
    }

    public void setInputTextSize(int size) {
        edtInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setInputTextColor(int colorId) {
        edtInput.setTextColor(colorId);
    }

    /**
     * Sets wrap-content, vertically centered params and 10 dp of padding on each side of the icon.
     * It zeroes the field's own padding, so the icon padding alone sets the gap.
     */
    public void setInputDrawableLeft(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        mLeftDrawable.setImageDrawable(drawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mLeftDrawable.setLayoutParams(params);
        mLeftDrawable.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
        edtInput.setPadding(0, 0, 0, 0);
    }

    public void setInputHeight(int inputHeight) {
        // A width of zero with weight 1 makes the field fill the horizontal space the row leaves
        // over; only the height comes from the argument, in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, inputHeight);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        edtInput.setLayoutParams(params);
    }

    public String getText() {
        return edtInput.getText().toString();
    }

    /**
     * Disabling hides the button at once; enabling shows nothing until the next text change or
     * focus gain checks the rule again.
     */
    protected void enableClearBtn(boolean bEnable) {
        isEnableClearBtn = bEnable;
        if (!bEnable && btnClear != null) {
            btnClear.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the input unchanged by default; a subclass returns a different string to rewrite
     * what the user typed.
     */
    protected String onFliterInput(String input) {
        return input;
    }

    protected boolean hasChangeText = true;

    class BarTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence sequence, int arg1, int arg2,
                                  int arg3) {
            // The listener sees the raw text first, and sees it again after any filtered rewrite
            // below, because setText calls this method again.
            if (mOnTextChangeListener != null) {
                mOnTextChangeListener.onTextChange(CustomInputBar.this, sequence);
            }

            hasChangeText = true;

            if (isEnableClearBtn && btnClear != null) {
                if (sequence == null || sequence.length() == 0) {
                    btnClear.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
            }

            // Replacing the text calls onTextChanged again with the filtered string. The repeated
            // calls stop only when onFliterInput returns its input unchanged, so an override must
            // return the same result when given its own output. After the rewrite the caret is
            // moved to the end.
            String oldInput = edtInput.getText().toString();
            String newInput = onFliterInput(oldInput);
            if (!oldInput.equals(newInput)) {
                edtInput.setText(newInput);
                edtInput.setSelection(edtInput.getText().length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private OnTextChangeListener mOnTextChangeListener = null;

    public interface OnTextChangeListener {
        public boolean onTextChange(CustomInputBar v, CharSequence sequence);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mOnTextChangeListener = listener;
    }

    private OnEdtActionListener mOnEdtActionListener = null;

    public interface OnEdtActionListener {
        public boolean onChange(TextView v, int actionId, KeyEvent event);
    }

    public void setOnEdtActionListener(OnEdtActionListener listener) {
        mOnEdtActionListener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (mOnEdtActionListener != null) {
            return mOnEdtActionListener.onChange(v, actionId, event);
        }
        return false;
    }
}
