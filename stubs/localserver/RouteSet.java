// Part of the local stand-in server: one class per part registers that part's endpoints.
package localserver;

public interface RouteSet {
    void register(LocalServer server);
}
