package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class CoreEndpoints {
    private CoreEndpoints() {
    }

    static void register(StubServer server) {
    }
}
