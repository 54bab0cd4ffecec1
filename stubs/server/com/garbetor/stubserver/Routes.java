/* Stand-in servers: the list of the local replacement server's services, one line each. */
package com.garbetor.stubserver;

final class Routes {
    private Routes() {}

    static void registerAll(StubServer server) {
        server.register("/photosharing", new PhotoSharingRoute());
        server.register("/v3/", new PinterestRoute());
        server.register("/oauth/", new PinterestRoute());
        server.register(AppConfigRoute.PREFIX, new AppConfigRoute());
        server.register("/typeahead", new TypeaheadRoute());
        server.register("/search", new SearchRoute());
        server.register("/suggestions", new SuggestionsRoute());
        server.register("/navbar", new NavBarRoute());
        server.register("/colorgrid", new ColorGridRoute());
        server.register("/colormatch", new ColorMatchRoute());
    }
}
