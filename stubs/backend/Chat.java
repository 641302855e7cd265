/*
 * Stands in for the app's chat server (stubs/backend): plain TCP, frames of a 4-byte big-endian length
 * (counting the 4 header bytes) and UTF-8 JSON. Login (type 1) is checked against the HTTP session's sid;
 * messages (type 3) are relayed to the recipient, kept until acknowledged (type 6) and sent again on the
 * recipient's next login, so offline users get them later. Shares the Store with the HTTP side.
 */
package backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.Json.map;
import static backend.Json.num;
import static backend.Json.str;

public class Chat {

    private static final int MAX_FRAME = 64 * 1024 * 1024;

    private final Store store;
    private final ServerSocket server;
    private final int httpPort;
    /** uid -> the connection logged in as that user. */
    private final Map<String, Conn> online = new HashMap<String, Conn>();
    /** uid -> deliveries not yet acknowledged (sent again on each login). */
    private final Map<String, List<Map<String, Object>>> inbox = new HashMap<String, List<Map<String, Object>>>();
    private volatile boolean running = true;

    private Chat(Store store, ServerSocket server, int httpPort) {
        this.store = store;
        this.server = server;
        this.httpPort = httpPort;
    }

    static Chat start(Store store, int port, int httpPort) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final Chat chat = new Chat(store, ss, httpPort);
        synchronized (store) {
            store.sessionListener = new Store.SessionListener() {
                public void sessionReplaced(String uid) {
                    chat.kick(uid);
                }
            };
        }
        Thread t = new Thread(new Runnable() {
            public void run() {
                chat.acceptLoop();
            }
        }, "backend-chat");
        t.setDaemon(true);
        t.start();
        return chat;
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        synchronized (online) {
            for (Conn c : online.values()) c.close();
            online.clear();
        }
    }

    /** Closes the chat socket of a user whose session was replaced by a newer login. */
    void kick(String uid) {
        Conn c;
        synchronized (online) {
            c = online.remove(uid);
        }
        if (c != null) c.close();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Conn c = new Conn(server.accept());
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        c.loop();
                    }
                }, "backend-chat-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private class Conn {
        final Socket socket;
        String uid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        synchronized void send(Map<String, Object> m) {
            try {
                byte[] body = Json.write(m).getBytes(StandardCharsets.UTF_8);
                int n = body.length + 4;
                OutputStream out = socket.getOutputStream();
                out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void loop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (running) {
                    int n = in.readInt();
                    if (n < 4 || n > MAX_FRAME) break;
                    byte[] b = new byte[n - 4];
                    in.readFully(b);
                    Map<String, Object> m;
                    try {
                        m = Json.parseObject(new String(b, StandardCharsets.UTF_8));
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    handle(this, m);
                }
            } catch (IOException e) {
                // client went away
            } finally {
                close();
                synchronized (online) {
                    if (uid != null && online.get(uid) == this) online.remove(uid);
                }
            }
        }
    }

    private void handle(Conn c, Map<String, Object> m) {
        int type = num(m, "type");
        String uid = str(m, "uid"), sid = str(m, "sid");
        boolean valid;
        synchronized (store) {
            valid = store.sidValid(uid, sid);
        }
        switch (type) {
            case 1: {
                if (!valid) {
                    c.send(map("type", 5, "messageType", 1, "result", 1015, "message", "not logged in"));
                    return;
                }
                Conn old;
                synchronized (online) {
                    old = online.put(uid, c);
                }
                if (old != null && old != c) old.close();
                c.uid = uid;
                c.send(map("type", 5, "messageType", 1, "result", 0));
                List<Map<String, Object>> pending;
                synchronized (inbox) {
                    pending = new ArrayList<Map<String, Object>>(box(uid));
                }
                for (Map<String, Object> d : pending) c.send(d);
                return;
            }
            case 2:
                synchronized (online) {
                    if (c.uid != null && online.get(c.uid) == c) online.remove(c.uid);
                }
                c.uid = null;
                c.send(map("type", 5, "messageType", 2, "result", 0));
                return;
            case 3:
                c.send(map("type", 5, "messageType", 3, "result", valid ? relay(uid, m) : 1015, "messageId", str(m, "messageId")));
                return;
            case 4:
                c.send(map("type", 5, "messageType", 4, "result", valid ? 0 : 1015));
                return;
            case 6:
                synchronized (inbox) {
                    Iterator<Map<String, Object>> it = box(uid).iterator();
                    while (it.hasNext()) if (str(it.next(), "randId").equals(str(m, "randId"))) it.remove();
                }
                return;
            default:
                // unknown frame type: ignored
        }
    }

    private List<Map<String, Object>> box(String uid) {
        List<Map<String, Object>> l = inbox.get(uid);
        if (l == null) inbox.put(uid, l = new ArrayList<Map<String, Object>>());
        return l;
    }

    /** Stores and forwards one message; 0 when accepted, else an error code. */
    private int relay(String from, Map<String, Object> m) {
        String to = str(m, "targetUserId");
        Map<String, Object> delivery;
        synchronized (store) {
            Map<String, Object> sender = store.user(from);
            if (store.user(to) == null || sender == null) return 1;
            String content;
            try {
                content = transform(num(m, "contentType"), str(m, "content"));
            } catch (IllegalArgumentException e) {
                return 2;
            }
            delivery = map("type", 3, "targetUserId", from, "targetUserNick", str(sender, "nick"),
                    "targetUserAvatar", store.avatar(base(), sender), "contentType", num(m, "contentType"),
                    "content", content, "addTime", String.valueOf(Store.now()), "randId", store.newId());
        }
        synchronized (inbox) {
            box(to).add(delivery);
        }
        Conn target;
        synchronized (online) {
            target = online.get(to);
        }
        if (target != null) target.send(delivery);
        return 0;
    }

    private String base() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    /** What the receiver's parsers expect for each content type (servers.md 3.1). */
    private String transform(int contentType, String content) {
        switch (contentType) {
            case 2: {
                byte[] img = Base64.getMimeDecoder().decode(content);
                String name = "chat_" + store.newId() + ".jpg";
                store.media.put(name, img);
                int[] wh = Backend.imageSize(img);
                return wh[0] + "," + wh[1] + "," + img.length + "," + base() + "media/" + name;
            }
            case 3: {
                byte[] voice = Base64.getMimeDecoder().decode(content);
                String name = "chat_" + store.newId() + ".mp3";
                store.media.put(name, voice);
                return base() + "media/" + name;
            }
            case 4: {
                // sender: name,address,lat,lng,<base64 PNG>; receiver: lat,lng,name,address,<url>
                String[] p = content.split(",", -1);
                if (p.length < 5) throw new IllegalArgumentException("location");
                int n = p.length;
                StringBuilder address = new StringBuilder();
                for (int k = 1; k < n - 3; k++) address.append(p[k]);
                String name = "chat_" + store.newId() + ".png";
                store.media.put(name, Base64.getMimeDecoder().decode(p[n - 1]));
                return p[n - 3] + "," + p[n - 2] + "," + p[0] + "," + address + "," + base() + "media/" + name;
            }
            default:
                return content;
        }
    }
}
