// Stand-in for the app's content API server, which can't be had here.
// Browsing and the player: home/category rows, see all, search, details, similar items, series,
// my list, ratings, comments and play positions.
package com.velmera.standin;

import com.velmera.standin.Catalogue.Item;
import com.velmera.standin.Http.Reply;
import com.velmera.standin.Http.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.velmera.standin.Http.obj;

final class BrowseApi {
    private final ApiStandIn s;
    private final Catalogue cat;

    BrowseApi(ApiStandIn s) {
        this.s = s;
        this.cat = s.cat;
        s.route("GET", "fetchHomeContent", this::home);
        s.route("GET", "getSeeAllList", this::seeAll);
        s.route("GET", "searchContent", this::search);
        s.route("GET", "getContentDetails", this::details);
        s.route("GET", "getSimilarItem", this::similar);
        s.route("GET", "getDramaSerial", this::serial);
        s.route("GET", "getMyList", this::myList);
        s.route("POST", "addMyList", r -> listChange(r, true));
        s.route("POST", "removeFromMyList", r -> listChange(r, false));
        s.route("POST", "addRating", this::rating);
        s.route("POST", "addComment", this::comment);
        s.route("POST", "postPlayTime", r -> playTime(r, false));
        s.route("POST", "postPrevTime", r -> playTime(r, true));
    }

    private Map<String, Object> page(String catname, List<Item> all, int page, State.User u) {
        return obj("catname", catname, "pagelimit", cat.pages(all.size()),
                "contents", cat.cards(Catalogue.page(all, page, cat.config.pageSize), u));
    }

    /** fetchHomeContent: pageType "home" → home rows; "category" + reqPageId → that category's rows. */
    private Reply home(Req r) {
        State.User u = s.user(r.msisdn());
        if ("home".equals(r.get("pageType"))) return Reply.json(cat.rows(null, u));
        String code = r.get("reqPageId");
        if ("category".equals(r.get("pageType")) && cat.category(code) != null) return Reply.json(cat.rows(code, u));
        return Reply.error(404, "No such page");
    }

    private Reply seeAll(Req r) {
        String code = r.get("catCode");
        return Reply.json(page(cat.seeAllName(code), cat.seeAll(code, s.user(r.msisdn())), r.intParam("page", 1), s.user(r.msisdn())));
    }

    private Reply search(Req r) {
        String k = r.get("keyword");
        List<Item> hits = k.isEmpty() ? new ArrayList<>() : cat.search(k);
        return Reply.json(page("Search results", hits, r.intParam("page", 1), s.user(r.msisdn())));
    }

    private Reply similar(Req r) {
        String code = r.get("catCode");
        State.User u = s.user(r.msisdn());
        return Reply.json(page(cat.seeAllName(code), cat.seeAll(code, u), r.intParam("page", 1), u));
    }

    /** getContentDetails: one content with its HLS URLs and this user's my-list state, rating and position. */
    private Reply details(Req r) {
        Item it = cat.item(r.get("contentId"));
        if (it == null) return Reply.error(404, "No such content");
        State.User u = s.user(r.msisdn());
        State.Position p = u == null ? null : u.positions.get(it.id);
        Item series = it.series == null ? null : cat.item(it.series);
        long len = cat.length(it);
        return Reply.json(List.of(obj("id", it.id, "name", it.name, "info", it.info, "length", Catalogue.clock(len),
                "type", it.type, "genre", it.genre, "released", it.released, "performer", it.performer,
                "catcode", Catalogue.catcode(it), "cp", it.cp, "length2", (len + 59) / 60 + " min",
                "freecontent", it.free ? 1 : 0, "urlpreview", cat.previewUrl(it), "url", cat.fullUrl(it),
                "image_location", cat.imageUrl(it), "sharable", s.baseUrl() + "/watch/" + it.id,
                "playposition", (int) (p == null ? 0 : p.position), "rating", rating(it, u),
                "mylist", u != null && u.myList.contains(it.id) ? 1 : 0,
                "episode", it.series == null ? "" : String.valueOf(it.episode),
                "serialname", series == null ? "" : series.name, "episodelist", it.series == null ? "" : it.series)));
    }

    /** The user's own rating, else the average of all users' ratings, else the catalogue's; as "x.x/5". */
    private String rating(Item it, State.User u) {
        Double own = u == null ? null : u.ratings.get(it.id);
        if (own != null) return String.format("%.1f/5", own);
        double sum = 0;
        int n = 0;
        for (State.User x : s.state.users.values()) {
            Double v = x.ratings.get(it.id);
            if (v != null) {
                sum += v;
                n++;
            }
        }
        return String.format("%.1f/5", n > 0 ? sum / n : it.rating);
    }

