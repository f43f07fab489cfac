/*
 * Holds five packed color values for a context menu and gives them value semantics. equals and
 * hashCode both cover all five fields, so equal objects hash alike. toString formats each color
 * before joining.
 */
package unnamed;

public final class ContextMenuColors
{
    /**
     * Each color is a packed long. Equality compares these longs through sf3.a rather than with
     * ==.
     */
    public final long backgroundColor;
    public final long textColor;
    public final long iconColor;
    public final long disabledTextColor;
    public final long disabledIconColor;
    
    public ContextMenuColors(final long backgroundColor, final long textColor, final long iconColor, final long disabledTextColor, final long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            if (o instanceof ContextMenuColors) {
                final ContextMenuColors other = (ContextMenuColors)o;
                // Compares the five colors pairwise in declaration order and stops at the first
                // mismatch. Null or an object of another class gives false.
                return sf3.a(this.backgroundColor, other.backgroundColor) && sf3.a(this.textColor, other.textColor) && sf3.a(this.iconColor, other.iconColor) && sf3.a(this.disabledTextColor, other.disabledTextColor) && sf3.a(this.disabledIconColor, other.disabledIconColor);
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final int i = Color.i;
        // Folds background, text, icon and disabledText into the hash through mixLongHash with
        // multiplier 31, then adds the hash of disabledIcon. Adding a field to equals without
        // adding it here keeps the contract, but leaving one out of equals while hashing it would
        // break it.
        return Long.hashCode(this.disabledIconColor) + StringUtils.mixLongHash(StringUtils.mixLongHash(StringUtils.mixLongHash(Long.hashCode(this.backgroundColor) * 31, 31, this.textColor), 31, this.iconColor), 31, this.disabledTextColor);
    }
    
    @Override
    public final String toString() {
        // Each color is formatted through Color.h before the parts are joined.
        final String background = Color.h(this.backgroundColor);
        final String text = Color.h(this.textColor);
        final String icon = Color.h(this.iconColor);
        final String disabledText = Color.h(this.disabledTextColor);
        final String disabledIcon = Color.h(this.disabledIconColor);
        return StringUtils.finishString(StringUtils.stringBuilder("ContextMenuColors(backgroundColor=", background, ", textColor=", text, ", iconColor=").append(icon).append(", disabledTextColor=").append(disabledText).append(", disabledIconColor="), disabledIcon, ")");
    }
}
