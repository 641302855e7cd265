/*
 * Turns a face tap reported by ChatFaceRVAdapter into a user_collect_change_num event with code
 * 14345, posted on the app EventBus.
 */
package com.calrofen.groupon.core.user.mychat;

import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.publish.util.ChatFaceTranslator;

final class FaceCollectChangeListener implements ChatFaceRVAdapter.OnFaceClickListener {
    final ChatFaceFragment fragment;
    final ChatFaceTranslator converter;

    FaceCollectChangeListener(ChatFaceFragment fragment, ChatFaceTranslator converter) {
        this.fragment = fragment;
        this.converter = converter;
    }

    @Override
    public final void onFaceClick(int pos, int savePos, String strName) {
        // Only a pos below savePos carries the converted text for strName and pos. Any other tap
        // posts an empty string; for example, pos 5 with savePos 3 sends "".
        if (pos < savePos) {
            EventBus.getInstance().post(new EventMessage("user_collect_change_num", 14345,
                    converter.convert(strName, pos)));
        } else {
            EventBus.getInstance().post(new EventMessage("user_collect_change_num", 14345, ""));
        }
    }
}
