package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Images and web pages: a path ending in .png/.jpg/.jpeg/.gif/.webp gets a small PNG whose
 * colour is derived from the host and path (so different images differ); a path ending in
 * .html/.htm/.do gets a minimal HTML page naming the host and path and the query parameters.
 */
public final class StaticFilesArea implements Area {

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.asList(new Image(), new Page());
    }

    static final class Image implements Endpoint {
        @Override
        public boolean handles(String path) {
            String p = path.toLowerCase();
            return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")
                    || p.endsWith(".gif") || p.endsWith(".webp");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) throws IOException {
            // Every image path gets a generated 32x32 solid-colour PNG whose red, green and blue
            // come from three bytes of the host-plus-path hash, so the extension is ignored: a
            // .jpg or .gif path still answers image/png. A real image server instead returns the
            // stored file with its own bytes, size and type.
            int h = (request.host() + request.path()).hashCode();
            return new Reply(200, "image/png", png(32, 32, (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff));
        }
    }

    static final class Page implements Endpoint {
        @Override
        public boolean handles(String path) {
            String p = path.toLowerCase();
            return p.endsWith(".html") || p.endsWith(".htm") || p.endsWith(".do");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String where = escape(request.host() + request.path());
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + where
                    + "</title></head><body><h1>" + where + "</h1><p>"
                    + escape(request.queryParams().toString()) + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** a solid-colour RGB PNG */
    static byte[] png(int w, int h, int r, int g, int b) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        int32(ihdr, w);
        int32(ihdr, h);
        ihdr.write(8);  // bit depth
        ihdr.write(2);  // colour type: RGB
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
