/*
 * Final subclass of AppUtils that adds no members of its own.
 */
package unnamed;

public final class EmptyContext extends AppUtils {}
