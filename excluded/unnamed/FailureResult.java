/*
 * Result marker whose string form is always the word Failed.
 */
package unnamed;

public class FailureResult {
    @Override
    public String toString() {
        return "Failed";
    }
}
