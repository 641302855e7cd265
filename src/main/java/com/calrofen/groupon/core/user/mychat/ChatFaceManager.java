/*
 * Builds the chat emoji set once from the info.plist asset. It takes the value following each
 * "chs" key as a name and the value following each "png" key as an image file, which it rewrites
 * to an @2x path. It then splits both lists into pages of 29, each carried by a ChatFaceFragment,
 * and wraps the full arrays in a ChatFaceTranslator. A single shared instance holds this state,
 * and the getters return null until loadFaces has run. release drops the instance, so the next
 * getInstance returns an unloaded one.
 */
package com.calrofen.groupon.core.user.mychat;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.calrofen.groupon.core.publish.util.ChatFaceTranslator;

public class ChatFaceManager {

    private static ChatFaceManager instance;
    private String[] names;
    private String[] paths;
    private ArrayList<ChatFaceFragment> fragments;
    /**
     * Guards loadFaces so parsing and page building happen once. It is set even when parsing
     * failed, leaving whatever was collected.
     */
    private boolean loaded = false;
    private ChatFaceTranslator converter;

    public static ChatFaceManager getInstance() {
        if (instance == null) {
            synchronized (ChatFaceManager.class) {
                if (instance == null) {
                    instance = new ChatFaceManager();
                }
            }
        }
        return instance;
    }

    public final void loadFaces(Context context) {
        if (!isLoaded()) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            // try-with-resources closes the asset stream whether parsing finishes or throws.
            try (InputStream is = context.getAssets().open("info.plist")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "UTF-8");
                int eventTagType = parser.getEventType();
                while (eventTagType != XmlPullParser.END_DOCUMENT) {
                    switch (eventTagType) {
                        case XmlPullParser.START_DOCUMENT: {
                            break;
                        }
                        case XmlPullParser.START_TAG: {
                            // This expects a key element holding chs or png, followed by a value
                            // element. The four next() calls step over the key's end tag, the
                            // whitespace text, and the value's start tag, and land on the value's
                            // text.
                            if (parser.getName().equals("key")) {
                                parser.next();
                                if ("chs".equals(parser.getText())) {
                                    parser.next();
                                    parser.next();
                                    parser.next();
                                    parser.next();
                                    names.add(parser.getText());
                                }
                                // After the chs branch the parser sits on the name text, so this
                                // test sees that text rather than the key.
                                if ("png".equals(parser.getText())) {
                                    parser.next();
                                    parser.next();
                                    parser.next();
                                    parser.next();
                                    String[] strs = parser.getText().split("\\.");
                                    paths.add(strs[0] + "@2x." + strs[1]);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    eventTagType = parser.next();
                }
            } catch (IOException | XmlPullParserException e) {
                // On a read or parse error the entries gathered so far are kept and loading still
                // completes.
                e.printStackTrace();
            }

            //每页29个表情
            fragments = new ArrayList<>();
            setPaths(paths.toArray(new String[0]));
            setNames(names.toArray(new String[0]));
            // With no paths, no pages are built and fragments stays an empty list.
            if (this.paths.length != 0) {
                // The page count rounds up. For example, 60 paths give ceil(60/29f) = 3 pages, and
                // the last page holds 2 faces.
                int pageSize = (int) Math.ceil(this.paths.length / 29f);
                for (int i = 0; i < pageSize; i++) {
                    ChatFaceFragment fragment = new ChatFaceFragment();
                    String[] paTmp = splitPage(i, this.paths);
                    // Names are paged by the same index as paths, so pages line up only when the
                    // plist gives one name per path.
                    String[] naTmp = splitPage(i, this.names);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("paths", paTmp);
                    bundle.putStringArray("names", naTmp);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }

            // The translator gets the full, unpaged arrays.
            converter = new ChatFaceTranslator(context, this.paths, this.names);
            setLoaded(true);

        }
    }

    @SuppressWarnings("unused")
    private static String toRetinaPath(String normalPath) {
        String[] strs = normalPath.split("\\.");
        return strs[0] + "@2x." + strs[1];
    }

    /**
     * Returns a fixed 29-slot array for page pos, and slots past the source end stay null. For pos
     * 2 with 60 entries, indices 58 and 59 fill slots 0 and 1 and the other 27 slots are null.
     */
    private static String[] splitPage(int pos, String[] strs) {
        String[] result = new String[29];
        for (int i = pos * 29; i < (pos + 1) * 29; i++) {
            if (i < strs.length)
                result[i % 29] = strs[i];
        }
        return result;
    }

    /**
     * Only the static reference is cleared; fragments and the translator already handed out keep
     * working.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    public final String[] getNames() {
        return names;
    }

    private void setNames(String[] names) {
        this.names = names;
    }

    public final String[] getPaths() {
        return paths;
    }

    private void setPaths(String[] paths) {
        this.paths = paths;
    }

    public final ArrayList<ChatFaceFragment> getFragments() {
        return fragments;
    }

    private void setFragments(ArrayList<ChatFaceFragment> fragments) {
        this.fragments = fragments;
    }

    private boolean isLoaded() {
        return loaded;
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final ChatFaceTranslator getFaceConverter() {
        return converter;
    }
}
