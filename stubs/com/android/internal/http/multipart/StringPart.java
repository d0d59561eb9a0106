// Stand-in for com.android.internal.http.multipart.StringPart, which is not on the public class
// path: a plain text form field.
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;

public class StringPart extends Part {
    private final byte[] content;

    public StringPart(String name, String value, String charset) {
        super(name, "text/plain", charset == null ? "US-ASCII" : charset);
        // Only a null value is refused here; the commons-httpclient StringPart also rejects a
        // value that contains a NUL character.
        if (value == null) {
            throw new IllegalArgumentException("Value may not be null");
        }
        try {
            this.content = value.getBytes(charset == null ? "US-ASCII" : charset);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public StringPart(String name, String value) {
        this(name, value, null);
    }

    @Override
    protected void sendData(OutputStream out) throws IOException {
        out.write(content);
    }
}
