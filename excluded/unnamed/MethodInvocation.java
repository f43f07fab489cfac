package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable record written as numbered fields. CREATOR is the reading side.
 */
public final class MethodInvocation extends SafeParcelable {
   public static final Parcelable.Creator<MethodInvocation> CREATOR = new ParcelRecordCreator((byte)28);
   public final int rank;
   public final int level;
   public final int count;
   public final long startTime;
   public final long endTime;
   public final String title;
   public final String summary;
   public final int width;
   public final int height;

   public MethodInvocation(int rank, int level, int count, long startTime, long endTime, String title, String summary, int width, int height) {
      this.rank = rank;
      this.level = level;
      this.count = count;
      this.startTime = startTime;
      this.endTime = endTime;
      this.title = title;
      this.summary = summary;
      this.width = width;
      this.height = height;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The position returned here must go to finishObjectHeader after the last field, so every
      // field write belongs between the two calls.
      int headerPosition = AnimationOptionsFactory.writeObjectHeader(parcel, 20293);
      // Each header carries the field id and the payload size in bytes: 4 for an int, 8 for a
      // long. Ids 1 to 9 follow constructor order.
      AnimationOptionsFactory.writeFieldHeader(parcel, 1, 4);
      parcel.writeInt(this.rank);
      AnimationOptionsFactory.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(this.level);
      AnimationOptionsFactory.writeFieldHeader(parcel, 3, 4);
      parcel.writeInt(this.count);
      AnimationOptionsFactory.writeFieldHeader(parcel, 4, 8);
      parcel.writeLong(this.startTime);
      AnimationOptionsFactory.writeFieldHeader(parcel, 5, 8);
      parcel.writeLong(this.endTime);
      AnimationOptionsFactory.writeString(parcel, 6, this.title);
      AnimationOptionsFactory.writeString(parcel, 7, this.summary);
      AnimationOptionsFactory.writeFieldHeader(parcel, 8, 4);
      parcel.writeInt(this.width);
      AnimationOptionsFactory.writeFieldHeader(parcel, 9, 4);
      parcel.writeInt(this.height);
      AnimationOptionsFactory.finishObjectHeader(parcel, headerPosition);
   }
}
