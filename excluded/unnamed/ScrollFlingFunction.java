/*
 * Function1 whose kind picks one of two jobs on a paging scroll helper. Kind 0 turns a float delta
 * into whole steps, clamps the new position to the helper's bounds, updates the scroll-direction
 * flags, then either shifts the current and pending layouts in place or records the move as a page
 * fraction and triggers remeasurement, and returns the delta consumed. Any other kind runs a
 * receiver on the helper's target inside the current snapshot frame.
 */
package unnamed;

public final class ScrollFlingFunction implements Function1 {
   public final byte kind;
   public final PageScrollHelper helper;

   public ScrollFlingFunction(PageScrollHelper helper, byte kind) {
      this.kind = kind;
      this.helper = helper;
   }

   @Override
   public final Object invoke(Object input) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Function1 readObserver = null;
      PageLayout layout = null;
      PageScrollHelper helper = this.helper;
      switch (kind) {
         case 0: {
            Float boxedDelta = (Float) input;
            Number originalDelta = boxedDelta;
            float delta = boxedDelta;
            long start = Converters.positionOf(helper);
            // Whole steps are applied now, the fractional rest is kept for the next call
            float accumulated = helper.remainder + delta;
            // Example: remainder 0.3 plus delta 2.4 gives 2.7, so 3 steps move now and -0.3
            // carries over to the next call.
            long steps = MathUtils.roundToLong(accumulated);
            helper.remainder = accumulated - steps;
            // Deltas under 1e-4 in size skip the move and come back unchanged, after the remainder
            // was already updated.
            if (!(Math.abs(delta) < 1.0E-4F)) {
               long wanted = start + steps;
               long clamped = SnapshotUtils.clamp(wanted, helper.minPosition, helper.maxPosition);
               boolean wasClamped = wanted != clamped;
               long consumed = clamped - start;
               helper.lastDelta = (float)consumed;
               // The direction flags change only when the position actually moved; a fully clamped
               // scroll leaves them as they were.
               if (Math.abs(consumed) != 0L) {
                  helper.canScrollForward.setValue(helper.lastDelta > 0.0F);
                  helper.canScrollBackward.setValue(helper.lastDelta < 0.0F);
               }

               PageLayout current = (PageLayout)helper.layoutState.getValue();
               int shift = -((int)consumed);
               PageLayout shifted = current.shiftedBy(shift);
               // The in-place path needs the current layout, and a pending one if present, to
               // accept the shift; otherwise layout stays null and the fallback below runs.
               if (shifted != null) {
                  PageLayout pending = helper.pendingLayout;
                  if (pending != null) {
                     PageLayout pendingShifted = pending.shiftedBy(shift);
                     if (pendingShifted != null) {
                        helper.pendingLayout = pendingShifted;
                        layout = shifted;
                     }
                  } else {
                     layout = shifted;
                  }
               }

               if (layout != null) {
                  helper.applyLayout(layout, helper.config, true);
                  helper.remeasureTrigger.setValue(unit);
               } else {
                  ScrollPosition position = helper.position;
                  PageScrollHelper owner = (PageScrollHelper)position.owner;
                  FloatState offsetState = (FloatState)position.offsetState;
                  // Example: 50 consumed on a page size of 200 adds 0.25 pages; a zero page size
                  // adds nothing.
                  float fraction = owner.pageSize() != 0 ? (float)((int)consumed) / owner.pageSize() : 0.0F;
                  offsetState.setFloat(offsetState.getFloat() + fraction);
                  StateController remeasurement = (StateController)helper.remeasurement.getValue();
                  if (remeasurement != null) {
                     remeasurement.update();
                  }
               }

               // When clamping cut the move, the consumed amount is returned instead, e.g. 40
               // requested with 10 left returns 10.
               delta = (wasClamped ? Long.valueOf(consumed) : originalDelta).floatValue();
            }

            return delta;
         }
         default: {
            ValueReceiver receiver = (ValueReceiver)input;
            SnapshotFrame snapshot = SnapshotUtils.current();
            if (snapshot != null) {
               readObserver = snapshot.readObserver();
            }

            SnapshotFrame previous = SnapshotUtils.enter(snapshot);

            // The finally block restores the previous frame even if the receiver throws.
            try {
               receiver.accept(helper.target);
            } finally {
               SnapshotUtils.restore(snapshot, previous, readObserver);
            }

            return unit;
         }
      }
   }
}
