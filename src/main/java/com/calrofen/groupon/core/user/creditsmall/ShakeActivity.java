/*
 * Runs a shake screen: onCreate sets a title-less layout, gets the vibrator, and starts a
 * ShakeDetector that notifies a ShakeListener built with this activity. Results come back through
 * onResponse. It dismisses any open dialog and, for task 5637, shows an alert whose text depends
 * on event.code. onDestroy stops the detector and then releases the UserManager singleton.
 */
package com.calrofen.groupon.core.user.creditsmall;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;

import com.umeng.a.g;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.util.DialogUtil;
import com.calrofen.groupon.core.user.UserManager;

public class ShakeActivity extends AppCompatActivity implements ResponseListener {
    ShakeDetector shakeDetector;
    Vibrator vibrator;
    ImageView handShakeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_signin);
        handShakeView = (ImageView)findViewById(R.id.id_hand_shake_off);
        vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);

        shakeDetector = new ShakeDetector(this);

        shakeDetector.setOnShakeListener(new ShakeListener(this));
        shakeDetector.start();

        findViewById(R.id.id_signin_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        g.b(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        g.a(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before onCreate assigned the detector.
        if(shakeDetector != null)
            shakeDetector.stop();
        super.onDestroy();
        UserManager.getInstance().release();
    }

    @Override
    public void onResponse(ResponseResult event) {
        // The dismiss happens for every response, including task ids this method otherwise
        // ignores.
        DialogUtil.dismiss();

        if(event.taskId == 5637) {
            // Code 0 shows a fixed success text; any other code shows the server's event.message,
            // each with its own dialog listener.
            if(event.code == 0){
                DialogUtil.showAlert(this, "提示", "签到成功",
                        "确定", false, new SuccessDialogListener(this));
            }
            else {
                DialogUtil.showAlert(this, "提示", event.message, "确定", false, new ErrorDialogListener(this));
            }
        }
    }
}
