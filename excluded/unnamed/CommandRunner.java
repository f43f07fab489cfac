package unnamed;

public interface CommandRunner {
    /**
     * Takes a string, a ClassifierFactory and a continuation, and returns an Object.
     */
    Object execute(String str, ClassifierFactory classifierFactory, Continuation2 continuation);
}
