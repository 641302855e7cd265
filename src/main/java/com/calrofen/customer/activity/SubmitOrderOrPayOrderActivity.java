/*
 * Hosts either the payment page or the order-submission page, chosen by the start_fragment extra,
 * and keeps fragmentType in step with whichever fragment attaches. fragmentType then drives both
 * the title bar and back-key handling. On the payment page, the back key goes to the fragment
 * acting as titleBarListener. On the submission page, it closes a showing progress dialog or
 * finishes. Activity results that carry data are posted on the EventBus with source
 * pay_eventsource and code 513.
 */
package com.calrofen.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.core.event.EventBus;
import com.calrofen.customer.core.event.EventMessage;
import com.calrofen.customer.core.order.model.OrderInfo;
import com.calrofen.customer.fragment.PayOrderFragment;
import com.calrofen.customer.fragment.SubmitOrderFragment;
import com.calrofen.customer.ui.BaseDialogHelper;
import com.calrofen.customer.ui.TitleBarView;

public class SubmitOrderOrPayOrderActivity extends BaseActivity {
    public static final String SUBMIT_ORDER_FLAG = "submit_order";
    public static final String PAY_ORDER_FLAG = "pay_order";
    public String fragmentType = SUBMIT_ORDER_FLAG;
    public static final String START_FRAGMENT_KEY = "start_fragment";
    /**
     * Static, so a single value is shared by every instance of this activity.
     */
    public static OrderInfo order;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fragmentType = bundle.getString(START_FRAGMENT_KEY);
            // Any value other than pay_order opens the submission page.
            if (fragmentType.equals(PAY_ORDER_FLAG)) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.base_container, new PayOrderFragment()).commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.base_container, new SubmitOrderFragment()).commit();
            }
        } else {
            // With no extras at all, the submission page is the default.
            getSupportFragmentManager().beginTransaction().replace(R.id.base_container, new SubmitOrderFragment())
                    .commit();
        }

        // commit runs the transaction later, so at this point fragmentType still holds the value
        // read from the extras.
        initTitleBar(titleBarView);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Tracks the fragment that is actually attached, so titles and key handling follow what is
        // shown.
        if (fragment instanceof PayOrderFragment) {
            fragmentType = PAY_ORDER_FLAG;

            try {
                // The payment fragment becomes titleBarListener, which both the title bar and
                // onKeyDown use.
                titleBarListener = (PayOrderFragment) fragment;
            } catch (Exception e) {
            }
        } else if (fragment instanceof SubmitOrderFragment) {
            fragmentType = SUBMIT_ORDER_FLAG;
        }
    }

    public void setFragmentType(String type) {
        fragmentType = type;
    }

    @Override
    public void initTitleBar(TitleBarView titleBarView) {

        // A null fragmentType leaves the title bar untouched.
        if (fragmentType != null) {
            if (PAY_ORDER_FLAG.equals(fragmentType)) {
                titleBarView.setVisibilityForBackArea(View.VISIBLE);
                titleBarView.setTitle("支付订单");
                // Only the payment page wires the title bar's clicks to a listener.
                titleBarView.setOnTitleBarListener(titleBarListener);
            } else {
                titleBarView.setVisibilityForBackArea(View.VISIBLE);
                titleBarView.setTitle("提交订单");
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Results without data are dropped; otherwise the whole Intent travels as the message
            // payload.
            EventMessage msg = new EventMessage("pay_eventsource", 513, data);
            EventBus.getInstance().post(msg);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("sx", "submitorpayorder");
        super.onDestroy();
    }

    /**
     * The back key is always consumed by returning true, so the framework's default back handling
     * never runs; all other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (PAY_ORDER_FLAG.equals(fragmentType)) {
                if (titleBarListener != null) {
                    // forwards the back key to the pay page as a back-area click
                    titleBarListener.onBarClick(null, 4, "");
                }
            } else {
                // On the submission page, a showing progress dialog absorbs one back press before
                // the next press finishes the activity.
                if (BaseDialogHelper.isProgressShowing()) {
                    BaseDialogHelper.closeProgress();
                } else {
                    finish();
                }
            }
            return true;
        }
        return false;
    }
}
