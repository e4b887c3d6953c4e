// Stand-in for the app's content API server, which can't be had here.
// The stand-in's read-only data (stubs/server/data): contents, categories, row layouts, packages,
// settings and info pages, plus the JSON shapes the app's list and row models read.
package com.velmera.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import static com.velmera.standin.Http.obj;

final class Catalogue {
    static final String SERIES = "newdramaserial";

    static final class Category {
        String code, name;
    }

    static final class Item {
        String id, name, category, type = "video", series, genre = "", cp = "", info = "", image, released = "", performer = "";
        int episode;
        long lengthinsec;
        boolean free;
        double rating;

        boolean isSeries() {
            return SERIES.equals(type);
        }
    }

    static final class Row {
        String catcode, catname = "", contentviewtype, contenttype = "video", source, category, order;
        List<String> items;
        int limit;
    }

    static final class Pack {
        String id, pack_name, sub_pack, price, validity, description, reg_msg = "";
    }

    static final class Config {
        int pageSize = 10, currentversion = 1, enforce = 0, consent = 0, previewSeconds = 30, segmentSeconds = 10;
        boolean audioad = false;
        String enforcetext = "", defaultCc = "BD", lookupInfotext = "", hlr = "", hlrurl = "";
    }

    private static final class CatalogueFile {
        List<Category> categories = new ArrayList<>();
        List<Item> contents = new ArrayList<>();
    }

    private static final class RowsFile {
        List<Row> home = new ArrayList<>();
        List<Row> category = new ArrayList<>();
    }

    private static final class PacksFile {
        List<Pack> packages = new ArrayList<>();
    }

    private static final Pattern PAGE_NAME = Pattern.compile("[a-z_]{1,40}");

    final String base;
    final Config config;
    final List<Category> categories;
    final Map<String, Item> items = new LinkedHashMap<>();
    final List<Row> homeRows, categoryRows;
    final List<Pack> packs;
    private final Path infoDir;

    Catalogue(Path dataDir, String base) throws IOException {
        this.base = base;
        config = read(dataDir.resolve("config.json"), Config.class);
        CatalogueFile cf = read(dataDir.resolve("catalogue.json"), CatalogueFile.class);
        categories = cf.categories;
        for (Item it : cf.contents) items.put(it.id, it);
        RowsFile rf = read(dataDir.resolve("rows.json"), RowsFile.class);
        homeRows = rf.home;
        categoryRows = rf.category;
        packs = read(dataDir.resolve("packages.json"), PacksFile.class).packages;
        infoDir = dataDir.resolve("info");
    }

    private static <T> T read(Path p, Class<T> type) throws IOException {
        return Http.GSON.fromJson(Files.readString(p, StandardCharsets.UTF_8), type);
    }

    // ---- look-ups ----

    Item item(String id) {
        return id == null ? null : items.get(id);
    }

    Category category(String code) {
        for (Category c : categories) if (c.code.equals(code)) return c;
        return null;
    }

    String categoryName(String code) {
        Category c = category(code);
        return c == null ? "" : c.name;
    }

    Pack pack(String subPack) {
        for (Pack p : packs) if (p.sub_pack.equals(subPack)) return p;
        return null;
    }

    /** Single videos (not series, not episodes) of a category, or of all categories when code is null. */
    List<Item> singles(String code) {
        List<Item> out = new ArrayList<>();
        for (Item it : items.values())
            if (!it.isSeries() && it.series == null && (code == null || code.equals(it.category))) out.add(it);
        return out;
    }

