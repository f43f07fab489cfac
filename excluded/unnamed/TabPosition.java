/*
 * Value holder for a tab's left edge, width and content width. equals compares all three with
 * ZoomChange.equalsDp, hashCode folds the three float hashes together, and toString adds a right
 * edge derived as left plus width.
 */
package unnamed;

/** Holds information about a tab's position and width. */
public final class TabPosition {
    public final float left;
    public final float width;
    public final float contentWidth;

    public TabPosition(float left, float width, float contentWidth) {
        this.left = left;
        this.width = width;
        this.contentWidth = contentWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equalDp;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabPosition)) {
            return false;
        }
        TabPosition tabPosition = (TabPosition) obj;
        if (ZoomChange.equalsDp(left, tabPosition.left)
                && ZoomChange.equalsDp(width, tabPosition.width)) {
            if (ZoomChange.equalsDp(contentWidth, tabPosition.contentWidth)) {
                equalDp = true;
            } else {
                equalDp = false;
            }
        } else {
            equalDp = false;
        }
        return equalDp;
    }

    @Override
    public final int hashCode() {
        // The left hash times 31 is combined with width through StringUtils.combine, then the
        // content width hash is added.
        return Float.hashCode(contentWidth) + StringUtils.combine(width, Float.hashCode(left) * 31, 31);
    }

    @Override
    public final String toString() {
        float left = this.left;
        String leftText = ZoomChange.format(left);
        float width = this.width;
        // Example: left 10 and width 40 print right=50.
        String rightText = ZoomChange.format(left + width);
        String widthText = ZoomChange.format(width);
        String contentWidthText = ZoomChange.format(contentWidth);
        return "TabPosition(left=" + leftText + ", right=" + rightText + ", width=" + widthText + ", contentWidth=" + contentWidthText + ")";
    }
}
