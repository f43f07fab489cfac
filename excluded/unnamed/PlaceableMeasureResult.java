package unnamed;

import java.util.Map;

/**
 * Read-only holder; every field is set once from the constructor argument as given.
 */
public final class PlaceableMeasureResult implements iq1 {
    public final int statusCode;
    public final int retryCount;
    public final Map headers;
    public final ty0 requestBody;
    public final ty0 responseBody;
    public final ml1 connection;

    @Override
    public final int g() {
        return statusCode;
    }

    @Override
    public final int d() {
        return retryCount;
    }

    @Override
    public final Map a() {
        return headers;
    }

    @Override
    public final ty0 e() {
        return requestBody;
    }

    @Override
    public final void b() {
        // Requires connection to be non-null; its u is handed to the response body through h.
        nl1 u = connection.u;
        responseBody.h(u);
    }

    public PlaceableMeasureResult(int statusCode, int retryCount, Map headers, ty0 requestBody, ty0 responseBody, ml1 connection) {
        this.statusCode = statusCode;
        this.retryCount = retryCount;
        this.headers = headers;
        this.requestBody = requestBody;
        this.responseBody = responseBody;
        this.connection = connection;
    }
}
