// Part of the local stand-in server (libs part): the app config the start reads, the category lists, and the
// generic sinks for what clients upload (device, statistics and log events), each answered from data files or
// from what clients sent.
package localserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.LocalServer;
import localserver.LocalServer.Response;
import localserver.RouteSet;

public class LibsRoutes implements RouteSet {
    @Override
    public void register(LocalServer server) {
        // App config: data/app_config.json; a channel's own file (app_config_<appChannel>.json) wins when present.
        server.route("/api/v1/app/config", request -> {
            JsonElement config = null;
            String channel = request.param("appChannel", request.headers.get("channel"));
            if (channel != null) {
                config = server.data("app_config_" + channel + ".json");
            }
            if (config == null) {
                config = server.data("app_config.json");
            }
            return config == null ? Response.fail(404, "no config") : Response.ok(config);
        });
        // Category lists by type: data/categories.json maps a type to its categories ("default" for other types).
        LocalServer.Handler categories = request -> {
            JsonElement all = server.data("categories.json");
            if (all == null || !all.isJsonObject()) {
                return Response.fail(404, "no categories");
            }
            JsonObject byType = all.getAsJsonObject();
            String type = request.param("type", "default");
            JsonElement list = byType.has(type) ? byType.get(type) : byType.get("default");
            return Response.ok(list == null ? new JsonArray() : list);
        };
        server.route("/album/qw/category", categories);
        // Object storage (the COS upload stand-in under /cos, S3 clients given an endpoint under /s3): PUT stores
        // the bytes under the path, GET serves them back, DELETE drops them.
        for (String prefix : new String[]{"/cos", "/s3"}) {
            server.routePrefix(prefix, request -> {
                String key = "object:" + request.path;
                if ("PUT".equals(request.method) || "POST".equals(request.method)) {
                    server.state().put(key, request.bytes);
                    return Response.ok(new JsonObject());
                }
                if ("DELETE".equals(request.method)) {
                    server.state().remove(key);
                    return Response.ok(new JsonObject());
                }
                Object stored = server.state().get(key);
                return stored instanceof byte[] ? Response.bytes((byte[]) stored) : Response.fail(404, "no object " + request.path);
            });
        }
        // Device, statistics and log uploads: stored as sent, answered with an empty success.
        String[] sinks = {"/v1/device/push", "/v1/vivo/callback", "/v1/device/add", "/v1/device/oppo/add",
                "/ad/client/review/device/push", "/ad/app/store/device/submit"};
        for (String path : sinks) {
            server.route(path, request -> Response.ok(new JsonObject()));
        }
    }
}
