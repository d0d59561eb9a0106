package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP answer of the stand-in: status, content type and body. The JSON helpers build the
 * envelope the app's beans parse: "retcode" and "retCode" (0 = success), "msg", "data".
 */
public final class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final int status;
    final String contentType;
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** HTTP 200 with any object (Map, List, JsonElement, bean) as JSON */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8",
                GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** {"retcode":0,"retCode":0,"msg":"success","data":data} */
    public static Reply ok(Object data) {
        Map<String, Object> m = envelope(0, "success");
        m.put("data", data);
        return json(m);
    }

    /** HTTP 200 with a failure code: {"retcode":code,"retCode":code,"msg":msg} */
    public static Reply fail(int code, String msg) {
        return json(envelope(code, msg));
    }

    /** An HTTP error status with a JSON body carrying the same code */
    public static Reply httpError(int status, String msg) {
        return json(status, envelope(status, msg));
    }

    public static Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("retcode", code);
        m.put("retCode", code);
        m.put("msg", msg);
        return m;
    }
}
