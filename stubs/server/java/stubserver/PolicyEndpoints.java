package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class PolicyEndpoints {
    private PolicyEndpoints() {
    }

    static void register(StubServer server) {
    }
}
