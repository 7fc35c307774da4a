// Part of the local stand-in server: the route classes it loads, one per part. Each part writes its own
// localserver.routes.<Part>Routes (implements RouteSet, public no-argument constructor); names not yet written are
// skipped, so parts don't have to edit this list.
package localserver;

final class RouteSets {
    static final String[] NAMES = {
            "localserver.routes.LibsRoutes",
            "localserver.routes.StartRoutes",
            "localserver.routes.LibbaseRoutes",
            "localserver.routes.PayRoutes",
            "localserver.routes.VideoRoutes",
            "localserver.routes.EditorRoutes",
            "localserver.routes.TemplatesRoutes",
            "localserver.routes.AlbumRoutes",
            "localserver.routes.FaceRoutes",
            "localserver.routes.BeautyRoutes",
    };

    private RouteSets() {
    }

    static void registerAll(LocalServer server) {
        for (String name : NAMES) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((RouteSet) c.getDeclaredConstructor().newInstance()).register(server);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load " + name, e);
            }
        }
    }
}
