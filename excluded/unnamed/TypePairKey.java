/*
 * A modifier element holding two functions. Two elements are equal only when they hold the very
 * same two function references. create builds a TypePairNode from both, and update copies them
 * onto a node that already exists.
 */
package unnamed;

final class TypePairKey extends ModifierNodeElement {
    public final Function1 first;
    public final Function1 second;

    public TypePairKey(Function1 first, Function1 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TypePairKey)) return false;
        TypePairKey o = (TypePairKey) other;
        if (this.first != o.first) return false;
        return this.second == o.second;
    }

    @Override
    public final ModifierNode create() {
        TypePairNode node = new TypePairNode();
        node.first = first;
        node.second = second;
        return node;
    }

    @Override
    public final void update(ModifierNode node) {
        TypePairNode pairNode = (TypePairNode) node;
        pairNode.first = first;
        pairNode.second = second;
    }

    @Override
    public final int hashCode() {
        // Matches equals: identical references give the same hash, and a null function counts as
        // 0.
        return (31 * ((first != null) ? first.hashCode() : 0))
                + ((second != null) ? second.hashCode() : 0);
    }
}
