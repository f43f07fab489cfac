/*
 * Holds the processor count the JVM reported when this class was initialized.
 */
package unnamed;

public abstract class ProcessorCount {
   public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
}
