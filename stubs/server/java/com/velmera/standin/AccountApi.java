// Stand-in for the app's content API server, which can't be had here.
// Accounts: number lookup, sign-up, password reset, login sessions, logout, push tokens,
// feedback and info pages.
package com.velmera.standin;

import com.velmera.standin.Http.Reply;
import com.velmera.standin.Http.Req;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static com.velmera.standin.Http.obj;

final class AccountApi {
    private static final Pattern NUMBER = Pattern.compile("\\+?[0-9]{10,15}");
    private static final String BLOCKED_TEXT = "You are signed in from another device, please sign out that device";
    static final SecureRandom RANDOM = new SecureRandom();

    private final ApiStandIn s;

    AccountApi(ApiStandIn s) {
        this.s = s;
        s.route("POST", "userLoginToken", this::login);
        s.route("POST", "signUp", this::signUp);
        s.route("POST", "forgotPassword", this::forgotPassword);
        s.route("POST", "deviceLogOut", this::logout);
        s.route("POST", "sendFirebaseGCMid", this::pushToken);
        s.route("POST", "sendFeedback", this::feedback);
        s.route("GET", "getInfo", this::info);
    }

    static String countryOf(String msisdn) {
        return msisdn.startsWith("+60") || (msisdn.startsWith("60") && msisdn.length() == 11) ? "MY" : "BD";
    }

    static String hexToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String newPassword() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    /**
     * The number-lookup answer (GET /msisdn/getMsisdn): the setting standin.msisdn, or "" when none;
     * infotext explains when the number is not one the app accepts (13 digits BD, 12 of [0-9+] MY).
     */
    Reply lookup(Req r) {
        String msisdn = s.lookupMsisdn();
        Catalogue.Config c = s.cat.config;
        boolean found = !msisdn.isEmpty();
        return Reply.json(List.of(obj("msisdn", msisdn, "network", found ? 1 : 0, "hlr", found ? c.hlr : "",
                "hlrurl", c.hlrurl.isEmpty() ? s.baseUrl() + "/msisdn/hlr" : c.hlrurl,
                "cc", found ? countryOf(msisdn) : c.defaultCc, "ip", "127.0.0.1", "promotion", 0, "promourl", "",
                "promotexturl", "", "showad", 0, "infotext", msisdn.matches("[0-9]{13}|[0-9+]{12}") ? "" : c.lookupInfotext)));
    }

    // ---- login ----

    /**
     * userLoginToken. Empty msisdn = guest; empty password with hasPin "yes" = the looked-up number
     * (created on first use); otherwise msisdn + password must match. concurrent is 1 (the app's
     * PlayerActivity blocks playback on 1) for a device whose session another device took over.
     */
    private Reply login(Req r) throws Exception {
        String msisdn = r.msisdn(), password = r.get("password"), device = r.get("deviceId");
        if (msisdn.isEmpty()) return Reply.json(List.of(loginReply(null, "", "fail", "", 0, "guest")));
        State.User u = s.state.users.get(msisdn);
        boolean viaLookup = password.isEmpty() && "yes".equalsIgnoreCase(r.get("hasPin"))
                && msisdn.equals(s.lookupMsisdn());
        if (viaLookup && u == null) {
            u = newUser(msisdn);
            s.state.users.put(msisdn, u);
        }
        boolean ok = u != null && (viaLookup || (!password.isEmpty() && password.equals(u.password)));
        if (!ok) return Reply.json(List.of(loginReply(u, msisdn, "fail", "", 0, "")));

        State.Session mine = u.sessions.get(device);
        boolean othersActive = false;
        for (State.Session other : u.sessions.values())
            if (!other.deviceId.equals(device) && !other.displaced) othersActive = true;
        int concurrent = 0;
        if (mine != null && mine.displaced && othersActive) {
            concurrent = 1; // another device took this account over; it must sign out first
        } else {
            for (State.Session other : u.sessions.values()) if (!other.deviceId.equals(device)) other.displaced = true;
            if (mine == null) {
                mine = new State.Session();
                mine.deviceId = device;
                u.sessions.put(device, mine);
            }
            mine.displaced = false;
        }
        String token = hexToken();
        mine.brand = r.get("brand");
        mine.model = r.get("model");
        mine.sdkVersion = r.get("sdkVersion");
        mine.loginAt = State.now();
        mine.tokens.add(token);
        while (mine.tokens.size() > 10) mine.tokens.remove(0);
        s.save();
        return Reply.json(List.of(loginReply(u, msisdn, "success", token, concurrent, "")));
    }

