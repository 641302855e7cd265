/*
 * Handles the confirm button of the dialog that deletes one picked photo. It hides the holder's
 * delete icon and reads the image and thumbnail paths at the host adapter's position. If the image
 * exists and is not a directory, it deletes both files on a new thread and attaches a 300 ms
 * shrink animation to the photo, whose end is handled by PickAnimationListener.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.File;

final class DeleteImageListener implements DialogInterface.OnClickListener{

    final PhotoPickerAdapter dialogHost;

    DeleteImageListener(PhotoPickerAdapter photoPickerAdapter) {
        this.dialogHost = photoPickerAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        //执行移除操作
        dialogHost.holder.image_delete.setVisibility(View.GONE);
        String path = dialogHost.data.imagePaths.get(dialogHost.position);
        String thumbPath = dialogHost.data.thumbPaths.get(dialogHost.position);
        File file = new File(path);
        File thumb = new File(thumbPath);
        // If the image file is missing or is a directory, only the delete icon is hidden: no file
        // is removed and no end-of-animation event follows.
        if (!file.isDirectory() && file.exists()) {
            new Thread(new FileDeleteTask(this, file, thumb)).start();
            //动画
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setDuration(300L);
            scaleAnimation.setAnimationListener(new PickAnimationListener(this));
            dialogHost.holder.image_pick.setAnimation(scaleAnimation);
        }
    }

}
