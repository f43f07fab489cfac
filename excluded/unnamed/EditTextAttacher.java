/*
 * Moves the host's text watcher from its current EditText to the one a TextInputLayout now holds,
 * then refreshes the host.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {
    public final nn0 host;

    public EditTextAttacher(nn0 host) {
        this.host = host;
    }

    public final void setEditText(TextInputLayout layout) {
        kn0 watcher = this.host.A;
        // Returning early when the layout still holds the same EditText keeps repeat calls from
        // adding the watcher twice.
        if (this.host.x == layout.getEditText()) {
            return;
        } else {
            if (this.host.x != null) {
                this.host.x.removeTextChangedListener(watcher);
                // The focus listener is cleared only if it is the one host.b().e() returns,
                // leaving any other listener in place.
                if (this.host.x.getOnFocusChangeListener() == this.host.b().e()) {
                    this.host.x.setOnFocusChangeListener(null);
                }
            }
            this.host.x = layout.getEditText();
            if (this.host.x != null) {
                this.host.x.addTextChangedListener(watcher);
            }
            this.host.b().l(this.host.x);
            nn0 owner = this.host;
            owner.k(owner.b());
        }
    }
}
