package com.calrofen.groupon.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;

/**
 * Activity的基类：内容是一个id为base_container的容器，子类把自己的Fragment加到里面。
 */
public class BaseActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }

    @Override
    public void onResponse(ResponseResult response) {
    }

    @Override
    public void onClick(View v) {
    }
}
