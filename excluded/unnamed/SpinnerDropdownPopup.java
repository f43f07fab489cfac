/*
 * Drives the popup list shown by the vk spinner, keeping the prompt, adapter and horizontal offset
 * that the spinner sets. n sizes the window with computeContentWidth and then shows it with d().
 * computeContentWidth reads the background padding and the spinner's dropdown width mode, then
 * sets the popup width through r and the horizontal position in k. After each show, the list
 * selection moves to the spinner's current item. On the first show, a global layout listener is
 * added to the spinner and handed to the dismiss listener rk.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import de.prinomex.wallpaperChanger.R;

public final class SpinnerDropdownPopup extends zi1 implements uk {
    public CharSequence prompt;
    public pk adapter;
    public int horizontalOffset;
    public final vk spinner;
    public final Rect tempRect = new Rect();
    
    public SpinnerDropdownPopup(vk spinner, Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.spinnerDropDownItemStyle, 0);
        this.spinner = spinner;
        t = spinner;
        D = true;
        E.setFocusable(true);
        u = new qk(this, (byte) 0);
    }
    
    @Override
    public void g(CharSequence text) {
        prompt = text;
    }
    
    @Override
    public final void l(int offset) {
        horizontalOffset = offset;
    }
    
    @Override
    public void n(int textDirection, int textAlignment) {
        PopupWindow window = E;
        // Captured before d() so the layout and dismiss listeners are registered only when the
        // popup was not already showing, not on every re-show.
        boolean wasShowing = window.isShowing();
        computeContentWidth();
        window.setInputMethodMode(2);
        d();
        
        hk0 list = h;
        list.setChoiceMode(1);
        list.setTextDirection(textDirection);
        list.setTextAlignment(textAlignment);
        
        int selectedItemPosition = spinner.getSelectedItemPosition();
        hk0 currentList = h;
        if (window.isShowing() && currentList != null) {
            currentList.setListSelectionHidden(false);
            currentList.setSelection(selectedItemPosition);
            if (currentList.getChoiceMode() != 0) {
                currentList.setItemChecked(selectedItemPosition, true);
            }
        }
        
        if (!wasShowing) {
            ViewTreeObserver observer = spinner.getViewTreeObserver();
            if (observer != null) {
                final nk layoutListener = new nk(this, (byte) 1);
                observer.addOnGlobalLayoutListener(layoutListener);
                window.setOnDismissListener(new rk(this, layoutListener));
            }
        }
    }
    
    @Override
    public CharSequence p() {
        return prompt;
    }
    
    @Override
    public void q(ListAdapter listAdapter) {
        super.q(listAdapter);
        // Kept as pk so computeContentWidth can measure the items when the dropdown width is -2.
        adapter = (pk) listAdapter;
    }
    
    public final void computeContentWidth() {
        PopupWindow window = E;
        Drawable background = window.getBackground();
        Rect padding = spinner.m;
        int hOffset;
        if (background != null) {
            background.getPadding(padding);
            boolean utilsFlag = uk3.a;
            // In right-to-left layout (direction 1) the shift is the right padding; otherwise it
            // is minus the left padding.
            hOffset = spinner.getLayoutDirection() == 1 ? padding.right : -padding.left;
        } else {
            hOffset = 0;
            padding.right = 0;
            padding.left = 0;
        }
        
        int paddingLeft = spinner.getPaddingLeft();
        int paddingRight = spinner.getPaddingRight();
        int spinnerWidth = spinner.getWidth();
        int mDropDownWidth = spinner.l;
        
        // Content width is capped at the screen width minus background padding, and kept at least
        // as wide as the spinner's inner width. For example, content 900 on a 1080 screen with
        // 20+20 padding stays 900, and max with 600-16-16=568 gives 900.
        if (mDropDownWidth == -2) {
            int contentWidth = spinner.a(adapter, window.getBackground());
            int contentWidthLimit = spinner.getContext().getResources().getDisplayMetrics().widthPixels
                - padding.left - padding.right;
            r(Math.max(contentWidth > contentWidthLimit ? contentWidthLimit : contentWidth,
                spinnerWidth - paddingLeft - paddingRight));
        } else if (mDropDownWidth == -1) {
            r(spinnerWidth - paddingLeft - paddingRight);
        } else {
            r(mDropDownWidth);
        }
        
        boolean utilsFlag = uk3.a;
        // In left-to-right layout with paddingLeft 16, horizontalOffset 0 and hOffset -8, k
        // becomes 8.
        k = spinner.getLayoutDirection() == 1
            ? spinnerWidth - paddingRight - j - horizontalOffset + hOffset
            : paddingLeft + horizontalOffset + hOffset;
    }
}
