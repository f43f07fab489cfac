package unnamed;

import androidx.activity.OnBackPressedCallback;

import de.prinomex.wallpaperChanger.settings.AddRule;

/** Back on AddRule saves the rule and then finishes ({@link AddRule#finishOnce()}). */
public final class AddRuleCallback extends OnBackPressedCallback {
    public final AddRule activity;

    public AddRuleCallback(AddRule activity, byte kind) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finishOnce();
    }
}
