// Stand-in for com.android.internal.http.multipart.FilePart, which is not on the public class
// path: a file field, sent as application/octet-stream with its file name.
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends Part {
    private final File file;

    public FilePart(String name, File file) throws FileNotFoundException {
        // No charset is passed, so the Content-Type line here has no charset parameter; the
        // commons-httpclient FilePart defaults it to ISO-8859-1 and writes it.
        super(name, "application/octet-stream", null);
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("File is not a normal file: " + file);
        }
        if (!file.canRead()) {
            throw new FileNotFoundException("File is not readable: " + file);
        }
        this.file = file;
    }

    @Override
    protected String dispositionExtra() {
        return "; filename=\"" + file.getName() + "\"";
    }

    @Override
    protected void sendData(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
