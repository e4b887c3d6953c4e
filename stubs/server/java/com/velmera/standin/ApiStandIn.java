// Stand-in for the app's content API server (and its number lookup and SDP charging gateway),
// which can't be had here. A small HTTP server on this machine that does the work from its own
// data files (stubs/server/data) and keeps what it learns in a state file.
//
// Paths: /api/<ApiInterface method> (verbs as the interface declares them), /msisdn/getMsisdn,
// /media/…, /images/…, /watch/…, /sdp/… (gateway pages), /pages/<info page>.
//
// Nothing in the server ever makes a user paid: packs become active only when code outside it
// (a test) sets State.User.packCode through users(); the gateway always ends unpaid.
package com.velmera.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velmera.standin.Http.Handler;
import com.velmera.standin.Http.Reply;
import com.velmera.standin.Http.Req;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiStandIn {
    private final HttpServer server;
    private final ExecutorService pool;
    private final Path stateFile;
    private final String base;
    private final Map<String, String> verbs = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final boolean verbose = Boolean.getBoolean("standin.verbose");
    private volatile String lookupMsisdn;
    final Catalogue cat;
    final State state;

    private ApiStandIn(int port, Path dataDir, Path stateFile) throws IOException {
        this.stateFile = stateFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            cat = new Catalogue(dataDir, base);
            state = State.load(stateFile);
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        lookupMsisdn = System.getProperty("standin.msisdn", "").trim();
        new BrowseApi(this);
        SubscriptionApi sub = new SubscriptionApi(this);
        AccountApi account = new AccountApi(this);
        MediaServer media = new MediaServer(this);
        context("/api/", true, this::dispatch);
        context("/msisdn/", true, r -> r.path.equals("/msisdn/getMsisdn") ? account.lookup(r)
                : Reply.json(Http.obj("hlr", cat.config.hlr, "status", "ok")));
        context("/sdp/", true, sub::gateway);
        context("/pages/", false, r -> account.page(r.path.substring("/pages/".length())));
        context("/media/", false, media::serve);
        context("/images/", false, media::serve);
        context("/watch/", false, media::serve);
        context("/", false, r -> Reply.error(404, "Not found"));
        pool = Executors.newFixedThreadPool(8, run -> {
            Thread t = new Thread(run, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the data directory and state file. */
    public static ApiStandIn start(int port, Path dataDir, Path stateFile) throws IOException {
        return new ApiStandIn(port, dataDir, stateFile);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The server's root, e.g. "http://127.0.0.1:8090" (no trailing slash). */
    public String baseUrl() {
        return base;
    }

    /** The app's content API base URL (RetrofitClient, system property robiscreen.api.url). */
    public String apiUrl() {
        return base + "/api/";
    }

    /** The app's number-lookup base URL (RetrofitClient2, system property robiscreen.msisdn.url). */
    public String lookupUrl() {
        return base + "/msisdn/";
    }

    /**
     * The live users, by msisdn. Callers may change them (e.g. set packCode to a package's sub_pack
     * to make a user paid, which the server itself never does); hold state() as lock while doing so
     * and call save() to write the state file.
     */
    public Map<String, State.User> users() {
        return state.users;
    }

    public State state() {
        return state;
    }

    /** Writes the state file now. The server calls it after each change it makes itself. */
    public void save() {
        try {
            synchronized (state) {
                state.save(stateFile);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The number the lookup reports ("" = none found, as off the carrier's network). */
    public String lookupMsisdn() {
        return lookupMsisdn;
    }

    public void setLookupMsisdn(String msisdn) {
        lookupMsisdn = msisdn == null ? "" : msisdn.trim();
    }

    /**
     * Sets one data/config.json value (a field of Catalogue.Config, e.g. "currentversion") while the
     * server runs; answers from then on use it. Returns the previous value.
     */
    public Object setConfig(String name, Object value) {
        try {
            java.lang.reflect.Field f = Catalogue.Config.class.getDeclaredField(name);
            f.setAccessible(true);
            synchronized (state) {
                Object old = f.get(cat.config);
                f.set(cat.config, value);
                return old;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No config value " + name, e);
        }
    }

    // ---- for the handlers ----

    void route(String verb, String name, Handler h) {
        verbs.put(name, verb);
        routes.put(name, h);
    }

    State.User user(String msisdn) {
        return msisdn == null || msisdn.isEmpty() ? null : state.users.get(msisdn);
    }

    /** True when the token belongs to an open, not displaced session of a user with an active pack. */
    boolean tokenAllowsFullPlay(String token) {
        if (token.isEmpty()) return false;
        for (State.User u : state.users.values())
            for (State.Session ses : u.sessions.values())
                if (!ses.displaced && ses.tokens.contains(token)) return u.hasActivePack();
        return false;
    }

    private Reply dispatch(Req r) throws Exception {
        String name = r.path.substring("/api/".length());
        Handler h = routes.get(name);
        if (h == null) return Reply.error(404, "No such method: " + name);
        if (!verbs.get(name).equals(r.method)) return Reply.error(405, name + " takes " + verbs.get(name));
        return h.handle(r);
    }

    /** Registers a path prefix; locked handlers run one at a time on the state. */
    private void context(String prefix, boolean locked, Handler h) {
        server.createContext(prefix, (HttpExchange ex) -> {
            Reply reply;
            Req r = null;
            try {
                r = Http.parse(ex);
                if (locked) {
                    synchronized (state) {
                        reply = h.handle(r);
                    }
                } else {
                    reply = h.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.error(500, String.valueOf(e));
            }
            if (verbose) System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
            Http.send(ex, reply);
        });
    }

    /**
     * Runs the stand-in until the process ends. System properties: standin.port (8090),
     * standin.data (stubs/server/data), standin.state (target/standin-state.json),
     * standin.msisdn (the lookup's number, default none), standin.verbose (log requests).
     */
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.port", 8090);
        Path data = Path.of(System.getProperty("standin.data", "stubs/server/data"));
        Path stateFile = Path.of(System.getProperty("standin.state", "target/standin-state.json"));
        ApiStandIn s = start(port, data, stateFile);
        System.out.println("API stand-in ready at " + s.apiUrl() + " (lookup " + s.lookupUrl() + "getMsisdn, data "
                + data + ", state " + stateFile + ", lookup number " + (s.lookupMsisdn().isEmpty() ? "none" : s.lookupMsisdn()) + ")");
    }
}
