package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.prinomex.wallpaperChanger.settings.AddFolder;
import de.prinomex.wallpaperChanger.settings.AddRule;

/**
 * The Hilt activity's context listener: injects the activity once its context is available.
 * Kind 1 is AddFolder, kind 2 is AddRule.
 */
public final class ContextAvailableInjector implements OnContextAvailableListener {
    public final Object target;
    public final byte kind;

    public ContextAvailableInjector(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            case 1: {
                AddFolder folder = (AddFolder) target;
                // AddFolder has no injected fields; building its activity component is all that
                // injection does, and it happens once.
                if (!folder.injectedFlag) {
                    folder.injectedFlag = true;
                    folder.generatedComponent();
                }
                return;
            }
            case 2: {
                AddRule rule = (AddRule) target;
                // AddRule has no injected fields; building its activity component is all that
                // injection does, and it happens once.
                if (!rule.injectedFlag) {
                    rule.injectedFlag = true;
                    rule.generatedComponent();
                }
                return;
            }
            default:
        }
    }
}
