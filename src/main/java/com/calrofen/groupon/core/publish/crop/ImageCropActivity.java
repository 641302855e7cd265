/*
 * Screen where the user crops one picked photo. onCreate reads the source path and cover flag,
 * binds views, configures the crop view, and installs the ratio and rotate listeners. Done takes
 * the cropped bitmap, shows a loading dialog and saves it as a JPEG on a background task. On the
 * UI thread the task then posts the path as a "publish_eventsource" event with code 1542, recycles
 * the bitmap, dismisses the dialog and closes the screen. Cancel just goes back without saving.
 */
package com.calrofen.groupon.core.publish.crop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.m;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.publish.BitmapSaver;
import com.calrofen.groupon.core.publish.util.PublishFileUtil;
import com.calrofen.groupon.ui.CropImageView;
import com.calrofen.groupon.ui.CustomToast;

public class ImageCropActivity extends AppCompatActivity{
    private String srcImagePath;
    /**
     * Set from the "isCoverImage" extra, false when absent, and used only to choose the starting
     * crop mode.
     */
    private boolean coverMode;

    @Bind(R.id.cropImageView)
    CropImageView cropImageView;
    @Bind(R.id.id_crop_main_rg)
    RadioGroup cropTools;
    @Bind(R.id.id_crop_rotate) ImageView cropRotate;

    @OnClick(R.id.ic_crop_btn_cancel)
    void onCropCancel(){
        // Leaves without saving, so no event is posted and no file is written.
        super.onBackPressed();
    }

    @OnClick(R.id.ic_crop_btn_done)
    void onCropDone(){
        // The crop is taken on the UI thread before the dialog appears; from here the bitmap
        // belongs to SaveCropTask, which recycles it.
        Bitmap cropped = cropImageView.getCroppedBitmap();
        LoadingDialog.show(ImageCropActivity.this, "保存切图中...");
        // The dialog shown above is dismissed only in onPostExecute, on both success and failure.
        new SaveCropTask().execute(new Bitmap[]{cropped});
    }

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        // Both extras must be read before setupCropView, which loads srcImagePath and branches on
        // coverMode.
        srcImagePath = getIntent().getStringExtra("srcImg");
        coverMode = getIntent().getBooleanExtra("isCoverImage", false);
        // Must follow ButterKnife.bind, since setupCropView and bindListeners use the bound views.
        setupCropView();
        bindListeners();
    }

    private void setupCropView() {
        m.a(this).a(srcImagePath).a(cropImageView);
        // Cover images start in RADIO_9_5 mode and other images in 1:1; the radio group can later
        // switch only to one of its five listed ratios.
        if (coverMode) {
            cropImageView.setCropMode(CropImageView.CropMode.RADIO_9_5);
        } else {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
        }
        cropImageView.setInitialFrameScale(0.5F);
        // #A6000000 is black with alpha 0xA6 (166 of 255, about 65% opaque) as the overlay colour.
        cropImageView.setOverlayColor(Color.parseColor("#A6000000"));
        cropImageView.setFrameColor(Color.parseColor("#009ff0"));
        cropImageView.setHandleColor(Color.parseColor("#009ff0"));
        cropImageView.setFrameStrokeWeightInDp(3);
        cropImageView.setHandleSizeInDp(6);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
    }

    private void bindListeners() {
        cropTools.setOnCheckedChangeListener(new CropModeListener(this));
        cropRotate.setOnClickListener(new RotateClickListener(this));
    }

    /**
     * Raw AsyncTask: doInBackground gets the array passed to execute and returns the saved path or
     * null, and onPostExecute then runs on the UI thread.
     */
    private final class SaveCropTask extends AsyncTask {

        /**
         * Assigned on the background thread in saveBitmap and recycled on the UI thread in
         * onPostExecute.
         */
        Bitmap bitmap;

        @Override
        protected final Object doInBackground(Object[] bitmaps) {
            // The cast holds because onCropDone passes a Bitmap[], which execute's varargs hands
            // over as the same array.
            return saveBitmap((Bitmap[])bitmaps);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The path is null if saving threw; then only the toast shows and the editor keeps its photo.
            String path = (String)result;
            super.onPostExecute(path);
            if (path == null) {
                CustomToast.makeText(ImageCropActivity.this, "图片处理错误，请退出相机并重试", Toast.LENGTH_SHORT).show();
            } else
            EventBus.getInstance().post(new EventMessage(
                            "publish_eventsource",
                            1542,
                            path
                    )
            );
            // The cropped bitmap (null when there was none) is recycled here, so nothing may use it after this point.
            if (bitmap != null) bitmap.recycle();
            bitmap = null;
            LoadingDialog.dismiss();
            // The screen closes whether the save succeeded or not.
            ImageCropActivity.this.finish();
        }

        private String saveBitmap(Bitmap... bitmaps){
            String path = null;
            try {
                bitmap = bitmaps[0];
                // init runs before getDir on every save.
                PublishFileUtil.init();
                // The file is named after the current time in ms, e.g. <dir>/1700000000000.jpg;
                // the returned path is what gets posted.
                path = BitmapSaver.save(PublishFileUtil.getDir() + "/" + System.currentTimeMillis() + ".jpg", bitmap);
            } catch (Exception e) {
                // Any exception from init, getDir or the write leaves path null, which
                // onPostExecute reports with a toast.
                e.printStackTrace();
            }
            return path;
        }

        private void onSaveResult(String path) {
            super.onPostExecute(path);
            EventBus.getInstance().post(new EventMessage(
                    "publish_eventsource",
                    1542,
                    path
                    )
            );
            bitmap.recycle();
            bitmap = null;
            LoadingDialog.dismiss();
            ImageCropActivity.this.finish();
        }
    }
}