    /** getDramaSerial: the episodes of a series (an episode id gives its series), plus other series. */
    private Reply serial(Req r) {
        Item it = cat.item(r.get("contentId"));
        if (it != null && it.series != null) it = cat.item(it.series);
        if (it == null || !it.isSeries()) return Reply.error(404, "No such series");
        List<Map<String, Object>> eps = new ArrayList<>();
        for (Item e : cat.episodes(it.id)) {
            String full = cat.fullUrl(e), preview = cat.previewUrl(e);
            eps.add(obj("mediaid", e.id, "title", e.name, "duration", Catalogue.clock(e.lengthinsec), "cp", e.cp,
                    "isfree", e.free ? "1" : "0", "paidurl", full, "freeurl", e.free ? full : preview,
                    "previewurl", preview, "image", cat.imageUrl(e)));
        }
        if (eps.isEmpty()) return Reply.error(404, "Series has no episodes");
        List<Map<String, Object>> similar = new ArrayList<>();
        for (Item o : cat.seriesOf(null))
            if (!o.id.equals(it.id))
                similar.add(obj("contentid", o.id, "name", o.name, "contenttype", o.type, "image_location", cat.imageUrl(o),
                        "duration", Catalogue.clock(cat.length(o)), "catcode", Catalogue.catcode(o)));
        return Reply.json(obj("dramaname", it.name, "episodelist", eps, "similartitle", "More series", "similar", similar));
    }

    private Reply myList(Req r) {
        State.User u = s.user(r.msisdn());
        List<Item> items = new ArrayList<>();
        if (u != null) for (String id : u.myList) if (cat.item(id) != null) items.add(cat.item(id));
        return Reply.json(page("My List", items, r.intParam("page", 1), u));
    }

    /** Checks user and content; null when both are known. */
    private Reply unknown(State.User u, Item it) {
        if (u == null) return Reply.error(403, "Please log in first");
        return it == null ? Reply.error(404, "No such content") : null;
    }

    /** addMyList / removeFromMyList: the user's list, newest first. */
    private Reply listChange(Req r, boolean add) throws Exception {
        State.User u = s.user(r.msisdn());
        Item it = cat.item(r.get("contentId"));
        Reply bad = unknown(u, it);
        if (bad != null) return bad;
        u.myList.remove(it.id);
        if (add) u.myList.add(0, it.id);
        s.save();
        return Reply.json(obj("result", "success"));
    }

    private Reply rating(Req r) throws Exception {
        State.User u = s.user(r.msisdn());
        Item it = cat.item(r.get("contentId"));
        Reply bad = unknown(u, it);
        if (bad != null) return bad;
        double v;
        try {
            v = Double.parseDouble(r.get("rating"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "Bad rating");
        }
        if (v < 0 || v > 5) return Reply.error(400, "Rating must be 0 to 5");
        u.ratings.put(it.id, v);
        s.save();
        return Reply.json(obj("result", "success", "rating", rating(it, u)));
    }

    /** addComment: stored with the user and the content. */
    private Reply comment(Req r) throws Exception {
        State.User u = s.user(r.msisdn());
        Item it = cat.item(r.get("contentId"));
        Reply bad = unknown(u, it);
        if (bad != null) return bad;
        if (r.get("comment").isEmpty()) return Reply.error(400, "Empty comment");
        State.Comment c = new State.Comment();
        c.contentId = it.id;
        c.msisdn = u.msisdn;
        c.text = r.get("comment");
        c.at = State.now();
        s.state.comments.add(c);
        s.save();
        return Reply.json(obj("result", "success"));
    }

    /** postPlayTime / postPrevTime: position and seconds watched (full play or preview) per user and content. */
    private Reply playTime(Req r, boolean preview) throws Exception {
        State.User u = s.user(r.msisdn());
        Item it = cat.item(r.get("contentId"));
        Reply bad = unknown(u, it);
        if (bad != null) return bad;
        long position = Math.max(0, r.intParam("position", 0)), played = Math.max(0, r.intParam("playTime", 0));
        State.Position p = u.positions.computeIfAbsent(it.id, k -> new State.Position());
        if (preview) {
            p.previewPosition = position;
            p.previewTime = played;
        } else {
            p.position = position;
            p.playTime = played;
            p.updatedMs = System.currentTimeMillis();
        }
        s.save();
        return Reply.json(obj("result", "success"));
    }
}
