package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class MeEndpoints {
    private MeEndpoints() {
    }

    static void register(StubServer server) {
    }
}
