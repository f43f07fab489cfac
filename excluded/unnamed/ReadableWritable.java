package unnamed;

/**
 * Type combining Flow and AnimationController that adds no members of its own.
 */
public interface ReadableWritable extends Flow, AnimationController {
}
