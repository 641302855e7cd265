/*
 * Runnable started on its own thread by DeleteImageListener that deletes the picked image and then
 * its thumbnail; whether either delete() succeeded is not reported anywhere.
 */
package com.calrofen.groupon.core.publish.adapter;

import java.io.File;

final class FileDeleteTask implements Runnable {
    final File imageFile;
    final File thumbFile;
    final DeleteImageListener owner;

    FileDeleteTask(DeleteImageListener listener, File imageFile, File thumbFile){
        this.owner = listener;
        this.imageFile = imageFile;
        this.thumbFile = thumbFile;
    }

    @Override
    public final void run() {
        imageFile.delete();
        thumbFile.delete();
    }
}
