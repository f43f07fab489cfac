/*
 * Function1 that performs one of thirty small jobs selected by the kind fixed at construction.
 * Kinds 0 to 4 and 8 reset or hide controller parts or refresh views, but only when active or
 * attached; 5 is a candidate filter; 9 lists text-processing activities; 10 fills a keyframe
 * timeline; 11 sets a property; 12, 13 and 16 run SQL on purchases and rules; 17, 18 and 20 to 28
 * plus the default rebuild values from saved lists, maps or boxed primitives. Kinds 6, 7 and 15
 * only cast and return Unit, 19 returns its input, and every throwable leaves unchecked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TypedMapperFunction implements Function1 {
   public final byte kind;

   public TypedMapperFunction(byte kind) {
      this.kind = kind;
   }

   /**
    * A channel-built instance is always kind 14, which casts the input to Payload and then throws
    * StubException.
    */
   public TypedMapperFunction(Channel channel) {
      this.kind = 14;
   }

   @Override
   public final Object invoke(Object input) {
      try {
         byte kind = this.kind;
         Float radiusValue = null;
         Integer endValue = null;
         PackedSize secondSize = null;
         String text = null;
         StyleSpec missingStyle = null;
         Unit unit = Unit.INSTANCE;
         int index = 0;
         switch (kind) {
            case 0: {
               // Kind 0 resets only an active controller; an inactive one is left as is and Unit
               // is returned.
               StateController controller = (StateController) input;
               if (controller.isActive()) {
                  controller.reset();
               }
               return unit;
            }
            // Kinds 1 and 2 both hide the primary part of an active controller, and kinds 3 and 4
            // both hide the secondary part.
            case 1: {
               StateController controller = (StateController) input;
               if (controller.isActive()) {
                  controller.setPrimaryVisible(false);
               }
               return unit;
            }
            case 2: {
               StateController controller = (StateController) input;
               if (controller.isActive()) {
                  controller.setPrimaryVisible(false);
               }
               return unit;
            }
            case 3: {
               StateController controller = (StateController) input;
               if (controller.isActive()) {
                  controller.setSecondaryVisible(false);
               }
               return unit;
            }
            case 4: {
               StateController controller = (StateController) input;
               if (controller.isActive()) {
                  controller.setSecondaryVisible(false);
               }
               return unit;
            }
            case 5: {
               input.getClass();
               // Returns a boxed Boolean, true when the candidate is not excluded; a null input
               // throws from getClass first.
               return !((Candidate) input).isExcluded();
            }
            case 6: {
               EventReceiver receiver = (EventReceiver) input;
               return unit;
            }
            case 7: {
               LayoutTarget layoutTarget = (LayoutTarget) input;
               return unit;
            }
            case 8: {
               AttachableView view = (AttachableView) input;
               // Views not attached to a window are skipped.
               if (view.isAttachedToWindow()) {
                  view.refresh();
               }
               return unit;
            }
            case 9: {
               Context context = (Context) input;
               // Finds activities that accept PROCESS_TEXT for plain text, with no query flags.
               List<ResolveInfo> activities = context.getPackageManager()
                       .queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT")
                       .setType("text/plain"), 0);
               int size = activities.size();
               // The result list is presized to the full query count, though filtering may leave
               // it shorter.
               ArrayList<ResolveInfo> result = new ArrayList<>(size);
               int count = activities.size();
               for (; index < count; index++) {
                  ResolveInfo info = activities.get(index);
                  // Activities of other packages must be exported and allowed for this app
                  if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                     ActivityInfo activityInfo = info.activityInfo;
                     if (!activityInfo.exported) {
                        continue;
                     }
                     String permission = activityInfo.permission;
                     // checkSelfPermission returns 0 for PERMISSION_GRANTED, so any declared
                     // permission this app lacks drops the activity; this app's own activities
                     // skip both checks.
                     if (permission != null && context.checkSelfPermission(permission) != 0) {
                        continue;
                     }
                  }
                  // Kept entries stay in the order the package manager returned.
                  result.add(info);
               }
               return result;
            }
            case 10: {
               KeyframesConfig config = (KeyframesConfig) input;
               // Timeline of 6000 ms: the angles 90, 180, 270 and 360 each get two timestamps, 300
               // and 1500, 1800 and 3000, 3300 and 4500, 4800 and 6000, so each holds for 1200 ms
               // with 300 ms between angles; the easing is set only on the entry at 300 ms.
               config.durationMillis = 6000;
               Float quarter = 90.0F;
               config.at(quarter, 300).easing = Easings.DEFAULT;
               config.at(quarter, 1500);
               Float half = 180.0F;
               config.at(half, 1800);
               config.at(half, 3000);
               Float threeQuarters = 270.0F;
               config.at(threeQuarters, 3300);
               config.at(threeQuarters, 4500);
               Float full = 360.0F;
               config.at(full, 4800);
               config.at(full, 6000);
               return unit;
            }
            case 11: {
               PropertyReceiver receiver = (PropertyReceiver) input;
               PropertyValue value = PropertyValue.DEFAULT;
               PropertyRef[] properties = PropertyDelegates.properties;
               PropertyKey key = PropertyKeys.KEY;
               PropertyRef property = PropertyDelegates.properties[1];
               key.getClass();
               // Stores PropertyValue.DEFAULT under PropertyKeys.KEY; a null key throws from
               // getClass first.
               receiver.set(key, value);
               return unit;
            }
            case 12: {
               SqlConnection connection = (SqlConnection) input;
               connection.getClass();
               SqlStatement statement = connection.prepare("SELECT * FROM purchases");
               ArrayList<Purchase> purchases;
               try {
                  // Columns are located by name once before stepping, so the read does not depend
                  // on the table's column order.
                  int orderIdIndex = StatementUtils.columnIndexOf(statement, "orderId");
                  int stateIndex = StatementUtils.columnIndexOf(statement, "state");
                  int productIdIndex = StatementUtils.columnIndexOf(statement, "productId");
                  int timeIndex = StatementUtils.columnIndexOf(statement, "time");
                  purchases = new ArrayList<>();
                  // Each row becomes one Purchase; an empty table yields an empty list.
                  while (statement.step()) {
                     String orderId = statement.getText(orderIdIndex);
                     int state = (int) statement.getLong(stateIndex);
                     String productId = statement.getText(productIdIndex);
                     long time = statement.getLong(timeIndex);
                     purchases.add(new Purchase(orderId, state, productId, time));
                  }
               } finally {
                  // Closing in finally releases the statement even when a read throws.
                  statement.close();
               }
               return purchases;
            }
            case 13: {
               SqlConnection connection = (SqlConnection) input;
               connection.getClass();
               SqlStatement statement = connection.prepare("DELETE FROM purchases WHERE productId = ?");
               try {
                  // Binds a fixed product id to the first parameter; one step runs the delete,
                  // which removes every matching purchase row.
                  statement.bindText("com.example.wallpaperchanger.billing.albums", 1);
                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            case 14: {
               ((Payload) input).getClass();
               throw new StubException(0);
            }
            case 15: {
               EventReceiver receiver = (EventReceiver) input;
               return unit;
            }
            case 16: {
               SqlConnection connection = (SqlConnection) input;
               connection.getClass();
               SqlStatement statement = connection.prepare("SELECT * FROM rules");
               ArrayList<Rule> rules;
               try {
                  // Same name-based column lookup as the purchases read, here for the five rule
                  // columns.
                  int idIndex = StatementUtils.columnIndexOf(statement, "id");
                  int eventTypeIndex = StatementUtils.columnIndexOf(statement, "eventType");
                  int eventDataIndex = StatementUtils.columnIndexOf(statement, "eventData");
                  int actionTypeIndex = StatementUtils.columnIndexOf(statement, "actionType");
                  int actionDataIndex = StatementUtils.columnIndexOf(statement, "actionData");
                  rules = new ArrayList<>();
                  while (statement.step()) {
                     int id = (int) statement.getLong(idIndex);
                     int eventType = (int) statement.getLong(eventTypeIndex);
                     String eventData = statement.getText(eventDataIndex);
                     int actionType = (int) statement.getLong(actionTypeIndex);
                     String actionData = statement.getText(actionDataIndex);
                     // Rows map to Rule in read order, with int columns read through getLong and
                     // narrowed.
                     rules.add(new Rule(id, eventType, eventData, actionType, actionData));
                  }
               } finally {
                  statement.close();
               }
               return rules;
            }
            case 17: {
               ValueHolder holder = (ValueHolder) input;
               holder.getClass();
               // Returns the value stored in the holder's entry.
               return holder.entry.value;
            }
            case 18: {
               Map map = (Map) input;
               return new BundleStateHolder(map);
            }
            // Kind 19 breaks out and returns its input unchanged.
            case 19:
               break;
            case 20: {
               input.getClass();
               List list = (List) input;
               // Each of the four slots is restored through the style saver, FALSE or null meaning
               // no style, e.g. [FALSE, s, null, FALSE] gives (null, restored s, null, null).
               Object first = list.get(0);
               Function1 restore = (Function1) Savers.styleSaver.restore;
               Boolean falseValue = Boolean.FALSE;
               StyleSpec firstStyle = Intrinsics.areEqual(first, falseValue) || first == null ? null : (StyleSpec) restore.invoke(first);
               Object second = list.get(1);
               StyleSpec secondStyle = Intrinsics.areEqual(second, falseValue) || second == null ? null : (StyleSpec) restore.invoke(second);
               Object third = list.get(2);
               StyleSpec thirdStyle = Intrinsics.areEqual(third, falseValue) || third == null ? null : (StyleSpec) restore.invoke(third);
               Object fourth = list.get(3);
               StyleSpec fourthStyle = !Intrinsics.areEqual(fourth, falseValue) && fourth != null ? (StyleSpec) restore.invoke(fourth) : missingStyle;
               // The group replaces input, and the break hands it to the final return.
               input = new StyleGroup(firstStyle, secondStyle, thirdStyle, fourthStyle);
               break;
            }
            case 21: {
               input.getClass();
               List list = (List) input;
               Object saved = list.get(1);
               ListSaver saver = Savers.listSaver;
               // Slot 1 holds the saved annotation list, FALSE or null meaning none; slot 0 holds
               // the text, which must not be null or getClass throws.
               List restored = Intrinsics.areEqual(saved, Boolean.FALSE) || saved == null ? null : (List) ((Function1) saver.restore).invoke(saved);
               Object savedText = list.get(0);
               if (savedText != null) {
                  text = (String) savedText;
               }
               text.getClass();
               return new AnnotatedText(restored, text);
            }
            case 22: {
               input.getClass();
               // Kinds 22, 25 and 26 each null-check a boxed primitive and wrap it in its value
               // type.
               int value = (Integer) input;
               return new IndexValue(value);
            }
            case 23: {
               input.getClass();
               List list = (List) input;
               // Reading through Number accepts any boxed numeric type in either slot.
               float first = ((Number) list.get(0)).floatValue();
               float second = ((Number) list.get(1)).floatValue();
               return new FloatPair(first, second);
            }
            case 24: {
               input.getClass();
               List list = (List) input;
               Object defaultPair = SizePair.DEFAULT;
               // Both slots are restored through the size saver and must yield non-null sizes;
               // only their packed longs go into the pair.
               Object first = list.get(0);
               SizeType[] types = PackedSize.types;
               Function1 restore = Savers.sizeSaver.restore;
               Boolean falseValue = Boolean.FALSE;
               Intrinsics.areEqual(first, falseValue);
               PackedSize firstSize;
               if (first != null) {
                  firstSize = (PackedSize) restore.invoke(first);
               } else {
                  firstSize = null;
               }
               firstSize.getClass();
               long firstValue = firstSize.packedValue;
               Object second = list.get(1);
               Intrinsics.areEqual(second, falseValue);
               if (second != null) {
                  secondSize = (PackedSize) restore.invoke(second);
               }
               secondSize.getClass();
               long secondValue = secondSize.packedValue;
               return new SizePair(firstValue, secondValue);
            }
            case 25: {
               Object defaultFlag = FlagValue.DEFAULT;
               input.getClass();
               int value = (Integer) input;
               return new FlagValue(value);
            }
            case 26: {
               input.getClass();
               float value = (Float) input;
               return new FloatValue(value);
            }
            case 27: {
               input.getClass();
               List list = (List) input;
               // Slots 0 and 1 must hold non-null Integers, which are packed into one long for the
               // range.
               Object first = list.get(0);
               Number start;
               if (first != null) {
                  start = (Integer) first;
               } else {
                  start = null;
               }
               start.getClass();
               int startValue = start.intValue();
               Object second = list.get(1);
               if (second != null) {
                  endValue = (Integer) second;
               }
               endValue.getClass();
               long packed = RangePacker.pack(startValue, endValue.intValue());
               return new PackedRange(packed);
            }
            case 28: {
               input.getClass();
               List list = (List) input;
               Object defaultShadow = ShadowValue.DEFAULT;
               // Slots are color, offset and radius; all three must end up non-null or getClass
               // throws.
               Object savedColor = list.get(0);
               int colorKind = ColorValue.KIND;
               Boolean falseValue = Boolean.FALSE;
               Intrinsics.areEqual(savedColor, falseValue);
               ColorValue color;
               if (savedColor != null) {
                  // A saved FALSE marks an unspecified color
                  if (Intrinsics.areEqual(savedColor, Boolean.FALSE)) {
                     long unspecified = ColorValue.UNSPECIFIED;
                     color = new ColorValue(unspecified);
                  } else {
                     // Any other value must be an Integer color, converted to the long color form.
                     long converted = Colors.fromInt((Integer) savedColor);
                     color = new ColorValue(converted);
                  }
               } else {
                  color = null;
               }
               color.getClass();
               long colorValue = color.value;
               Object savedOffset = list.get(1);
               ValueSaver offsetSaver = Savers.offsetSaver;
               Intrinsics.areEqual(savedOffset, falseValue);
               OffsetValue offset;
               if (savedOffset != null) {
                  // The offset is restored through the offset saver, keeping only its packed long.
                  offset = (OffsetValue) offsetSaver.restore.invoke(savedOffset);
               } else {
                  offset = null;
               }
               offset.getClass();
               long offsetValue = offset.packedValue;
               // The radius must be a non-null Float from slot 2.
               Object savedRadius = list.get(2);
               if (savedRadius != null) {
                  radiusValue = (Float) savedRadius;
               }
               radiusValue.getClass();
               float radius = radiusValue.floatValue();
               return new ShadowValue(colorValue, offsetValue, radius);
            }
            default: {
               input.getClass();
               // The default kind wraps a non-null Integer in a CodeValue.
               int value = (Integer) input;
               return new CodeValue(value);
            }
         }
         // Reached only by kinds 19 and 20, whose cases break instead of returning.
         return input;
      } catch (Throwable error) {
         // Any throwable, checked ones included, is rethrown unchanged.
         throw sneakyThrow(error);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T only satisfies the compiler; the same throwable propagates and the return
      // type is never produced.
      throw (T) thrown;
   }
}
