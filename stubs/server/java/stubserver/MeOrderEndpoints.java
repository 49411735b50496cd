package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class MeOrderEndpoints {
    private MeOrderEndpoints() {
    }

    static void register(StubServer server) {
    }
}
