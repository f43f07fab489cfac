/*
 * Models one side of a widget in a constraint layout: an anchor may point at a target anchor, and
 * each target keeps a set of its dependents so links can be walked in both directions.
 * connectWithMargin creates a link after isConnectionAllowed checks the anchor types against each
 * other, and reset removes it from both sides. getMargin picks between the normal margin and the
 * second margin according to the target widget's visibility. resolve and getResolvedMargin hold a
 * value that is computed outside this class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ConstraintAnchor {
    /**
     * Null while unconnected, which is all that isConnected tests.
     */
    public ConstraintAnchor targetAnchor;
    public final int type;
    /**
     * Anchors whose target is this one; connectWithMargin creates the set lazily and reset sets it
     * back to null once it is empty.
     */
    public HashSet dependents = null;
    public int margin = 0;
    /**
     * Integer.MIN_VALUE marks the second margin as unset, so getMargin then uses margin.
     */
    public int resolvedMargin = Integer.MIN_VALUE;
    public final ConstraintWidget owner;
    public int resolvedValue;
    public boolean resolved;
    public SolverVariable solverVariable;

    public ConstraintAnchor(ConstraintWidget owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Removes this anchor from its target's dependents and drops that set when it empties; anchors
     * that still target this one keep their own link fields.
     */
    public final void reset() {
        HashSet hashSet;
        ConstraintAnchor target = this.targetAnchor;
        if (target != null && (hashSet = target.dependents) != null) {
            hashSet.remove(this);
            if (this.targetAnchor.dependents.size() == 0) {
                this.targetAnchor.dependents = null;
            }
        }
        this.dependents = null;
        this.targetAnchor = null;
        this.margin = 0;
        this.resolvedMargin = Integer.MIN_VALUE;
        this.resolved = false;
        this.resolvedValue = 0;
    }

    /**
     * Passes the owning widget of each dependent to Coroutines.findDependents; with no dependents
     * nothing happens.
     */
    public final void addToSolver(int i, LinearSystem linearSystem, ArrayList arrayList) {
        HashSet dependants = this.dependents;
        if (dependants != null) {
            for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) dependants) {
                Coroutines.findDependents(anchor.owner, i, arrayList, linearSystem);
            }
        }
    }

    /**
     * Returns 0 until resolve has been called, then the stored value.
     */
    public final int getResolvedMargin() {
        if (!resolved) {
            return 0;
        }
        return resolvedValue;
    }

    /**
     * Example: with margin 16 and resolvedMargin 4, the result is 4 when the target's widget has
     * visibility 8 and 16 otherwise; an owner with visibility 8 always gives 0.
     */
    public final int getMargin() {
        ConstraintAnchor target;
        if (owner.visibility == 8) {
            return 0;
        }
        // The second margin only applies while the target's widget has visibility 8
        if (resolvedMargin <= Integer.MIN_VALUE || (target = this.targetAnchor) == null || target.owner.visibility != 8) {
            return margin;
        }
        return resolvedMargin;
    }

    public final ConstraintAnchor getTargetAnchor() {
        // Returns one of the owner's own anchors chosen by the type index; indices 0 and 5 to 8
        // give null, and any other index throws AssertionError.
        int typeIndex = StringUtils.typeIndex(type);
        switch (typeIndex) {
            case 0: return null;
            case 1: return this.owner.left;
            case 2: return this.owner.right;
            case 3: return this.owner.top;
            case 4: return this.owner.bottom;
            case 5:
            case 6:
            case 7:
            case 8: return null;
            default: throw new AssertionError(StringUtils.typeName(type));
        }
    }

    public final boolean isAnyDependentBound() {
        HashSet dependents = this.dependents;
        if (dependents == null) {
            return false;
        }
        for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) dependents) {
            if (anchor.getTargetAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.targetAnchor != null;
    }

    /**
     * The same type is always allowed, except type 6, which needs a baseline on both widgets.
     * Otherwise this anchor's type index is checked against the other's raw type: indices 1 and 3
     * accept 2 or 4, indices 2 and 4 accept 3 or 5, each pair also accepting 8 or 9 when the other
     * widget is a Guideline. Index 5 rejects 2 and 4, and index 6 rejects 6, 8 and 9. Example:
     * index 1 with type 8 on a plain widget gives false.
     */
    public final boolean isConnectionAllowed(ConstraintAnchor other) {
        boolean outerMatches;
        if (other == null) {
            return false;
        }
        ConstraintWidget widget = other.owner;
        int otherType = other.type;
        if (otherType == this.type) {
            if (otherType == 6) {
                if (!widget.hasBaseline || !this.owner.hasBaseline) return false;
            }
            return true;
        }
        int index = StringUtils.typeIndex(type);
        switch (index) {
            case 0: return false;
            case 1:
                if (otherType != 2 && otherType != 4) {
                    outerMatches = false;
                } else {
                    outerMatches = true;
                }
                if (widget instanceof Guideline) {
                    return outerMatches || otherType == 8;
                }
                return outerMatches;
            case 2:
                if (otherType != 3 && otherType != 5) {
                    outerMatches = false;
                } else {
                    outerMatches = true;
                }
                if (widget instanceof Guideline) {
                    return outerMatches || otherType == 9;
                }
                return outerMatches;
            case 3:
                if (otherType != 2 && otherType != 4) {
                    outerMatches = false;
                } else {
                    outerMatches = true;
                }
                if (widget instanceof Guideline) {
                    return outerMatches || otherType == 8;
                }
                return outerMatches;
            case 4:
                if (otherType != 3 && otherType != 5) {
                    outerMatches = false;
                } else {
                    outerMatches = true;
                }
                if (widget instanceof Guideline) {
                    return outerMatches || otherType == 9;
                }
                return outerMatches;
            case 5:
                if (otherType == 2 || otherType == 4) return false;
                return true;
            case 6:
                if (otherType == 6 || otherType == 8 || otherType == 9) return false;
                return true;
            case 7:
            case 8: return false;
            default: throw new AssertionError(StringUtils.typeName(type));
        }
    }

    public final void connect(ConstraintAnchor target, int margin) {
        // Passes Integer.MIN_VALUE as the second margin, so getMargin falls back to this margin.
        connectWithMargin(target, margin, Integer.MIN_VALUE, false);
    }

    /**
     * A null anchor disconnects through reset and still reports true; forceConnect skips the type
     * check, and a refused connection returns false without changing any field.
     */
    public final boolean connectWithMargin(ConstraintAnchor anchor, int margin, int goneMargin, boolean forceConnect) {
        ConstraintAnchor target;
        if (anchor == null) {
            reset();
            return true;
        } else if (forceConnect || this.isConnectionAllowed(anchor)) {
            this.targetAnchor = anchor;
            HashSet dep = anchor.dependents;
            // Creating the set here guarantees that the add below runs.
            if (dep == null) {
                anchor.dependents = new HashSet();
            }
            target = this.targetAnchor;
            HashSet dep2 = target.dependents;
            if (dep2 != null) {
                dep2.add(this);
            }
            this.margin = margin;
            this.resolvedMargin = goneMargin;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final String toString() {
        return owner.debugName + ":" + StringUtils.typeName(type);
    }

    /**
     * Reuses an existing variable by resetting it instead of allocating a new one.
     */
    public final void ensureSolverVariable() {
        SolverVariable variable = this.solverVariable;
        if (variable == null) {
            this.solverVariable = new SolverVariable(1);
        } else {
            variable.reset();
        }
    }

    public final void resolve(int value) {
        this.resolvedValue = value;
        this.resolved = true;
    }
}
