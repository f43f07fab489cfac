/*
 * Writes a two-field record into an encoding context: the wk1's a value goes under the logSource
 * descriptor and its b value under logEventDropped. Each descriptor carries an unmodifiable map
 * from pc2.class to a ym tag, 1 and 2 in turn. The shared INSTANCE holds no per-call state.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class ClientMetricsEncoder implements sy1 {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldDescriptor LOG_SOURCE_DESCRIPTOR;
    public static final FieldDescriptor LOG_EVENT_DROPPED_DESCRIPTOR;

    static {
        ym logSourceTag = new ym(1);
        HashMap map = new HashMap<>();
        map.put(pc2.class, logSourceTag);
        LOG_SOURCE_DESCRIPTOR = new FieldDescriptor("logSource", Collections.unmodifiableMap(new HashMap<>(map)));
        ym logEventDroppedTag = new ym(2);
        HashMap droppedMap = new HashMap<>();
        droppedMap.put(pc2.class, logEventDroppedTag);
        LOG_EVENT_DROPPED_DESCRIPTOR = new FieldDescriptor("logEventDropped", Collections.unmodifiableMap(new HashMap<>(droppedMap)));
    }

    @Override
    public final void a(Object o, Object o2) throws IOException {
        wk1 metrics = (wk1) o;
        ty1 context = (ty1) o2;
        // Fields are written in tag order, logSource first.
        context.a(LOG_SOURCE_DESCRIPTOR, metrics.a);
        context.a(LOG_EVENT_DROPPED_DESCRIPTOR, metrics.b);
    }
}
