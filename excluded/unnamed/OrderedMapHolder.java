package unnamed;

import java.util.LinkedHashMap;

public final class OrderedMapHolder extends BaseViewModel {
    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    public final LinkedHashMap map = new LinkedHashMap();
}
