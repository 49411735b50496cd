package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(StubServer server) {
    }
}
