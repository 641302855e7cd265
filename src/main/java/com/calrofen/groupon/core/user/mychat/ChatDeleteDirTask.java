package com.calrofen.groupon.core.user.mychat;

import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;

final class ChatDeleteDirTask implements Runnable
{
    ChatItemDeleteListener parent;

    ChatDeleteDirTask(ChatItemDeleteListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        // The path is the user directory, then the selected user id's hashCode, then a slash. The
        // id is read from adapter state when the task runs.
        FileUtils.deleteDir(ChatDbManager.getInstance().getUserDir()
                + parent.adapter.items.get(parent.adapter.selectedIndex).getUserId().hashCode() + "/");
    }
}
