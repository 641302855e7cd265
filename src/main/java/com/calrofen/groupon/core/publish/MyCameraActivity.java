/*
 * Runs the system camera and turns the returned photo into a JPEG file in the app cache. onCreate
 * starts the capture once and onActivityResult saves the image. The path is then reported both as
 * the activity result and as a bus event before the activity finishes.
 */
package com.calrofen.groupon.core.publish;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：交给系统相机拍一张照片，存成 JPEG 文件后把路径带回（RESULT_OK，extra "path"），
 * 同时在事件总线上发出 publish_eventsource / 103（聊天页据此预览并发送）。取消则直接关闭。
 */
public class MyCameraActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start launches the camera; after a recreation, the pending result still
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Without an output URI, ACTION_IMAGE_CAPTURE returns a small Bitmap in the "data" extra.
        // A cancel, missing extras or no bitmap all close the screen.
        Bitmap photo = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            finish();
            return;
        }
        // Falls back to the internal cache when external storage is unavailable.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp keeps successive photos from overwriting each other.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } finally {
            // Close errors are ignored, so an already written file is still reported.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        String path = file.getAbsolutePath();
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        // The same path goes out on the bus for listeners other than the caller.
        EventBus.getInstance().post(new EventMessage("publish_eventsource", 103, path));
        finish();
    }
}
