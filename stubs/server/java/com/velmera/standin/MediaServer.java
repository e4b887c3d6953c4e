// Stand-in for the app's content API server, which can't be had here.
// The media side: a small valid HLS playlist per content (preview open to all, full open for free
// contents or with the token of a paid user's open session), MPEG-TS segments with a timed
// metadata track, generated thumbnail images and the share page.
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

    /**
     * A segment: an MPEG-TS stream whose only programme carries one ID3 tag a second (a timed
     * metadata track, which players run on their own clock with no decoder), timed from the
     * segment's place in the playlist.
     */
    private Reply segment(Req r, String id, String kind, int index) {
        Item it = s.cat.item(id);
        Reply no = denied(r, it, kind);
        if (no != null) return no;
        int seg = s.cat.config.segmentSeconds;
        long start = (long) index * seg, total = seconds(it, kind);
        if (start >= total) return Reply.error(404, "No such segment");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cc = 0;
        // PAT: programme 1 → PMT on PID 0x1000
        out.writeBytes(tsPacket(0, true, 0, section(0x00, new byte[] {0x00, 0x01, (byte) 0xF0, 0x00})));
        // PMT: no PCR PID, one ID3 stream (type 0x15) on PID 0x100
        out.writeBytes(tsPacket(0x1000, true, 0, section(0x02, new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xF0, 0x00,
                0x15, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00})));
        for (long t = start; t < Math.min(total, start + seg); t++) {
            long pts = (t + 1) * 90_000L;
            byte[] tag = {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0};
            byte[] pes = new byte[14 + tag.length];
            pes[2] = 1;
            pes[3] = (byte) 0xBD;
            pes[4] = (byte) ((pes.length - 6) >> 8);
            pes[5] = (byte) (pes.length - 6);
            pes[6] = (byte) 0x84; // data aligned
            pes[7] = (byte) 0x80; // PTS only
            pes[8] = 5;
            pes[9] = (byte) (0x21 | ((pts >> 29) & 0x0E));
            pes[10] = (byte) (pts >> 22);
            pes[11] = (byte) (0x01 | ((pts >> 14) & 0xFE));
            pes[12] = (byte) (pts >> 7);
            pes[13] = (byte) (0x01 | ((pts << 1) & 0xFE));
            System.arraycopy(tag, 0, pes, 14, tag.length);
            out.writeBytes(tsPacket(0x100, true, cc++ & 0x0F, pes));
        }
        return new Reply(200, "video/mp2t", out.toByteArray());
    }

    /** A PSI section (PAT or PMT) with pointer field, header for id 1 and MPEG-2 CRC. */
    private static byte[] section(int tableId, byte[] body) {
        int len = 5 + body.length + 4;
        byte[] sec = new byte[1 + 3 + len];
        sec[1] = (byte) tableId;
        sec[2] = (byte) (0xB0 | (len >> 8));
        sec[3] = (byte) len;
        sec[5] = 1;
        sec[6] = (byte) 0xC1;
        System.arraycopy(body, 0, sec, 9, body.length);
        int crc = 0xFFFFFFFF;
        for (int i = 1; i < sec.length - 4; i++) {
            crc ^= (sec[i] & 0xFF) << 24;
            for (int b = 0; b < 8; b++) crc = (crc << 1) ^ (crc < 0 ? 0x04C11DB7 : 0);
        }
        for (int i = 0; i < 4; i++) sec[sec.length - 4 + i] = (byte) (crc >>> (24 - 8 * i));
        return sec;
    }

    /** One 188-byte TS packet; a short payload is preceded by adaptation-field stuffing. */
    private static byte[] tsPacket(int pid, boolean start, int cc, byte[] payload) {
        byte[] p = new byte[188];
        p[0] = 0x47;
        p[1] = (byte) ((start ? 0x40 : 0) | (pid >> 8));
        p[2] = (byte) pid;
        int stuff = 184 - payload.length;
        if (pid == 0 || pid == 0x1000) {
            p[3] = (byte) (0x10 | cc);
            System.arraycopy(payload, 0, p, 4, payload.length);
            Arrays.fill(p, 4 + payload.length, 188, (byte) 0xFF);
            return p;
        }
        p[3] = (byte) (0x30 | cc);
        p[4] = (byte) (stuff - 1);
        if (stuff > 1) {
            p[5] = 0;
            Arrays.fill(p, 6, 4 + stuff, (byte) 0xFF);
        }
        System.arraycopy(payload, 0, p, 4 + stuff, payload.length);
        return p;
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
