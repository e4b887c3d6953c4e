// Stand-in for the app's content API server, which can't be had here.
// Everything the stand-in learns at run time (users, sessions, lists, positions, ratings, comments,
// feedback, push tokens, transactions), kept in memory and saved as JSON after every change.
//
// Nothing in the server ever activates a pack: User.packCode only ever goes back to "nopack"
// (unSubscribe). A test that needs a paid user sets packCode itself (see ApiStandIn.users()).
package com.velmera.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    public static final String NO_PACK = "nopack";

    /** Users by msisdn as the app sends it, decoded ("8801…", "+60…"). */
    public Map<String, User> users = new LinkedHashMap<>();
    public Map<String, Transaction> transactions = new LinkedHashMap<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<PushToken> pushTokens = new ArrayList<>();

    public static final class User {
        public String msisdn;
        public String password;
        public String cc;
        public String createdAt;
        /** The active pack's sub_pack, or "nopack". Only code outside the server sets a pack. */
        public String packCode = NO_PACK;
        /** When the pack ends, epoch milliseconds; 0 = no end. */
        public long packExpiresAt;
        /** Open sessions by device id. */
        public Map<String, Session> sessions = new LinkedHashMap<>();
        /** Content ids, newest first. */
        public List<String> myList = new ArrayList<>();
        public Map<String, Position> positions = new LinkedHashMap<>();
        public Map<String, Double> ratings = new LinkedHashMap<>();
        /** Subscription history, newest first. */
        public List<LogEntry> history = new ArrayList<>();

        void log(String purpose, String pack) {
            LogEntry e = new LogEntry();
            e.datetime = now();
            e.purpose = purpose;
            e.pack = pack;
            e.amount = "";
            history.add(0, e);
        }

        public boolean hasActivePack() {
            return packCode != null && !packCode.isEmpty() && !NO_PACK.equals(packCode)
                    && (packExpiresAt == 0 || packExpiresAt > System.currentTimeMillis());
        }
    }

    public static final class Session {
        public String deviceId;
        /** The device fields the app sent with its last login here. */
        public String brand, model, sdkVersion;
        public String loginAt;
        /** Tokens issued to this session (newest last); all stay valid while it is open and not displaced. */
        public List<String> tokens = new ArrayList<>();
        /** Set when another device logged in on the same account: this one is blocked (concurrent 1). */
        public boolean displaced;
    }

    /** Play positions of one user in one content, in seconds. */
    public static final class Position {
        public long position;
        public long playTime;
        public long previewPosition;
        public long previewTime;
        public long updatedMs;
    }

    public static final class LogEntry {
        public String datetime;
        public String purpose;
        public String pack;
        public String amount;
    }

    public static final class Transaction {
        public String id;
        public String msisdn;
        public String pack;
        public String renew;
        /** pending → unpaid | cancelled. The billing stand-in never charges. */
        public String status;
        public String createdAt;
        public String reportedAt;
    }

    public static final class Comment {
        public String contentId, msisdn, text, at;
    }

    public static final class Feedback {
        public String msisdn, message, at;
    }

    public static final class PushToken {
        public String platform, msisdn, token, deviceId, brand, model, at;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static State load(Path file) throws IOException {
        if (file == null || !Files.exists(file)) return new State();
        State s = Http.GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), State.class);
        return s == null ? new State() : s;
    }

    void save(Path file) throws IOException {
        if (file == null) return;
        Path dir = file.toAbsolutePath().getParent();
        Files.createDirectories(dir);
        Path tmp = Files.createTempFile(dir, "standin-state", ".tmp");
        Files.writeString(tmp, Http.GSON.toJson(this), StandardCharsets.UTF_8);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
