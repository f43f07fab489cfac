/*
 * A Task whose run does nothing, for places that need a Task but no action.
 */
package unnamed;

public final class EmptyCallback implements Task {

    @Override
    public final void run() {
    }
}
