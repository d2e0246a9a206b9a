// The project's stand-in for the app's backend: starts the REST server and the socket.io server on 127.0.0.1.
package stub;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

public final class Main {
    private Main() {}

    /** A setting from "--name value" or "--name=value", else the environment variable, else the default. */
    static String setting(String[] args, String name, String env, String dflt) {
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--" + name) && i + 1 < args.length) return args[i + 1];
            if (args[i].startsWith("--" + name + "=")) return args[i].substring(name.length() + 3);
        }
        String v = System.getenv(env);
        return v == null || v.isBlank() ? dflt : v;
    }

    public static void main(String[] args) {
        try {
            start(args);
        } catch (Exception e) {
            System.err.println("[stub] cannot start: " + e);
            System.exit(1);
        }
    }

    private static void start(String[] args) throws Exception {
        String host = "127.0.0.1";
        int port = Integer.parseInt(setting(args, "port", "STUB_PORT", "8787"));
        int socketPort = Integer.parseInt(setting(args, "socket-port", "STUB_SOCKET_PORT", String.valueOf(port + 1)));
        String dflt = System.getProperty("stub.data", Files.isDirectory(Path.of("data")) ? "data" : "stubs/server/data");
        Path data = Path.of(setting(args, "data", "STUB_DATA", dflt));
        String snapshot = setting(args, "snapshot", "STUB_SNAPSHOT", null);
        long ttl = Long.parseLong(setting(args, "token-ttl", "STUB_TOKEN_TTL", "7200"));

        Store store = new Store(data, snapshot == null ? null : Path.of(snapshot), ttl * 1000);
        Push push = new Push(store, host, socketPort);
        Api api = new Api(store, push);
        new Accounts(api).register();
        new Hiring(api).register();
        new Chat(api).register();
        new Billing(api).register();
        new Gig(api).register();
        new Content(api).register();
        new Team(api).register();

        push.start();
        HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", api);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println("[stub] backend stand-in on http://" + host + ":" + port + Api.PREFIX
                + "  socket.io on http://" + host + ":" + socketPort + "  data " + data.toAbsolutePath()
                + (snapshot == null ? "" : "  snapshot " + snapshot));
    }
}
