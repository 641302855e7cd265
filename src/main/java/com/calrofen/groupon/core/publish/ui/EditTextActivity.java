/*
 * Full-screen text editor that collects content and hands it back through the app's event bus
 * rather than through an activity result. start packs the initial text, an optional size limit and
 * a request code into the intent. onCreate binds the views, fills the input and fills a grid with
 * face icons. The add button posts an EventMessage with the request code and the typed text on
 * "publish_eventsource", then closes the screen without an exit animation.
 */
package com.calrofen.groupon.core.publish.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.publish.StringUtils;
import com.calrofen.groupon.core.publish.util.PublishHelper;

public class EditTextActivity extends AppCompatActivity {
    @Bind(R.id.text_input) EditText contentView;
    @Bind(R.id.id_pub_faces) GridView pubFaces;
    /**
     * The message carries the request code read in onCreate, which is -1 when the launcher
     * supplied none. The post happens before the screen closes.
     */
    @OnClick(R.id.id_pub_face_add) void onContentAdd() {
        String content = contentView.getText().toString();
        EventMessage event = new EventMessage("publish_eventsource", requestCode, content);
        EventBus.getInstance().post(event);
        onBackPressed();
    }
    @OnClick(R.id.id_pub_face_close) void onFaceWindowClick() {
        onBackPressed();
    }

    private int requestCode;

    /**
     * Drawable ids shown by FaceAdapter in grid order. The adapter's count and items come straight
     * from this array, so each added entry adds one cell.
     */
    int[] faceIcons = new int[] {
            R.drawable.ic_pub_face_laugh,
            R.drawable.ic_pub_face_smile,
            R.drawable.ic_pub_face_blue,
            R.drawable.ic_pub_face_angry,
            R.drawable.ic_pub_face_shock,
            R.drawable.ic_pub_face_emb,
            R.drawable.ic_pub_face_bs,
            R.drawable.ic_pub_face_kiss,
            R.drawable.ic_pub_face_cool,
            R.drawable.ic_pub_face_dev,
            R.drawable.ic_pub_face_pig,
            R.drawable.ic_pub_face_panda
    };
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    public static void start(Activity activity, String content, int maxSize, int reqCode) {
        Intent intent = new Intent(activity, EditTextActivity.class);
        intent.putExtra("PARAM_EDIT_TEXT", content);
        // A maxSize of 0 is treated as unset, and the "PARAM_MAX_SIZE" extra is then left out of
        // the intent.
        if (maxSize != 0) {
            intent.putExtra("PARAM_MAX_SIZE", maxSize);
        }
        intent.putExtra("reqCode", reqCode);
        // The screen is launched with startActivity and not for a result, so the only way text
        // comes back is the event bus post in onContentAdd.
        activity.startActivity(intent);
    }
    
    PublishHelper helper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        // Binding must come before the adapter and listener setup below, which dereference
        // pubFaces and contentView.
        ButterKnife.bind(this);

        helper = new PublishHelper(this);

        faceAdapter = new FaceAdapter();
        pubFaces.setAdapter(faceAdapter);
        requestCode = getIntent().getIntExtra("reqCode", -1);
        // The content is applied only when StringUtils.isNotEmpty accepts it; otherwise the input
        // keeps the layout's own text.
        String content = getIntent().getStringExtra("PARAM_EDIT_TEXT");
        if (StringUtils.isNotEmpty(content)) {
            contentView.setText(content);
        }

        pubFaces.setOnItemClickListener(new FaceClickListener(this));
    }

    private class FaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return faceIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return faceIcons[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is inflated on every call. convertView is ignored, so no cell is
            // recycled.
            ImageView view = (ImageView) LayoutInflater.from(EditTextActivity.this)
                    .inflate(R.layout.item_view_face, parent, false);
            view.setImageResource(faceIcons[position]);
            return view;
        }
    }

    FaceAdapter faceAdapter;
}
