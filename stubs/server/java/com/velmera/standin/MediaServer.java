// Stand-in for the app's content API server, which can't be had here.
// The media side: a small valid HLS playlist per content (preview open to all, full open for free
// contents or with the token of a paid user's open session), placeholder MPEG-TS segments, generated
// thumbnail images and the share page.
package com.velmera.standin;

import com.velmera.standin.Catalogue.Item;
import com.velmera.standin.Http.Reply;
import com.velmera.standin.Http.Req;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class MediaServer {
    private static final Pattern PLAYLIST = Pattern.compile("/media/([^/]+)/(full|preview)\\.m3u8");
    private static final Pattern SEGMENT = Pattern.compile("/media/([^/]+)/(full|preview)/seg(\\d+)\\.ts");
    private static final Pattern IMAGE = Pattern.compile("/images/([^/]+)\\.png");
    private static final Pattern WATCH = Pattern.compile("/watch/([^/]+)");

    private final ApiStandIn s;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    MediaServer(ApiStandIn s) {
        this.s = s;
    }

    Reply serve(Req r) throws IOException {
        Matcher m;
        if ((m = PLAYLIST.matcher(r.path)).matches()) return playlist(r, m.group(1), m.group(2));
        if ((m = SEGMENT.matcher(r.path)).matches()) return segment(r, m.group(1), m.group(2), Integer.parseInt(m.group(3)));
        if ((m = IMAGE.matcher(r.path)).matches()) {
            if (s.cat.item(m.group(1)) == null) return Reply.error(404, "No such image");
            return new Reply(200, "image/png", images.computeIfAbsent(m.group(1), MediaServer::png));
        }
        if ((m = WATCH.matcher(r.path)).matches() && s.cat.item(m.group(1)) != null) {
            Item it = s.cat.item(m.group(1));
            return Reply.html(200, "<!doctype html><html><body><h2>" + Http.esc(it.name) + "</h2><p>Watch it on Robi Screen."
                    + "</p><p><a href=\"" + s.cat.previewUrl(it) + "\">Preview</a></p></body></html>");
        }
        return Reply.error(404, "Not found");
    }

    private long seconds(Item it, String kind) {
        long len = Math.max(1, s.cat.length(it));
        return "preview".equals(kind) ? Math.min(len, s.cat.config.previewSeconds) : len;
    }

    /** The full stream needs no token for free contents, else a valid token of a user with an active pack. */
    private Reply denied(Req r, Item it, String kind) {
        if (it == null) return Reply.error(404, "No such content");
        if ("preview".equals(kind) || it.free) return null;
        synchronized (s.state) {
            return s.tokenAllowsFullPlay(r.get("token")) ? null : Reply.error(403, "Subscription required");
        }
    }

    private Reply playlist(Req r, String id, String kind) {
        Item it = s.cat.item(id);
        Reply no = denied(r, it, kind);
        if (no != null) return no;
        int seg = s.cat.config.segmentSeconds;
        long total = seconds(it, kind);
        String query = r.get("token").isEmpty() ? "" : "?token=" + r.get("token");
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seg
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i * (long) seg < total; i++) {
            long d = Math.min(seg, total - (long) i * seg);
            sb.append("#EXTINF:").append(d).append(".0,\n").append(kind).append("/seg").append(i).append(".ts").append(query).append('\n');
        }
        sb.append("#EXT-X-ENDLIST\n");
        return new Reply(200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A placeholder segment: two MPEG-TS null packets (valid transport stream, no programme). */
    private Reply segment(Req r, String id, String kind, int index) {
        Item it = s.cat.item(id);
        Reply no = denied(r, it, kind);
        if (no != null) return no;
        if ((long) index * s.cat.config.segmentSeconds >= seconds(it, kind)) return Reply.error(404, "No such segment");
        byte[] ts = new byte[188 * 2];
        Arrays.fill(ts, (byte) 0xFF);
        for (int p = 0; p < ts.length; p += 188) {
            ts[p] = 0x47;
            ts[p + 1] = 0x1F;
            ts[p + 2] = (byte) 0xFF;
            ts[p + 3] = 0x10;
        }
        return new Reply(200, "video/mp2t", ts);
    }

    /** A 320x180 PNG with a diagonal gradient in two colours taken from the content id. */
    static byte[] png(String id) {
        int w = 320, h = 180, hash = id.hashCode();
        int[] a = {hash & 0xFF, (hash >> 8) & 0xFF, (hash >> 16) & 0xFF}, b = {255 - a[1], a[2], 255 - a[0]};
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] line = new byte[1 + w * 3];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++)
                        for (int c = 0; c < 3; c++) {
                            int t = (x + y) * 255 / (w + h);
                            line[1 + x * 3 + c] = (byte) ((a[c] * (255 - t) + b[c] * t) / 255);
                        }
                    z.write(line);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
