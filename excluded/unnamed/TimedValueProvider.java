/*
 * Interface that produces a TimedValue from a session id, a time source and a factory.
 */
package unnamed;

public interface TimedValueProvider {
    TimedValue provide(long sessionId, TimeSource source, ValueFactory factory);
}
