/*
 * Resolves a completer's future by hand and, on finalization, fails whatever was left unresolved.
 * complete goes through a compare-and-set against the empty slot, so only the first result lands,
 * and then clears all three references; finalize fails a still-pending completer future with an
 * error carrying the tag, and fails resultFuture when complete was never called.
 */
package unnamed;

public final class ManualFuture {
   public Object tag;
   public CompleterHandle completer;
   public PendingResult resultFuture;
   public boolean setCalled;

   public final void complete(Object value) {
      this.setCalled = true;
      if (this.completer != null) {
         CompleterFuture future = this.completer.future;
         future.getClass();
         // Null is replaced by a sentinel because the compare-and-set treats a null slot as not
         // yet completed.
         if (value == null) {
            value = ResolvableFuture.NULL_VALUE;
         }

         if (ResolvableFuture.ATOMIC_HELPER.casValue(future, (Object)null, value)) {
            ResolvableFuture.complete(future);
            this.tag = null;
            this.completer = null;
            this.resultFuture = null;
            return;
         }

         return;
      }

   }

   @Override
   public final void finalize() {
      if (this.completer != null) {
         ResolvableFuture future = this.completer.future;
         if (!future.isDone()) {
            StringBuilder message = new StringBuilder("The completer object was garbage collected - this future would otherwise never complete. The tag was: ");
            message.append(this.tag);
            TaggedError error = new TaggedError(message.toString(), (byte)3);
            Failure failure = new Failure(error);
            if (ResolvableFuture.ATOMIC_HELPER.casValue(future, (Object)null, failure)) {
               ResolvableFuture.complete(future);
            }
         }
      }

      if (!this.setCalled && this.resultFuture != null) {
         this.resultFuture.fail(null);
      }

   }
}
