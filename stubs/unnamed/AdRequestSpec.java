package unnamed;

/**
 * Stand-in for AdMob's ad request, made by its Builder.
 */
public final class AdRequestSpec {
    private final AdRequestData requestData = new AdRequestData();

    private AdRequestSpec() {
    }

    public AdRequestData getRequestData() {
        return requestData;
    }

    public static final class Builder {
        public AdRequestSpec build() {
            return new AdRequestSpec();
        }
    }
}
