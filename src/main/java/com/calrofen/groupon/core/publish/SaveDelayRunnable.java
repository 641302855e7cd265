/*
 * Final step of a save, run after PublishFilterFragment has filled composedBitmaps. It writes each
 * bitmap to a JPEG under PublishFileUtil.getDir(), replaces PublishDraftCache.images with the new
 * paths, dismisses the loading dialog and finishes the activity with RESULT_OK. The tags extra is
 * flattened from PublishDataHolder.editorTagLists. A failed write stops the whole save, re-enables
 * saving and leaves the draft cache as it was.
 */
package com.calrofen.groupon.core.publish;

import java.io.IOException;
import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.calrofen.groupon.common.bean.publish.EditorTags;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.publish.util.PublishFileUtil;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 保存的最后一步：合成好的图片存成文件，放进发布草稿（PublishDraftCache），
 * 以 RESULT_OK（extra "images"，各图片上的文字标签 extra "tags"）关闭编辑页。
 */
final class SaveDelayRunnable implements Runnable {
    final PublishFilterFragment fragment;

    SaveDelayRunnable(PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        // With composedBitmaps null no files are written, the draft cache is emptied and the
        // activity still finishes, with an empty images list.
        if (fragment.composedBitmaps != null) {
            for (int i = 0; i < fragment.composedBitmaps.size(); i++) {
                Bitmap bitmap = fragment.composedBitmaps.get(i);
                try {
                    // Names look like <dir>/<millis>_0.jpg, <dir>/<millis>_1.jpg; the index keeps
                    // names apart when several files are written in the same millisecond.
                    paths.add(BitmapSaver.save(PublishFileUtil.getDir() + "/" + System.currentTimeMillis() + "_" + i + ".jpg", bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    LoadingDialog.dismiss();
                    // 存图失败：留在编辑页，可以再点保存
                    fragment.canSave = true;
                    CustomToast.makeText(fragment.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Clearing before addAll leaves the cache holding only this save's paths, in bitmap order.
        PublishDraftCache.getInstance().clear();
        PublishDraftCache.getInstance().images.addAll(paths);
        LoadingDialog.dismiss();
        Activity activity = fragment.getActivity();
        // If the fragment is detached, the draft cache is still updated but no result is
        // delivered.
        if (activity != null) {
            Intent data = new Intent();
            data.putStringArrayListExtra("images", paths);
            ArrayList<String> tags = new ArrayList<>();
            // Flattened page by page, then group by group, e.g. pages [[{a, b}], [{c}]] give [a,
            // b, c]; which image a tag came from is not kept.
            for (ArrayList<EditorTags> page : PublishDataHolder.getInstance().editorTagLists) {
                for (EditorTags group : page) {
                    tags.addAll(group.tags);
                }
            }
            data.putStringArrayListExtra("tags", tags);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