    private Map<String, Object> loginReply(State.User u, String msisdn, String result, String token, int concurrent, String extra) {
        Catalogue.Config c = s.cat.config;
        boolean ok = "success".equals(result);
        boolean play = ok && u.hasActivePack();
        Catalogue.Pack pack = play ? s.cat.pack(u.packCode) : null;
        return obj("result", result, "msisdn", msisdn, "token", token,
                "packcode", play ? u.packCode : State.NO_PACK, "packname", pack != null ? pack.pack_name : "",
                "packtext", ok ? SubscriptionApi.packText(s.cat, u) : "", "play", play ? 1 : 0,
                "concurrent", concurrent, "concurrenttext", concurrent == 1 ? BLOCKED_TEXT : "",
                "currentversion", c.currentversion, "currentversionairtel", c.currentversion, "currentversionios", c.currentversion,
                "enforce", c.enforce, "enforcetext", c.enforcetext,
                "cc", u != null ? u.cc : c.defaultCc, "consent", c.consent, "consenttext", "",
                "consenturl", s.baseUrl() + "/pages/consent", "audioad", c.audioad, "showad", 0, "extrainfo", extra);
    }

    private static State.User newUser(String msisdn) {
        State.User u = new State.User();
        u.msisdn = msisdn;
        u.password = newPassword();
        u.cc = countryOf(msisdn);
        u.createdAt = State.now();
        return u;
    }

    // ---- sign-up, password, logout ----

    private Reply signUp(Req r) throws Exception {
        String msisdn = r.msisdn();
        if (!NUMBER.matcher(msisdn).matches()) return Reply.json(obj("message", "Please enter a valid mobile number"));
        if (s.state.users.containsKey(msisdn))
            return Reply.json(obj("message", "This number is already registered. Please log in, or use Forgot password."));
        State.User u = newUser(msisdn);
        s.state.users.put(msisdn, u);
        s.save();
        return Reply.json(obj("message", "Registration successful. Your password is " + u.password));
    }

    private Reply forgotPassword(Req r) throws Exception {
        State.User u = s.state.users.get(r.msisdn());
        if (u == null) return Reply.json(obj("message", "This number is not registered. Please sign up first."));
        u.password = newPassword();
        s.save();
        return Reply.json(obj("message", "Your new password is " + u.password));
    }

    /** deviceLogOut: ends this device's session; a device it had blocked may then log in again. */
    private Reply logout(Req r) throws Exception {
        State.User u = s.state.users.get(r.msisdn());
        if (u == null)
            return Reply.json(List.of(obj("result", "fail", "changetext", "This number is not registered", "msisdn", r.msisdn(), "packtext", "")));
        u.sessions.remove(r.get("deviceId"));
        s.save();
        return Reply.json(List.of(obj("result", "success", "changetext", "You have been logged out",
                "msisdn", u.msisdn, "packtext", SubscriptionApi.packText(s.cat, u))));
    }

    // ---- push token, feedback, info ----

    private Reply pushToken(Req r) throws Exception {
        String token = r.get("token");
        if (token.isEmpty()) return Reply.json(List.of(obj("result", "fail")));
        s.state.pushTokens.removeIf(x -> x.deviceId.equals(r.get("deviceId")));
        State.PushToken t = new State.PushToken();
        t.platform = r.get("platform");
        t.msisdn = r.msisdn();
        t.token = token;
        t.deviceId = r.get("deviceId");
        t.brand = r.get("brand");
        t.model = r.get("model");
        t.at = State.now();
        s.state.pushTokens.add(t);
        s.save();
        return Reply.json(List.of(obj("result", "success")));
    }

    private Reply feedback(Req r) throws Exception {
        String message = r.get("message");
        if (message.isEmpty()) return Reply.error(400, "Empty message");
        State.Feedback f = new State.Feedback();
        f.msisdn = r.msisdn();
        f.message = message;
        f.at = State.now();
        s.state.feedback.add(f);
        s.save();
        return Reply.json(obj("result", "success", "message", "Thanks for your feedback"));
    }

    private Reply info(Req r) throws Exception {
        String html = s.cat.infoPage(r.get("type"));
        return html == null ? Reply.error(404, "No such page") : Reply.json(obj("details", html));
    }

    /** GET /pages/TYPE: an info page as a plain web page (the consent URL points here). */
    Reply page(String type) throws Exception {
        String html = s.cat.infoPage(type);
        return html == null ? Reply.html(404, "<p>No such page</p>")
                : Reply.html(200, "<!doctype html><html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>");
    }
}
