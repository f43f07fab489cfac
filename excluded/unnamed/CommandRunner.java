package unnamed;

public interface CommandRunner {
    /**
     * Takes a string, a Function1 and a continuation, and returns an Object.
     */
    Object execute(String str, Function1 block, Continuation2 continuation);
}
