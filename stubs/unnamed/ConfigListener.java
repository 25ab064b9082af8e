package unnamed;

/**
 * Remote config replacement: the listener told when a session's values are fetched.
 */
public interface ConfigListener {
    void onConfigReady();
}
