package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class FinanceEndpoints {
    private FinanceEndpoints() {
    }

    static void register(StubServer server) {
    }
}
