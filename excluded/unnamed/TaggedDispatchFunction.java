/*
 * Function1 that runs one of ten unrelated actions chosen by the kind fixed at construction,
 * casting the stored target and the input to what that action needs. The actions forward an
 * animated value to a callback, draw a drawable over a paint scope, call an input function with a
 * stored argument, pass context-menu node data to a nested instance, clamp a scroll delta, start
 * view-model work from the wallpaper screens, store colors or ints, and load work specs from the
 * database. A wrong cast throws ClassCastException, and every throwable leaves unchecked through
 * sneakyThrow.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import de.prinomex.wallpaperChanger.settings.Wallpapers;
import de.prinomex.wallpaperChanger.widget.WallpaperSwitchActivity;
import de.prinomex.wallpaperChanger.widget.WidgetConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TaggedDispatchFunction implements Function1 {
   public final byte kind;
   public final Object target;

   /**
    * Builds a kind 3 wrapper around next, so nodes given to this instance have their context-menu
    * data handed to next.
    */
   public TaggedDispatchFunction(TaggedDispatchFunction next, VariantTag tag) {
      this.kind = 3;
      this.target = next;
   }

   public TaggedDispatchFunction(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object input) {
      try {
         byte kind = this.kind;
         Boolean handled = null;
         Unit unit = Unit.INSTANCE;
         Object target = this.target;
         switch (kind) {
            case 0: {
               Function2 callback = (Function2) target;
               VectorConverter converter = VectorConverters.DEFAULT;
               AnimatedValue animated = (AnimatedValue) input;
               // The vector is turned back into a value by the default converter and passed along
               // with the current state value.
               callback.invoke(animated.state.getValue(), converter.fromVector.invoke(animated.vector));
               return unit;
            }
            case 1: {
               Drawable drawable = (Drawable) target;
               PaintScope scope = (PaintScope) input;
               CanvasWrapper canvas = scope.getDrawContext().getCanvas();
               // The size is packed as two float bit patterns: width in the high, height in the low 32 bits
               drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (scope.getSize() >> 32)),
                       (int) Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)));
               // The int casts truncate fractions, e.g. a 100.7 by 50.2 size gives bounds 0, 0,
               // 100, 50; the platform canvas is taken from the draw context before drawing.
               drawable.draw(CanvasHolder.getCanvas(canvas));
               return unit;
            }
            case 2: {
               // The roles are swapped here: the input is the function and the stored target is
               // the argument it receives.
               Argument argument = (Argument) target;
               ((Function1) input).invoke(argument);
               return unit;
            }
            case 3: {
               TaggedDispatchFunction next = (TaggedDispatchFunction) target;
               TraversableNode node = (TraversableNode) input;
               // Only ContextMenuDataNode inputs are forwarded and return TRUE; other nodes are
               // reported through CoroutineLogger.fail and handled stays null.
               if (node instanceof ContextMenuDataNode) {
                  next.invoke(((ContextMenuDataNode) node).data);
                  handled = Boolean.TRUE;
               } else {
                  CoroutineLogger.fail("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
               }
               return handled;
            }
            case 4: {
               ScrollBounds bounds = (ScrollBounds) target;
               float delta = (Float) input;
               FloatState position = bounds.position;
               float moved = position.getFloat() + delta;
               FloatState limit = bounds.limit;
               // Keep the position within [0, limit]
               if (moved > limit.getFloat()) {
                  delta = limit.getFloat() - position.getFloat();
               } else if (moved < 0.0F) {
                  delta = -position.getFloat();
               }
               // Example: position 90, limit 100, delta 25 applies 10; position 5, delta -8
               // applies -5. The applied delta is returned, not the requested one.
               position.setFloat(position.getFloat() + delta);
               return delta;
            }
            case 5: {
               WallpaperSwitchActivity activity = (WallpaperSwitchActivity) target;
               String wallpaper = (String) input;
               int initialValue = WallpaperSwitchActivity.INITIAL_VALUE;
               // getClass throws NullPointerException on a null name before any work starts.
               wallpaper.getClass();
               SwitchViewModel viewModel = (SwitchViewModel) activity.viewModel.getValue();
               CoroutinesKt.launch(FutureAwaiter.scopeOf(viewModel), null, null, new SuspendLambda(viewModel, wallpaper, null, (byte) 15), 3);
               // The activity finishes right after launching, without waiting for the coroutine,
               // which runs in the view model's scope.
               activity.finish();
               return unit;
            }
            case 6: {
               Wallpapers wallpapers = (Wallpapers) target;
               Set selection = (Set) input;
               int initialValue = Wallpapers.INITIAL_VALUE;
               selection.getClass();
               WallpapersViewModel viewModel = (WallpapersViewModel) wallpapers.viewModel.getValue();
               int albumId = wallpapers.albumId;
               viewModel.getClass();
               // The selection update runs in the view model's scope with the screen's album id;
               // unlike kind 5, nothing is finished here.
               CoroutinesKt.launch(FutureAwaiter.scopeOf(viewModel), null, null, new SelectionUpdate(selection, viewModel, albumId, null), 3);
               return unit;
            }
            case 7: {
               WidgetConfig config = (WidgetConfig) target;
               int color = (Integer) input;
               int initialValue = WidgetConfig.INITIAL_VALUE;
               // Stores the picked color and clears the picking flag, so the picker state ends
               // once a color arrives.
               config.color.setInt(color);
               config.pickingColor.setValue(Boolean.FALSE);
               return unit;
            }
            // Writes the input integer into the target holder.
            case 8:
               ((IntHolder) target).setInt((Integer) input);
               return unit;
            default: {
               WorkSpecQueries queries = (WorkSpecQueries) target;
               SqlConnection connection = (SqlConnection) input;
               connection.getClass();
               // Selects every work spec whose id appears under the given name in workname,
               // reading one statement in two passes.
               SqlStatement statement = connection.prepare("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
               ArrayList<WorkSpecInfo> specs;
               try {
                  // The name is bound to the first positional parameter.
                  statement.bindText("folderScan", 1);
                  ArrayHashMap tagsById = new ArrayHashMap(0);
                  ArrayHashMap progressById = new ArrayHashMap(0);
                  // First pass: an empty list is created per distinct id in each map, so repeated
                  // ids keep one list, and the loaders below can fill them by id.
                  while (statement.step()) {
                     String id = statement.getText(0);
                     if (!tagsById.containsKey(id)) {
                        tagsById.put(id, new ArrayList<>());
                     }
                     String progressId = statement.getText(0);
                     if (!progressById.containsKey(progressId)) {
                        progressById.put(progressId, new ArrayList<>());
                     }
                  }
                  // reset rewinds the statement so the second pass reads the same rows again.
                  statement.reset();
                  queries.loadTags(connection, tagsById);
                  queries.loadProgress(connection, progressById);
                  specs = new ArrayList<>();
                  // Second pass: one WorkSpecInfo per row; column numbers follow the SELECT order,
                  // e.g. 0 is id, 14 initial_delay and 22 stop_reason.
                  while (statement.step()) {
                     String id = statement.getText(0);
                     WorkState state = Converters.toState((int) statement.getLong(1));
                     byte[] outputBytes = statement.getBlob(2);
                     Data empty = Data.EMPTY;
                     Data output = DataCodec.fromBytes(outputBytes);
                     int runAttemptCount = (int) statement.getLong(3);
                     int generation = (int) statement.getLong(4);
                     long initialDelay = statement.getLong(14);
                     long intervalDuration = statement.getLong(15);
                     long flexDuration = statement.getLong(16);
                     Backoff backoffPolicy = Converters.toBackoffPolicy((int) statement.getLong(17));
                     long backoffDelayDuration = statement.getLong(18);
                     long lastEnqueueTime = statement.getLong(19);
                     int periodCount = (int) statement.getLong(20);
                     long nextScheduleTimeOverride = statement.getLong(21);
                     int stopReason = (int) statement.getLong(22);
                     NetworkKind networkType = Converters.toNetworkType((int) statement.getLong(5));
                     NetworkRequestSpec networkRequest = Converters.toNetworkRequest(statement.getBlob(6));
                     // Flag columns become booleans, with any nonzero value read as true.
                     boolean requiresCharging = (int) statement.getLong(7) != 0;
                     boolean requiresDeviceIdle = (int) statement.getLong(8) != 0;
                     boolean requiresBatteryNotLow = (int) statement.getLong(9) != 0;
                     boolean requiresStorageNotLow = (int) statement.getLong(10) != 0;
                     long contentUpdateDelay = statement.getLong(11);
                     long maxContentDelay = statement.getLong(12);
                     LinkedHashSet contentUriTriggers = Converters.toContentUriTriggers(statement.getBlob(13));
                     WorkConstraints constraints = new WorkConstraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, contentUpdateDelay, maxContentDelay, contentUriTriggers);
                     Object tagsValue = MapUtils.getValue(statement.getText(0), tagsById);
                     // getClass throws if the lookup yields null for the row's id.
                     tagsValue.getClass();
                     List tags = (List) tagsValue;
                     Object progressValue = MapUtils.getValue(statement.getText(0), progressById);
                     progressValue.getClass();
                     List progress = (List) progressValue;
                     specs.add(new WorkSpecInfo(id, state, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount, generation, nextScheduleTimeOverride, stopReason, tags, progress));
                  }
               } finally {
                  // The statement is closed whether reading finishes or throws; on a throw no
                  // partial list is returned.
                  statement.close();
               }
               return specs;
            }
         }
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets the throw compile as type T, so a checked throwable propagates
      // unchanged and the declared RuntimeException return is never produced.
      throw (T) thrown;
   }
}
