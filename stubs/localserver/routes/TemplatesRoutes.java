// Part of the local stand-in server (templates part): the template lists (video, poster frame, photo frame,
// greeting, background and wallpaper templates) from data/templates.json, filtered by category and keyword and paged
// by anchor (the id of the last item the client holds) and page size; media paths point at this server's /files/.
package localserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import localserver.LocalServer;
import localserver.LocalServer.Response;
import localserver.RouteSet;

public class TemplatesRoutes implements RouteSet {
    @Override
    public void register(LocalServer server) {
        String[][] lists = {
                {"/album/video/list", "video"},
                {"/album/posterFrame/list", "posterFrame"},
                {"/album/photoFrame/list", "photoFrame"},
                {"/album/bless/list", "bless"},
                {"/album/cutout/list", "cutout"},
                {"/album/wallpaper/list", "wallpaper"},
        };
        for (String[] list : lists) {
            final String key = list[1];
            server.route(list[0], request -> {
                JsonElement all = server.data("templates.json");
                if (all == null || !all.isJsonObject() || !all.getAsJsonObject().has(key)) {
                    return Response.fail(404, "no templates");
                }
                String base = server.url().replaceAll("/+$", "");
                return Response.ok(page(all.getAsJsonObject().getAsJsonArray(key), base,
                        request.param("categoryId", ""), request.param("keyword", ""),
                        request.param("pageAnchor", ""), request.param("pageSize", "20")));
            });
        }
    }

    static JsonArray page(JsonArray items, String baseUrl, String categoryId, String keyword, String anchor, String pageSize) {
        int size;
        try {
            size = Integer.parseInt(pageSize);
        } catch (NumberFormatException e) {
            size = 20;
        }
        JsonArray out = new JsonArray();
        boolean started = anchor.isEmpty();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String id = item.get("id").getAsString();
            if (!started) {
                started = id.equals(anchor);
                continue;
            }
            if (!categoryId.isEmpty() && !categoryId.equals(item.has("category") ? item.get("category").getAsString() : "")) {
                continue;
            }
            if (!keyword.isEmpty() && !item.get("title").getAsString().contains(keyword)) {
                continue;
            }
            if (out.size() == size) {
                break;
            }
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().startsWith("/files/")) {
                    copy.addProperty(field.getKey(), baseUrl + value.getAsString());
                } else {
                    copy.add(field.getKey(), value);
                }
            }
            out.add(copy);
        }
        return out;
    }
}
