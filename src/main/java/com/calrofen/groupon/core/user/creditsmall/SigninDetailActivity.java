/*
 * Shows today's sign-in status, the sign-in day count and the points in three text views. It
 * requests the data from UserManager in onResume and fills the views in onResponse when the
 * sign-in detail task answers. The same onClick handles the back, shake and points-detail views,
 * and the shake view is disabled once the user has signed in.
 */
package com.calrofen.groupon.core.user.creditsmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.core.user.UserManager;
import com.calrofen.groupon.core.user.creditsmall.model.SigninInfo;
import com.calrofen.groupon.core.user.points.PointsActivity;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 每日签到（个人中心的"签到"）：今天是否已签到、累计签到天数、我的积分和每次签到得的积分。
 * 还没签到时"摇一摇签到"打开 ShakeActivity；回到本页时重新取签到情况。
 */
public class SigninDetailActivity extends BaseActivity {

    private TextView stateText;
    private TextView daysText;
    private TextView pointsText;
    private TextView shakeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_detail);
        stateText = (TextView) findViewById(R.id.signin_detail_state);
        daysText = (TextView) findViewById(R.id.signin_detail_days);
        pointsText = (TextView) findViewById(R.id.signin_detail_points);
        shakeButton = (TextView) findViewById(R.id.signin_detail_shake);
        // The activity is registered as the click listener for all three views, so the switch in
        // onClick tells them apart by view id.
        shakeButton.setOnClickListener(this);
        findViewById(R.id.signin_detail_back).setOnClickListener(this);
        findViewById(R.id.signin_detail_points_detail).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate means the status is fetched again whenever
        // the user returns from ShakeActivity or PointsActivity.
        UserManager.getInstance().requestSigninDetail(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signin_detail_back:
                finish();
                break;
            case R.id.signin_detail_shake:
                startActivity(new Intent(this, ShakeActivity.class));
                break;
            case R.id.signin_detail_points_detail:
                PointsActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(ResponseResult response) {
        // The base class handles the response first. After that, replies for any task other than
        // the sign-in detail are ignored.
        super.onResponse(response);
        if (response.taskId != UserManager.TASK_SIGN_IN_DETAIL) {
            return;
        }
        SigninInfo info = (SigninInfo) response.data;
        // SigninInfo.code starts at -1 and only takes the server's result code once parseData
        // runs, so an unparsed reply also goes down this error path. A toast appears only when the
        // response carries a message.
        if (info == null || info.code != 0) {
            if (response.message != null) {
                CustomToast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        stateText.setText(info.signedIn ? R.string.signin_detail_signed : R.string.signin_detail_not_signed);
        // signDays is a string that defaults to "0", and it is inserted into the days format
        // resource.
        daysText.setText(getString(R.string.signin_detail_days, info.signDays));
        // The format resource receives two arguments: the total points and the points earned per
        // sign-in.
        pointsText.setText(getString(R.string.signin_detail_points, info.points, info.addPoints));
        // 今天签过就不能再摇
        shakeButton.setEnabled(!info.signedIn);
        // The label and the enabled state both come from signedIn, so once the user has signed in,
        // the button shows the signed text and cannot be tapped.
        shakeButton.setText(info.signedIn ? R.string.signin_detail_signed : R.string.signin_detail_shake);
    }
}
