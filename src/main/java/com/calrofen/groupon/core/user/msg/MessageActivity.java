/*
 * Opens the message screen: start launches this activity, which on first creation adds a
 * MessageFragment to base_container.
 */
package com.calrofen.groupon.core.user.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class MessageActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Skipped on re-creation so that the restored fragment is not joined by a duplicate.
		if (arg0 == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.base_container, new MessageFragment()).commit();
		}
	}

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }
}
