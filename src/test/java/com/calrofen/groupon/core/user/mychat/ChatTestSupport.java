package com.calrofen.groupon.core.user.mychat;


import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatStoragePaths;
import com.calrofen.groupon.core.user.login.PhoneLoginActivity;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.ChatServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** What the chat tests share: the app user's login through the phone login screen and a second user as a raw protocol client. */
final class ChatTestSupport {

    private ChatTestSupport() {
    }

    /**
     * The chat port is fixed (the app dials 8382); where another run on this machine held it when the harness
     * started, waits for it and starts the backend again.
     */
    static void needChat(Harness app) {
        for (int round = 0; round < 6 && app.backend.chatPort() < 0; round++) {
            try {
                Harness.waitFor(() -> restartWithChat(app));
            } catch (AssertionError stillHeld) {
                // the other run is still going: another round
            }
        }
        realServices();
    }

    private static boolean restartWithChat(Harness app) {
        try {
            Backend b = Backend.start(0);
            if (b.chatPort() < 0) {
                b.stop();
                return false;
            }
            app.backend.stop();
            app.backend = b;
            Harness.pointAt(b);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Lets the system part of bindService run for real: the manifest's ChatServer is created and bound. */
    static void realServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** Logs in through PhoneLoginActivity as a user would and waits until the chat service is bound and logged in. */
    static void login(String phone, String password) {
        // the chat root is fixed when its class loads, so a chat database of an earlier test would show through
        FileUtils.deleteDir(ChatStoragePaths.chatRootPath);
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((CustomInputBar) activity.findViewById(R.id.login_input_username)).edtInput.setText(phone);
        ((CustomInputBar) activity.findViewById(R.id.login_input_pwd)).edtInput.setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        Harness.waitFor(() -> UserManager.getInstance().getUserInfo() != null
                && UserManager.getInstance().getUserInfo().uid != null);
        waitLoggedIn();
    }

    static void waitLoggedIn() {
        Harness.waitFor(() -> ChatManager.getService() != null && (boolean) field(ChatManager.getService(), "authenticated"));
    }

    /** Ends the process's chat service as the process's end would: the reader stops and the socket closes. */
    static void stopService() {
        ChatServer server = ChatManager.getService();
        if (server != null) {
            setField(server, "socketConnected", false);
            try {
                Socket s = (Socket) field(server, "socket");
                if (s != null) s.close();
            } catch (IOException ignored) {
                // closed anyway
            }
        }
        android.content.ServiceConnection connection =
                (android.content.ServiceConnection) field(ChatManager.getInstance(), "connection");
        if (connection != null) {
            org.robolectric.RuntimeEnvironment.getApplication().unbindService(connection);
            setField(ChatManager.getInstance(), "connection", null);
        }
        try {
            Field f = ChatManager.class.getDeclaredField("service");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** After a test: the service ends, and later test classes in this JVM bind as Robolectric does by default. */
    static void finish() {
        stopService();
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Sent messages the chat service still waits an answer for. */
    static java.util.List<?> pendingSends() {
        return (java.util.List<?>) field(ChatManager.getService(), "pendingMessages");
    }

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setField(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A second user: logs in over HTTP for its sid, then speaks the chat protocol on its own socket. */
    static final class Peer {
        final String uid;
        final String sid;
        final Socket socket;
        final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();

        Peer(Backend backend, String phone, String password) throws Exception {
            String url = backend.baseUrl() + "zz/?_c=user&_a=pwdLogin&did=peer&phone=" + phone
                    + "&password=" + URLEncoder.encode(password, "UTF-8");
            try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
                JSONObject data = new JSONObject(s.useDelimiter("\\A").next()).getJSONObject("data");
                uid = data.getString("uid");
                sid = data.getString("sid");
            }
            socket = new Socket(InetAddress.getLoopbackAddress(), backend.chatPort());
            Thread t = new Thread(this::read, "peer-" + uid);
            t.setDaemon(true);
            t.start();
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] b = new byte[in.readInt() - 4];
                    in.readFully(b);
                    frames.add(new JSONObject(new String(b, StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                // socket closed
            }
        }

        void send(JSONObject m) throws Exception {
            m.put("uid", uid).put("sid", sid);
            byte[] body = m.toString().getBytes(StandardCharsets.UTF_8);
            int n = body.length + 4;
            OutputStream out = socket.getOutputStream();
            out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
            out.write(body);
            out.flush();
        }

        Peer login() throws Exception {
            send(new JSONObject().put("type", 1));
            assertEquals(0, next(5, 1).getInt("result"));
            return this;
        }

        void say(String to, int contentType, String content) throws Exception {
            send(new JSONObject().put("type", 3).put("targetUserId", to).put("contentType", contentType)
                    .put("content", content).put("messageId", to + "_" + System.currentTimeMillis()));
            assertEquals(0, next(5, 3).getInt("result"));
        }

        /** The next frame of the type (and messageType for type 5), skipping others. */
        JSONObject next(int type, int messageType) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                JSONObject f = frames.poll(100, TimeUnit.MILLISECONDS);
                if (f != null && f.getInt("type") == type && (type != 5 || f.getInt("messageType") == messageType)) {
                    return f;
                }
            }
            throw new AssertionError("no frame of type " + type);
        }

        void close() throws IOException {
            socket.close();
        }

        private static void assertEquals(int expected, int actual) {
            org.junit.Assert.assertEquals(expected, actual);
        }
    }
}
