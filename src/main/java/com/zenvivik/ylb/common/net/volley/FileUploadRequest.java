/*
 * Builds a multipart upload. The constructor stores the file path, and init() creates the Call
 * that the queue sends. At send time, Call asks this class's getBody() and getBodyContentType()
 * for the encoded form. The whole body is assembled in memory in a fixed order: text fields, then
 * the file part, then the closing boundary, all joined by one boundary string per instance.
 */
package com.zenvivik.ylb.common.net.volley;

import com.zenvivik.ylb.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 文件上传请求：multipart/form-data，参数作为表单字段，文件作为 "file" 字段。
 * 响应内容原样（String）回调 onSuccess。
 */
@SuppressWarnings({"rawtypes"})
public class FileUploadRequest extends VolleyRequest<String> {

    private static final String TAG = "FileUploadRequest";

    // Created once per instance and used both in the Content-Type header and in every part
    // separator, so the two always agree.
    private final String boundary = "----ylb" + System.currentTimeMillis();
    private String filePath;
    private Call call;

    public FileUploadRequest(int method, String url, String filePath, Map<String, ?> params, RequestHandlerListener listener) {
        super(method, url, params, listener);
        this.filePath = filePath;
    }

    @Override
    protected void init() {
        // Runs from the superclass constructor, before this class's field initialisers. call has
        // no initialiser, so the object set here is not reset afterwards.
        call = new Call();
    }

    @Override
    public Object getTargetRequest() {
        return call;
    }

    @Override
    protected String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    protected byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    // A parameter with a null key or value is left out of the body.
                    if (e.getKey() == null || e.getValue() == null) continue;
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                    write(out, String.valueOf(e.getValue()) + "\r\n");
                }
            }
            if (filePath != null) {
                File file = new File(filePath);
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
                write(out, "Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies the file in 8 KB chunks until read() reports no more data.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                // This CRLF ends the file data before the closing boundary line.
                write(out, "\r\n");
            }
            // The trailing -- after the boundary marks the last part of the form.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            Logger.error(TAG, "build body", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }
}
