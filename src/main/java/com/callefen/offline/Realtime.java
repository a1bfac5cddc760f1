package com.callefen.offline;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * Stand-in for the messaging server's realtime link: STOMP 1.2 over a websocket, served from a
 * plain server socket on this machine's loopback address (a port chosen when it is first needed).
 * OfflineInterceptor hands the app's websocket upgrade to it. CONNECT is answered with CONNECTED
 * and the heart-beats the client asks for; a SUBSCRIBE to a topic is kept; a SUBSCRIBE to an /app/
 * destination is a request (its payload in a "payload" header) answered with one MESSAGE on that
 * subscription: a sent message is kept with Records' chat messages, a read mark is answered without
 * error. A kept message (sent here or over REST) is pushed to its sender's topic, in the shape
 * {"type":"MESSAGE","data":message}. UNSUBSCRIBE and DISCONNECT are handled, with a RECEIPT where
 * one is asked for.
 */
final class Realtime {
    static final String PATH = "/services/public-api/messaging-service/websocket/ws";
    private static final String SEND = "/app/v3/sendInboundAppMessage";
    private static final String COMMAND = "/app/v3/sendCommand";
    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final List<Link> LINKS = new CopyOnWriteArrayList<>();
    private static final ScheduledExecutorService BEATS = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, false));
    private static ServerSocket server;

    private Realtime() {
    }

    /** The upgrade request's address at the stand-in, which starts listening on first use. */
    static synchronized HttpUrl url(HttpUrl url) throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        daemon(() -> serve(socket), true);
                    }
                } catch (IOException e) {
                    Log.w(Store.TAG, "realtime link stopped", e);
                }
            }, true);
        }
        return url.newBuilder().scheme("http").host(server.getInetAddress().getHostAddress()).port(server.getLocalPort()).build();
    }

    /** Pushes a kept message to every link subscribed to its sender's topic. */
    static void push(String profile, JSONObject message) throws Exception {
        String body = new JSONObject().put("type", "MESSAGE").put("data", message).toString();
        for (Link link : LINKS) {
            for (Map.Entry<String, String> topic : link.topics.entrySet()) {
                if (topic.getValue().equals("/topic/" + profile)) link.message(topic.getKey(), topic.getValue(), body);
            }
        }
    }

    private static Thread daemon(Runnable r, boolean start) {
        Thread t = new Thread(r, "offline-realtime");
        t.setDaemon(true);
        if (start) t.start();
        return t;
    }

    /** Answers the upgrade, then reads the client's STOMP frames until it closes. */
    private static void serve(Socket socket) {
        Link link = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            Map<String, String> headers = new HashMap<>();
            for (String line = line(in); !line.isEmpty(); line = line(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((headers.get("sec-websocket-key") + WEBSOCKET_GUID).getBytes(StandardCharsets.US_ASCII));
            s.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.encodeToString(digest, Base64.NO_WRAP) + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            JSONObject me = Auth.me(headers.get("authorization"));
            link = new Link(s, me == null ? "" : me.optString("preferred_profile"));
            LINKS.add(link);
            for (String text = link.read(in); text != null; text = link.read(in)) stomp(link, text);
        } catch (Exception e) {
            Log.w(Store.TAG, "realtime link closed", e);
        } finally {
            if (link != null) {
                LINKS.remove(link);
                if (link.beats != null) link.beats.cancel(false);
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new EOFException();
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    /** One STOMP frame from the client; a text of end-of-lines only is a heart-beat. */
    private static void stomp(Link link, String text) throws Exception {
        text = text.replaceFirst("^[\r\n]+", "");
        if (text.isEmpty()) return;
        int end = text.indexOf("\n\n");
        String[] lines = (end < 0 ? text : text.substring(0, end)).split("\r?\n");
        String command = lines[0];
        boolean escaped = !command.equals("CONNECT") && !command.equals("STOMP");
        Map<String, String> h = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            String[] kv = lines[i].split(":", 2);
            String k = escaped ? unescape(kv[0]) : kv[0];
            if (kv.length == 2 && !h.containsKey(k)) h.put(k, escaped ? unescape(kv[1]) : kv[1]);
        }
        switch (command) {
            case "CONNECT":
            case "STOMP":
                // heart-beat cx,cy: the client sends every cx ms and wants one every cy ms; the stand-in
                // promises cy and asks for cx, and beats at half its period to stay inside it.
                String[] beat = h.containsKey("heart-beat") ? h.get("heart-beat").split(",") : new String[] {"0", "0"};
                link.send("CONNECTED\nversion:1.2\nheart-beat:" + beat[1].trim() + "," + beat[0].trim() + "\n\n\0");
                long every = Long.parseLong(beat[1].trim()) / 2;
                if (every > 0) link.beats = BEATS.scheduleAtFixedRate(() -> link.send("\n"), every, every, TimeUnit.MILLISECONDS);
                break;
            case "SUBSCRIBE":
                String destination = h.get("destination");
                if (destination.startsWith("/app/")) request(link, h.get("id"), destination, h.get("payload"));
                else link.topics.put(h.get("id"), destination);
                break;
            case "UNSUBSCRIBE":
                link.topics.remove(h.get("id"));
                break;
            default:
                // DISCONNECT needs no more than its receipt; what else a client may send is not used.
                break;
        }
        if (h.containsKey("receipt")) link.send("RECEIPT\nreceipt-id:" + h.get("receipt") + "\n\n\0");
    }

    /** A request subscription: its one MESSAGE carries {"error":…,"data":…}. */
    private static void request(Link link, String id, String destination, String payload) throws Exception {
        Object data = JSONObject.NULL;
        Object error = JSONObject.NULL;
        if (destination.equals(SEND)) data = Records.message(link.profile, new JSONObject(payload).optString("message"), "InApp");
        else if (!destination.equals(COMMAND)) error = new JSONObject().put("message", "unknown destination " + destination).put("code", "404");
        link.message(id, destination, new JSONObject().put("error", error).put("data", data).toString());
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char e = s.charAt(++i);
                b.append(e == 'c' ? ':' : e == 'n' ? '\n' : e == 'r' ? '\r' : e);
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    /** One client's websocket: its profile, its topic subscriptions (by id) and its heart-beats. */
    private static final class Link {
        final Socket socket;
        final DataOutputStream out;
        final String profile;
        final Map<String, String> topics = new ConcurrentHashMap<>();
        volatile ScheduledFuture<?> beats;

        Link(Socket socket, String profile) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            this.profile = profile;
        }

        /** The next text message (client frames are masked); null once the client closes. A ping is answered. */
        String read(DataInputStream in) throws IOException {
            while (true) {
                int head = in.read();
                if (head < 0) return null;
                int b = in.readUnsignedByte();
                long n = b & 0x7f;
                if (n == 126) n = in.readUnsignedShort();
                else if (n == 127) n = in.readLong();
                byte[] mask = new byte[4];
                if ((b & 0x80) != 0) in.readFully(mask);
                byte[] data = new byte[(int) n];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i & 3];
                int opcode = head & 0x0f;
                if (opcode == 0x8) {
                    frame(0x88, data);
                    return null;
                }
                if (opcode == 0x9) frame(0x8a, data);
                if (opcode == 0x1) return new String(data, StandardCharsets.UTF_8);
            }
        }

        void message(String subscription, String destination, String body) {
            send("MESSAGE\ndestination:" + destination + "\nsubscription:" + subscription + "\nmessage-id:" + UUID.randomUUID()
                    + "\ncontent-type:application/json\n\n" + body + "\0");
        }

        /** A text frame; a link that can't be written to is closed. */
        void send(String text) {
            try {
                frame(0x81, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }

        /** One unmasked, unfragmented frame, as a server writes them. */
        synchronized void frame(int head, byte[] data) throws IOException {
            out.writeByte(head);
            if (data.length < 126) {
                out.writeByte(data.length);
            } else if (data.length < 65536) {
                out.writeByte(126);
                out.writeShort(data.length);
            } else {
                out.writeByte(127);
                out.writeLong(data.length);
            }
            out.write(data);
            out.flush();
        }
    }
}