    List<Item> seriesOf(String code) {
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) if (it.isSeries() && (code == null || code.equals(it.category))) out.add(it);
        return out;
    }

    List<Item> episodes(String seriesId) {
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) if (seriesId.equals(it.series)) out.add(it);
        out.sort(Comparator.comparingInt(i -> i.episode));
        return out;
    }

    List<Item> search(String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) if (it.name.toLowerCase(Locale.ROOT).contains(k)) out.add(it);
        return out;
    }

    /** HTML of an info page (data/info/TYPE.html), or null when there is none. */
    String infoPage(String type) throws IOException {
        if (!PAGE_NAME.matcher(type).matches()) return null;
        Path p = infoDir.resolve(type + ".html");
        return Files.isRegularFile(p) ? Files.readString(p, StandardCharsets.UTF_8) : null;
    }

    // ---- rows ----

    /** Resolves a row's items. code is the category of a category page (null on home). */
    List<Item> resolve(Row row, String code, State.User user) {
        String cat = row.category == null ? code : row.category.replace("{code}", code == null ? "" : code);
        List<Item> out = new ArrayList<>();
        switch (row.source == null ? "category" : row.source) {
            case "items":
                for (String id : row.items) if (item(id) != null) out.add(item(id));
                break;
            case "series":
                out.addAll(seriesOf(cat));
                break;
            case "free":
                for (Item it : singles(cat)) if (it.free) out.add(it);
                break;
            case "continue":
                out.addAll(continueWatching(user, cat));
                break;
            default:
                out.addAll(singles(cat));
        }
        if ("rating".equals(row.order)) out.sort(Comparator.comparingDouble((Item i) -> -i.rating));
        if ("reverse".equals(row.order)) java.util.Collections.reverse(out);
        return row.limit > 0 && out.size() > row.limit ? new ArrayList<>(out.subList(0, row.limit)) : out;
    }

    /** Contents the user left part-way through a full play, most recent first. */
    List<Item> continueWatching(State.User user, String code) {
        List<Item> out = new ArrayList<>();
        if (user == null) return out;
        List<Map.Entry<String, State.Position>> list = new ArrayList<>(user.positions.entrySet());
        list.sort(Comparator.comparingLong(e -> -e.getValue().updatedMs));
        for (Map.Entry<String, State.Position> e : list) {
            Item it = item(e.getKey());
            long pos = e.getValue().position;
            if (it != null && pos > 0 && pos < it.lengthinsec && (code == null || code.equals(it.category))) out.add(it);
        }
        return out;
    }

    /** The row groups of the home page (code null) or of one category page. Empty continue/series rows are left out. */
    List<Map<String, Object>> rows(String code, State.User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        Category c = code == null ? null : category(code);
        for (Row row : code == null ? homeRows : categoryRows) {
            List<Item> list = resolve(row, code, user);
            if (list.isEmpty() && ("continue".equals(row.source) || "series".equals(row.source))) continue;
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Item it : list) cards.add(card(it, user));
            String name = row.catname.replace("{name}", c == null ? "" : c.name);
            String catcode = row.catcode.replace("{code}", code == null ? "" : code);
            out.add(obj("catcode", catcode, "catname", name, "contenttype", row.contenttype,
                    "contentviewtype", row.contentviewtype, "dt", State.now(), "tc", String.valueOf(list.size()),
                    "contents", cards));
        }
        return out;
    }

    /** What "see all" of a row code lists: a category, all series, or a home/category row's items. */
    List<Item> seeAll(String catCode, State.User user) {
        if (category(catCode) != null) return singles(catCode);
        if (SERIES.equals(catCode)) return seriesOf(null);
        for (Row row : homeRows) if (row.catcode.equals(catCode)) return resolve(row, null, user);
        return new ArrayList<>();
    }

    String seeAllName(String catCode) {
        if (category(catCode) != null) return categoryName(catCode);
        for (Row row : homeRows) if (row.catcode.equals(catCode)) return row.catname;
        return SERIES.equals(catCode) ? "Series" : "";
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    int pages(int count) {
        return (count + config.pageSize - 1) / config.pageSize;
    }

    // ---- JSON shapes ----

    String imageUrl(Item it) {
        if (it.image == null) return base + "/images/" + it.id + ".png";
        return it.image.startsWith("/") ? base + it.image : it.image;
    }

    String fullUrl(Item it) {
        return base + "/media/" + it.id + "/full.m3u8";
    }

    String previewUrl(Item it) {
        return base + "/media/" + it.id + "/preview.m3u8";
    }

    /** The category code the app gets for an item: series open the player's series view by it. */
    static String catcode(Item it) {
        return it.isSeries() ? SERIES : it.category;
    }

    long length(Item it) {
        if (!it.isSeries()) return it.lengthinsec;
        long sum = 0;
        for (Item e : episodes(it.id)) sum += e.lengthinsec;
        return sum;
    }

    static String clock(long sec) {
        return sec >= 3600 ? String.format("%d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60)
                : String.format("%d:%02d", sec / 60, sec % 60);
    }

    /**
     * One item as every list model reads it (home rows, see all, search, similar, my list): the
     * union of their keys, all non-null. playposition/watched come from the user's full play.
     */
    Map<String, Object> card(Item it, State.User user) {
        State.Position p = user == null ? null : user.positions.get(it.id);
        long len = length(it);
        String img = imageUrl(it);
        return obj("contentid", it.id, "name", it.name, "catcode", catcode(it), "catname", categoryName(it.category),
                "cp", it.cp, "genre", it.genre, "type", it.type, "duration", clock(len), "length", clock(len),
                "lengthinsec", len, "image_location", img, "image_location_ssl", img, "url", fullUrl(it),
                "isfree", it.free ? "1" : "0", "size", (int) (len / 10), "playposition", String.valueOf(p == null ? 0 : p.position),
                "watched", (int) (p == null ? 0 : p.playTime), "epcount", String.valueOf(it.isSeries() ? episodes(it.id).size() : 0),
                "Information_in_YouTube", "");
    }

    List<Map<String, Object>> cards(List<Item> list, State.User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Item it : list) out.add(card(it, user));
        return out;
    }
}
