// Stand-in for com.android.internal.http.multipart.Part (Android's internal copy of the
// commons-httpclient multipart classes), which is not on the public class path. It writes a real
// multipart/form-data body (RFC 7578) with a fixed boundary.
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public abstract class Part {
    private static final String BOUNDARY = "----------------314159265358979323846";
    static final Charset ASCII = Charset.forName("US-ASCII");
    static final byte[] CRLF = "\r\n".getBytes(ASCII);
    static final byte[] DASHES = "--".getBytes(ASCII);

    /** The boundary written between parts; the request's Content-Type names the same one. */
    public static String getBoundary() {
        return BOUNDARY;
    }

    private final String name;
    private final String contentType;
    private final String charSet;

    protected Part(String name, String contentType, String charSet) {
        if (name == null) {
            throw new IllegalArgumentException("Part name may not be null");
        }
        this.name = name;
        this.contentType = contentType;
        this.charSet = charSet;
    }

    public String getName() {
        return name;
    }

    /** Extra text for the Content-Disposition line after the name, e.g. a file name. */
    protected String dispositionExtra() {
        return "";
    }

    protected abstract void sendData(OutputStream out) throws IOException;

    void send(OutputStream out) throws IOException {
        out.write(DASHES);
        out.write(BOUNDARY.getBytes(ASCII));
        out.write(CRLF);
        // This stub writes the name and file name as UTF-8. The commons-httpclient Part writes
        // them as ASCII bytes, so non-ASCII characters come out differently.
        out.write(("Content-Disposition: form-data; name=\"" + name + "\"" + dispositionExtra()).getBytes("UTF-8"));
        out.write(CRLF);
        if (contentType != null) {
            String type = "Content-Type: " + contentType + (charSet != null ? "; charset=" + charSet : "");
            out.write(type.getBytes(ASCII));
            out.write(CRLF);
        }
        out.write("Content-Transfer-Encoding: ".getBytes(ASCII));
        out.write((this instanceof FilePart ? "binary" : "8bit").getBytes(ASCII));
        out.write(CRLF);
        out.write(CRLF);
        sendData(out);
        out.write(CRLF);
    }

    /** Writes all parts and the closing boundary. */
    public static void sendParts(OutputStream out, Part[] parts) throws IOException {
        if (parts == null) {
            throw new IllegalArgumentException("Parts may not be null");
        }
        for (Part part : parts) {
            part.send(out);
        }
        out.write(DASHES);
        out.write(BOUNDARY.getBytes(ASCII));
        out.write(DASHES);
        out.write(CRLF);
    }
}
