// Part of the local stand-in server (video part): the online music list of the video makers, from data/music.json,
// paged by anchor (the id of the last track the client holds; none or "0" for the first page) and page size; audio and covers are this server's
// /files/ (short generated tones).
package localserver.routes;

import com.google.gson.JsonElement;

import localserver.LocalServer;
import localserver.LocalServer.Response;
import localserver.RouteSet;

public class VideoRoutes implements RouteSet {
    @Override
    public void register(LocalServer server) {
        server.route("/album/music/list", request -> {
            JsonElement all = server.data("music.json");
            if (all == null || !all.isJsonObject() || !all.getAsJsonObject().has("music")) {
                return Response.fail(404, "no music");
            }
            String base = server.url().replaceAll("/+$", "");
            // the editors' music strip asks its first page with the anchor "0"
            String anchor = request.param("pageAnchor", "");
            return Response.ok(TemplatesRoutes.page(all.getAsJsonObject().getAsJsonArray("music"), base,
                    "", "", "0".equals(anchor) ? "" : anchor, request.param("pageSize", "20")));
        });
    }
}
