package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer server) {
    }
}
