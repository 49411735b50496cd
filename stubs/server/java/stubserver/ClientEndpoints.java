package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class ClientEndpoints {
    private ClientEndpoints() {
    }

    static void register(StubServer server) {
    }
}
