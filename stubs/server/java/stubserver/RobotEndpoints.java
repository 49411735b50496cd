package stubserver;

/** The stand-in server's endpoints of one area of the app. */
final class RobotEndpoints {
    private RobotEndpoints() {
    }

    static void register(StubServer server) {
    }
}
