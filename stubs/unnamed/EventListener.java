package unnamed;

/**
 * Stand-in for AdMob's app event listener, which the app never sets.
 */
public interface EventListener {
}
