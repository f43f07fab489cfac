/*
 * Interface joining ReadableProperty and Function0 with a no-argument get that returns an Object.
 */
package unnamed;

public interface ValueProvider extends ReadableProperty, Function0 {
    Object get();
}
