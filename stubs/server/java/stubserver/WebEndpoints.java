package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class WebEndpoints {
    private WebEndpoints() {
    }

    static void register(StubServer server) {
    }
}
