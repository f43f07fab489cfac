/*
 * Coroutine body that edits a MutablePreferences object in one of two ways, chosen by mode. Mode 0
 * writes tag under TAG_KEY and the current time under TIMESTAMP_KEY. Any other mode writes tag
 * under LABEL_KEY, or removes LABEL_KEY when tag is null. invoke builds a fresh instance through
 * create, carrying tag and mode with the preferences in scope, and runs its invokeSuspend at once.
 */
package unnamed;

public final class UserPropertyCoroutine extends BaseContinuation implements Function2 {
   public final byte mode;
   public final String tag;
   /**
    * The MutablePreferences being edited. Only create sets it, so invokeSuspend works only on
    * instances made by create.
    */
   public Object scope;

   public UserPropertyCoroutine(String tag, Continuation completion, byte mode) {
      super(2, completion);
      this.mode = mode;
      this.tag = tag;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      byte mode = this.mode;
      Unit unit = Unit.INSTANCE;
      MutablePreferences mutablePreferences = (MutablePreferences)preferences;
      Continuation continuation = (Continuation)completion;
      // Both branches do the same thing; the mode copied by create decides which edit runs. The
      // result of invokeSuspend is ignored and Unit is returned.
      switch (mode) {
         case 0:
            ((UserPropertyCoroutine)this.create(continuation, mutablePreferences)).invokeSuspend(unit);
            return unit;
         default:
            ((UserPropertyCoroutine)this.create(continuation, mutablePreferences)).invokeSuspend(unit);
            return unit;
      }
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      UserPropertyCoroutine coroutine;
      switch (this.mode) {
         case 0:
            coroutine = new UserPropertyCoroutine(this.tag, completion, (byte)0);
            coroutine.scope = value;
            return coroutine;
         default:
            // Any mode other than 0 becomes 1 in the new instance.
            coroutine = new UserPropertyCoroutine(this.tag, completion, (byte)1);
            coroutine.scope = value;
            return coroutine;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      byte mode = this.mode;
      Unit unit = Unit.INSTANCE;
      String tag = this.tag;
      MutablePreferences preferences = (MutablePreferences)this.scope;
      switch (mode) {
         case 0:
            // Rethrows if the resumed result carries a failure, before any preference is touched.
            ResultKt.throwOnFailure(result);
            PreferenceKey firstKey = PreferencesKeys.FIRST_KEY;
            preferences.put(PreferencesKeys.TAG_KEY, tag);
            PreferenceKey timestampKey = PreferencesKeys.TIMESTAMP_KEY;
            // The timestamp is wall-clock milliseconds at the moment the edit runs, boxed as a
            // Long.
            long now = System.currentTimeMillis();
            preferences.put(timestampKey, new Long(now));
            return unit;
         default:
            ResultKt.throwOnFailure(result);
            if (tag == null) {
               PreferenceKey labelKey = PreferencesKeys.LABEL_KEY;
               // getClass throws NullPointerException on a null preferences object or key, and
               // ensureMutable is called before the entry is removed from entries.
               preferences.getClass();
               labelKey.getClass();
               preferences.ensureMutable();
               preferences.entries.remove(labelKey);
            } else {
               preferences.put(PreferencesKeys.LABEL_KEY, tag);
            }

            return unit;
      }
   }
}
