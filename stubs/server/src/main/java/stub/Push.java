// The project's stand-in for the app's backend: the socket.io server (Socket.IO v4 / Engine.IO v4) that pushes events.
package stub;

import com.corundumstudio.socketio.AuthorizationResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Clients connect with ?token=ACCESS_TOKEN; each joins the room "user:ID". Events: newMessage, conversationRead,
 * typing, messageRevoked, messageUpdated, notification, userStatus.
 */
final class Push {
    private static final Gson TO_MAP = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Store store;
    private final SocketIOServer server;
    private final Map<Integer, Set<java.util.UUID>> online = new ConcurrentHashMap<>();

    Push(Store store, String host, int port) {
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        // A restart right after a stop binds again although closed connections still linger on the port.
        config.getSocketConfig().setReuseAddress(true);
        config.setAuthorizationListener(this::authorize);
        server = new SocketIOServer(config);
        server.addConnectListener(this::connected);
        server.addDisconnectListener(this::disconnected);
        server.addEventListener("typing", Map.class, (client, data, ack) -> typing(client, data));
    }

    void start() {
        server.start();
    }

    private static String tokenOf(HandshakeData h) {
        String t = h.getSingleUrlParam("token");
        if (t == null) {
            String auth = h.getHttpHeaders().get("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) t = auth.substring(7);
        }
        return t;
    }

    private AuthorizationResult authorize(HandshakeData h) {
        Store.Session s = store.session(tokenOf(h));
        return s == null ? AuthorizationResult.FAILED_AUTHORIZATION : AuthorizationResult.SUCCESSFUL_AUTHORIZATION;
    }

    private Integer userOf(SocketIOClient client) {
        Store.Session s = store.session(tokenOf(client.getHandshakeData()));
        return s == null ? null : s.userId();
    }

    private void connected(SocketIOClient client) {
        Integer uid = userOf(client);
        if (uid == null) {
            client.disconnect();
            return;
        }
        client.set("uid", uid);
        client.joinRoom("user:" + uid);
        Set<java.util.UUID> sessions = online.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
        boolean first = sessions.isEmpty();
        sessions.add(client.getSessionId());
        if (first) broadcastStatus(uid, true);
    }

    private void disconnected(SocketIOClient client) {
        Integer uid = client.get("uid");
        if (uid == null) return;
        Set<java.util.UUID> sessions = online.get(uid);
        if (sessions != null && sessions.remove(client.getSessionId()) && sessions.isEmpty()) broadcastStatus(uid, false);
    }

    boolean isOnline(int uid) {
        Set<java.util.UUID> s = online.get(uid);
        return s != null && !s.isEmpty();
    }

    /** userStatus goes to everyone who shares a conversation with the user. */
    private void broadcastStatus(int uid, boolean isOnline) {
        JsonObject status = Json.obj("userId", uid, "online", isOnline);
        for (JsonObject c : store.list("conversations", c -> Json.eq(c, "seekerId", uid) || Json.eq(c, "hrId", uid))) {
            int other = Json.eq(c, "seekerId", uid) ? Json.i0(c, "hrId") : Json.i0(c, "seekerId");
            send(other, "userStatus", status);
        }
    }

    /** A client emits typing {conversationId}; the other party receives typing {conversationId, userId}. */
    private void typing(SocketIOClient client, Map<?, ?> data) {
        Integer uid = client.get("uid");
        Object cid = data == null ? null : data.get("conversationId");
        if (uid == null || cid == null) return;
        JsonObject c = store.get("conversations", (int) Double.parseDouble(cid.toString()));
        if (c == null || !(Json.eq(c, "seekerId", uid) || Json.eq(c, "hrId", uid))) return;
        int other = Json.eq(c, "seekerId", uid) ? Json.i0(c, "hrId") : Json.i0(c, "seekerId");
        send(other, "typing", Json.obj("conversationId", Json.i(c, "id"), "userId", uid));
    }

    /** Sends one event with a JSON payload to every socket of a user. */
    void send(int userId, String event, JsonElement payload) {
        Object data = TO_MAP.fromJson(Api.clean(payload), Object.class);
        server.getRoomOperations("user:" + userId).sendEvent(event, data);
    }
}
