/*
 * Shows a discounted price beside a struck-through original price, each with a yuan sign. Whole
 * amounts print without decimals, and other amounts are rounded half up to two places; the sign on
 * the new price is drawn at 14 dp. The layout starts with placeholder prices of 100 and 200 until
 * setNewPriceAndOldPrice is called.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;

import java.math.BigDecimal;

/**
 * 折扣价与原价
 */
public class PriceDiscountView extends LinearLayout {
    private TextView mNewPrice;
    private TextView mOldPrice;
    private LinearLayout mPriceAreaLayout;

    public PriceDiscountView(Context context) {
        super(context);
        initUI();
    }

    public PriceDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets horizontal orientation; the single-argument one keeps the
        // LinearLayout default.
        setOrientation(LinearLayout.HORIZONTAL);
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.customview_price_discount, this);
        mNewPrice = (TextView) findViewById(R.id.tv_new_price);
        mOldPrice = (TextView) findViewById(R.id.tv_old_price);
        mPriceAreaLayout = (LinearLayout) findViewById(R.id.price_area);
        setNewPriceAndOldPrice(100.00D, 200.00D);
    }

    /**
     * Switches the inner price area to vertical stacking; the outer layout is left unchanged.
     */
    public void setOrientationHorizontal() {
        mPriceAreaLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setNewPriceAndOldPrice(double newPrice, double oldPrice) {
        // A fractional part under 0.01 prints as an integer. For example, 99.004 shows as ￥99,
        // 99.456 rounds to ￥99.46, and 99.5 shows as ￥99.5 because doubleValue drops the trailing
        // zero.
        if (Math.abs(newPrice - (int) newPrice) >= 0.01) {
            BigDecimal bigDecimal = new BigDecimal(newPrice);
            double doubleValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mNewPrice.setText("￥" + doubleValue);
        } else {
            mNewPrice.setText("￥" + (int) newPrice);
        }

        SpannableString spannableString = new SpannableString(mNewPrice.getText().toString());
        AbsoluteSizeSpan dpToPx = new AbsoluteSizeSpan(DensityUtils.dpToPx(14.0F));
        // The span covers only the leading currency sign, shrinking it to 14 dp while the digits
        // keep the layout size.
        spannableString.setSpan(dpToPx, 0, "￥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNewPrice.setText(spannableString);

        // setFlags replaces every existing paint flag with only strike-through and anti-aliasing.
        mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (Math.abs(oldPrice - (int) oldPrice) >= 0.01) {
            BigDecimal bigDecimal = new BigDecimal(oldPrice);
            double doubleValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mOldPrice.setText("￥" + doubleValue);
        } else {
            mOldPrice.setText("￥" + (int) oldPrice);
        }
    }
}
