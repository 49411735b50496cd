package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class ToolboxEndpoints {
    private ToolboxEndpoints() {
    }

    static void register(StubServer server) {
    }
}
