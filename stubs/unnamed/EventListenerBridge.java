package unnamed;

/**
 * Stand-in for AdMob's bridge that hands app events to an EventListener.
 */
public final class EventListenerBridge {
    private final EventListener listener;

    public EventListenerBridge(EventListener listener) {
        this.listener = listener;
    }
}
