/*
 * Keeps one shared current-peer directory and derives the image, audio and file paths from it.
 * setUserId, and prepare through it, switches that directory and creates the three subfolders. The
 * getters append a fixed subfolder name to whatever dir() returns. Until a peer is set, dir()
 * returns the user directory or the chat root. Instance methods that touch peerDir synchronize on
 * the singleton.
 */
package com.calrofen.groupon.core.user.mychat.chat;

import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatStoragePaths;

import java.io.File;

/**
 * 聊天媒体文件目录：每个聊天对象一个目录 &lt;用户目录&gt;&lt;对方id.hashCode()&gt;/，
 * 其下 image/、audio/、file/ 分别存放图片、语音和其他文件（ChatDeleteDirTask 删除的就是这个目录）。
 */
public final class ChatFilePaths {

    private static ChatFilePaths instance;

    // 当前聊天对象的目录，以 / 结尾
    private String peerDir;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized ChatFilePaths getInstance() {
        if (instance == null) {
            instance = new ChatFilePaths();
        }
        return instance;
    }

    /**
     * 切换到与 userId 聊天的目录，并建好它的子目录
     */
    public synchronized void setUserId(String userId) {
        String userDir = ChatDbManager.getInstance().getUserDir();
        if (userDir == null) {
            userDir = ChatStoragePaths.chatRootPath;
        }
        // String.valueOf turns a null id into "null", so a null id hashes that text instead of
        // throwing.
        peerDir = userDir + String.valueOf(userId).hashCode() + "/";
        // The getters already read the new peerDir here, so the subfolders are created under the
        // chosen peer.
        mkdirs(getImageDir());
        mkdirs(getAudioDir());
        mkdirs(getFileDir());
    }

    /**
     * 下载前准备 key（发送者id）的目录，之后的 getXxxDir() 指向它
     */
    public void prepare(String key) {
        // Not synchronized itself, but setUserId takes the lock.
        setUserId(key);
    }

    public synchronized String getImageDir() {
        return dir() + "image/";
    }

    public synchronized String getAudioDir() {
        return dir() + "audio/";
    }

    public synchronized String getFileDir() {
        return dir() + "file/";
    }

    private String dir() {
        // Before any setUserId these paths point under the user directory or chat root, and
        // nothing here creates them.
        if (peerDir == null) {
            String userDir = ChatDbManager.getInstance().getUserDir();
            return userDir != null ? userDir : ChatStoragePaths.chatRootPath;
        }
        return peerDir;
    }

    private static void mkdirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is ignored, so a failed creation is not reported here.
            file.mkdirs();
        }
    }
}
