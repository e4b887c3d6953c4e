// Stand-in for the app's content API server, which can't be had here.
// Packages, subscription history, unsubscribe, and the SDP charging gateway's stand-in pages.
// Charging is billing: this gateway never charges, every transaction ends unpaid (or cancelled),
// and nothing here activates a pack.
package com.velmera.standin;

import com.velmera.standin.Http.Reply;
import com.velmera.standin.Http.Req;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.velmera.standin.Http.esc;
import static com.velmera.standin.Http.obj;

final class SubscriptionApi {
    private final ApiStandIn s;

    SubscriptionApi(ApiStandIn s) {
        this.s = s;
        s.route("GET", "getPackage", this::packages);
        s.route("POST", "getSDP", this::sdp);
        s.route("POST", "updateSubStatus", this::updateStatus);
        s.route("POST", "unSubscribe", this::unsubscribe);
        s.route("GET", "myAccount", this::account);
    }

    static String packText(Catalogue cat, State.User u) {
        if (u == null || !u.hasActivePack()) return "You have no active pack";
        Catalogue.Pack p = cat.pack(u.packCode);
        String name = p == null ? u.packCode : p.pack_name + " (BDT " + p.price + ", " + p.validity + ")";
        return "Active pack: " + name + (u.packExpiresAt > 0 ? ", until " + new Date(u.packExpiresAt) : "");
    }

