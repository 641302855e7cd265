package com.calrofen.groupon.core.user.mychat;

import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;

final class ChatDeleteDirTask implements Runnable
{
    ChatItemDeleteListener parent;
    private final String dir;

    ChatDeleteDirTask(ChatItemDeleteListener parent)
    {
        this.parent = parent;
        this.dir = ChatDbManager.getInstance().getUserDir()
                + parent.adapter.items.get(parent.adapter.selectedIndex).getUserId().hashCode() + "/";
    }

    @Override
    public final void run()
    {
        // The path is the user directory, then the selected user id's hashCode, then a slash. The
        // id is read from adapter state when the task is built, before the row leaves the list.
        FileUtils.deleteDir(dir);
    }
}
