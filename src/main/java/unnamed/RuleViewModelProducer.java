/*
 * Hands a lazy view-model lookup the activity's factory, store or creation extras, picking one by
 * kind on each call so nothing is read before the lookup asks for it.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * AddRule's producers for `by viewModels()`: 0 the default factory, 1 the view-model store,
 * 2 the default creation extras.
 */
public final class RuleViewModelProducer implements Function0<Object> {
    public final ComponentActivity activity;
    public final byte kind;

    public RuleViewModelProducer(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Every kind other than 0 or 1 ends here, so 2 and any unlisted value return the
            // creation extras.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