    /** getPackage: every pack; the user's active one carries reg_msg "Your current pack" (the app marks it by packcode). */
    private Reply packages(Req r) {
        State.User u = s.user(r.msisdn());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Catalogue.Pack p : s.cat.packs) {
            boolean current = u != null && u.hasActivePack() && u.packCode.equals(p.sub_pack);
            list.add(obj("id", p.id, "pack_name", p.pack_name, "sub_pack", p.sub_pack, "isfree", "0",
                    "sub_text", p.price + "(" + p.description + ")", "reg_msg", current ? "Your current pack" : p.reg_msg,
                    "msisdn", r.msisdn()));
        }
        return Reply.json(obj("subschemes", list));
    }

    private static Map<String, Object> subReply(String response, int play, String url, String user, String detail) {
        return obj("userinfo", user, "response", response, "userdetail", detail, "play", play, "url", url);
    }

    /** getSDP: opens a transaction and answers with the gateway page's URL on this server. */
    private Reply sdp(Req r) throws Exception {
        State.User u = s.user(r.msisdn());
        Catalogue.Pack p = s.cat.pack(r.get("subPack"));
        if (u == null) return Reply.json(List.of(subReply("Please log in first", 0, "", "", "")));
        if (p == null) return Reply.json(List.of(subReply("Unknown pack", 0, "", u.msisdn, "")));
        if (u.hasActivePack())
            return Reply.json(List.of(subReply("You already have an active pack. Unsubscribe it first.", 1, "", u.msisdn, "")));
        State.Transaction t = new State.Transaction();
        t.id = "TX" + AccountApi.hexToken().substring(0, 12).toUpperCase();
        t.msisdn = u.msisdn;
        t.pack = p.sub_pack;
        t.renew = "0".equals(r.get("renewType")) ? "auto" : "once";
        t.status = "pending";
        t.createdAt = State.now();
        s.state.transactions.put(t.id, t);
        s.save();
        return Reply.json(List.of(subReply("Please confirm the payment on the gateway page", 0,
                s.baseUrl() + "/sdp/gateway?tx=" + t.id, u.msisdn, p.pack_name)));
    }

    /** Ends a pending transaction (unpaid or cancelled) and writes it into the user's history. */
    private void close(State.Transaction t, String status) throws Exception {
        if (!"pending".equals(t.status)) return;
        t.status = status;
        State.User u = s.state.users.get(t.msisdn);
        Catalogue.Pack p = s.cat.pack(t.pack);
        if (u != null)
            u.log("unpaid".equals(status) ? "Payment not completed (not charged)" : "Payment cancelled", p == null ? t.pack : p.pack_name);
        s.save();
    }

    /** updateSubStatus: records the app's report; the pack stays inactive (the gateway never charges). */
    private Reply updateStatus(Req r) throws Exception {
        State.Transaction t = s.state.transactions.get(r.get("transactionId"));
        if (t == null) return Reply.json(404, obj("result", "fail", "response", "Unknown transaction"));
        t.reportedAt = State.now();
        if ("pending".equals(t.status)) close(t, "unpaid");
        else s.save();
        State.User u = s.state.users.get(t.msisdn);
        return Reply.json(obj("result", "fail", "response", "Payment not completed. No pack was activated.",
                "status", t.status, "play", u != null && u.hasActivePack() ? 1 : 0));
    }

    private Reply unsubscribe(Req r) throws Exception {
        State.User u = s.user(r.msisdn());
        if (u == null) return Reply.json(List.of(obj("userinfo", 0, "response", "This number is not registered", "userdetail", "", "play", 0)));
        if (!u.hasActivePack())
            return Reply.json(List.of(obj("userinfo", 1, "response", "You have no active pack", "userdetail", u.msisdn, "play", 0)));
        Catalogue.Pack p = s.cat.pack(u.packCode);
        String name = p == null ? u.packCode : p.pack_name;
        u.packCode = State.NO_PACK;
        u.packExpiresAt = 0;
        u.log("Unsubscribed", name);
        s.save();
        return Reply.json(List.of(obj("userinfo", 1, "response", "Your " + name + " has been cancelled", "userdetail", u.msisdn, "play", 0)));
    }

    private Reply account(Req r) {
        State.User u = s.user(r.msisdn());
        return Reply.json(obj("subscriptionlog", u == null ? new ArrayList<>() : u.history));
    }

    // ---- the gateway's pages (GET /sdp/...) ----

    private static String page(String title, String body, String refreshTo) {
        return "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + (refreshTo == null ? "" : "<meta http-equiv=\"refresh\" content=\"3;url=" + esc(refreshTo) + "\">")
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    /**
     * /sdp/gateway?tx=ID: the confirm page. Confirm leads to /sdp/asia/charge?aocTransID=ID&… (the
     * "asia" link with aocTransID that SdpWebViewActivity reports, with the cnfmResult/transactionId
     * parameters SDPGETWayActivity reads), which ends unpaid and returns to a "portal.example" link
     * (SdpWebViewActivity closes on it). Cancel goes straight to that link.
     */
    Reply gateway(Req r) throws Exception {
        String path = r.path;
        String id = path.endsWith("/gateway") ? r.get("tx") : r.get("aocTransID");
        State.Transaction t = s.state.transactions.get(id);
        if (t == null) return Reply.html(404, page("Unknown transaction", "<p>This payment request does not exist.</p>", null));
        String back = s.baseUrl() + "/sdp/portal.example/return?aocTransID=" + t.id;
        Catalogue.Pack p = s.cat.pack(t.pack);
        if (path.endsWith("/gateway")) {
            String charge = s.baseUrl() + "/sdp/asia/charge?aocTransID=" + t.id + "&transactionId=" + t.id
                    + "&cnfmResult=1&resultCode=1001&isDoubleConfrim=0";
            String body = "<p>Number: " + esc(t.msisdn) + "</p><p>Pack: " + esc(p == null ? t.pack : p.pack_name)
                    + (p == null ? "" : " &mdash; BDT " + esc(p.price) + ", " + esc(p.validity))
                    + "</p><p>Renewal: " + ("auto".equals(t.renew) ? "automatic" : "none") + "</p>"
                    + ("pending".equals(t.status) ? "<p><a id=\"confirm\" href=\"" + esc(charge) + "\">Confirm payment</a></p>"
                    + "<p><a id=\"cancel\" href=\"" + esc(back + "&cancel=1") + "\">Cancel</a></p>"
                    : "<p>This request is closed (" + t.status + ").</p><p><a href=\"" + esc(back) + "\">Back to the app</a></p>");
            return Reply.html(200, page("Confirm subscription", body, null));
        }
        if (path.endsWith("/asia/charge")) {
            close(t, "unpaid");
            return Reply.html(200, page("Payment not completed", "<p>Result code 1001: the charge did not go through. "
                    + "Nothing was charged and no pack was activated.</p><p><a id=\"back\" href=\"" + esc(back)
                    + "\">Back to the app</a></p>", back));
        }
        if (path.endsWith("/return")) {
            if ("1".equals(r.get("cancel"))) close(t, "cancelled");
            return Reply.html(200, page("Returning to the app", "<p>Transaction " + esc(t.id) + ": " + esc(t.status) + ".</p>", null));
        }
        return Reply.html(404, page("Not found", "", null));
    }
}
