package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints the app calls while starting (SplashActivity, IAppStartPresenter) and the CMS
 * configuration/ads endpoints built on the same banner data:
 * - .../switches/app_config_switch.json: the switches object of data.json
 *   (app_system_maintenance {startTime, endTime, message}, risk_evaluation_switch {start}, ...);
 * - /api/cms/app/config with functionId=a[,b...]: data.{id}.details = the banners whose
 *   "position" is that id ({title, image, link, checkTopicUrl}); ids without banners are answered
 *   by {@link HomeArea#cmsModule} (home and wealth-home modules) or left out;
 *   no functionId gives retcode -1;
 * - /api/app/getImgUrl/ with type1=active, or type1=popup and type=N (banner position "popup_N"):
 *   data = [{activePo: {imgUrl, infoUrl, title}}].
 */
public final class StartArea implements Area {

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.asList(new Switches(), new CmsConfig(), new ImgUrl());
    }

    static List<JsonObject> bannersAt(BackendState state, String position) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("position") && position.equals(b.get("position").getAsString())) {
                out.add(b);
            }
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static final class Switches implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.endsWith("/switches/app_config_switch.json");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            return Reply.ok(state.object("switches"));
        }
    }

    static final class CmsConfig implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/api/cms/app/config") || path.equals("/api/cms/app/config/");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String ids = request.param("functionId");
            if (ids == null || ids.trim().isEmpty()) {
                return Reply.fail(-1, "functionId 不能为空");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String id : ids.split(",")) {
                id = id.trim();
                Object fundSection = FundArea.cmsSection(state, id);
                if (fundSection != null) {
                    data.put(id, fundSection);
                    continue;
                }
                List<JsonObject> banners = bannersAt(state, id);
                if (banners.isEmpty()) {
                    Object module = HomeArea.cmsModule(id, state);
                    if (module != null) {
                        data.put(id, module);
                    }
                    continue;
                }
                JsonArray details = new JsonArray();
                for (JsonObject b : banners) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", str(b, "id"));
                    d.addProperty("title", str(b, "title"));
                    d.addProperty("image", str(b, "image"));
                    d.addProperty("link", str(b, "link"));
                    d.addProperty("checkTopicUrl", str(b, "checkTopicUrl"));
                    details.add(d);
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("details", details);
                data.put(id, entry);
            }
            return Reply.ok(data);
        }
    }

    static final class ImgUrl implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/api/app/getImgUrl/") || path.equals("/api/app/getImgUrl");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String type1 = request.param("type1", "");
            String position;
            if ("popup".equals(type1)) {
                position = "popup_" + request.param("type", "");
            } else if (!type1.isEmpty()) {
                position = type1;
            } else {
                return Reply.fail(-1, "type1 不能为空");
            }
            JsonArray list = new JsonArray();
            for (JsonObject b : bannersAt(state, position)) {
                JsonObject po = new JsonObject();
                po.addProperty("imgUrl", str(b, "image"));
                po.addProperty("infoUrl", str(b, "link"));
                po.addProperty("title", str(b, "title"));
                JsonObject item = new JsonObject();
                item.addProperty("id", str(b, "id"));
                item.add("activePo", po);
                list.add(item);
            }
            return Reply.ok(list);
        }
    }
}
