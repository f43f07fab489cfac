/*
 * Immutable record of one method call: a method key, two status codes, start and end times, the
 * calling module and entry point, a service id and a latency. writeToParcel writes the fields as
 * numbered entries between an object header and its closing call. CREATOR is the Parcelable
 * factory for the reverse direction. The constructor stores the values exactly as given, with no
 * checks and no derived fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MethodInvocation extends SafeParcelable {
   public static final Parcelable.Creator<MethodInvocation> CREATOR = new ParcelRecordCreator((byte)28);
   public final int methodKey;
   public final int resultStatusCode;
   public final int connectionResultStatusCode;
   public final long startTimeMillis;
   public final long endTimeMillis;
   public final String callingModuleId;
   public final String callingEntryPoint;
   public final int serviceId;
   /**
    * Passed in by the caller rather than computed from startTimeMillis and endTimeMillis, so it
    * can disagree with them.
    */
   public final int latencyMillis;

   public MethodInvocation(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis, long endTimeMillis, String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
      this.methodKey = methodKey;
      this.resultStatusCode = resultStatusCode;
      this.connectionResultStatusCode = connectionResultStatusCode;
      this.startTimeMillis = startTimeMillis;
      this.endTimeMillis = endTimeMillis;
      this.callingModuleId = callingModuleId;
      this.callingEntryPoint = callingEntryPoint;
      this.serviceId = serviceId;
      this.latencyMillis = latencyMillis;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // flags is unused. The position returned by writeObjectHeader must be handed to
      // finishObjectHeader, and that call must come only after every field has been written.
      int headerPosition = AnimationOptionsFactory.writeObjectHeader(parcel, 20293);
      // Each field has a fixed number from 1 to 9 in declaration order, written just before its
      // value; the numbers must stay stable and unique so that the same field always appears under
      // the same number.
      AnimationOptionsFactory.writeFieldHeader(parcel, 1, 4);
      parcel.writeInt(this.methodKey);
      AnimationOptionsFactory.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(this.resultStatusCode);
      AnimationOptionsFactory.writeFieldHeader(parcel, 3, 4);
      parcel.writeInt(this.connectionResultStatusCode);
      AnimationOptionsFactory.writeFieldHeader(parcel, 4, 8);
      parcel.writeLong(this.startTimeMillis);
      AnimationOptionsFactory.writeFieldHeader(parcel, 5, 8);
      parcel.writeLong(this.endTimeMillis);
      // Strings go through writeString with their field number instead of a separate header call.
      AnimationOptionsFactory.writeString(parcel, 6, this.callingModuleId);
      AnimationOptionsFactory.writeString(parcel, 7, this.callingEntryPoint);
      AnimationOptionsFactory.writeFieldHeader(parcel, 8, 4);
      parcel.writeInt(this.serviceId);
      AnimationOptionsFactory.writeFieldHeader(parcel, 9, 4);
      parcel.writeInt(this.latencyMillis);
      AnimationOptionsFactory.finishObjectHeader(parcel, headerPosition);
   }
}
