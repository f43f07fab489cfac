/*
 * Presents a window of a byte array as a ByteString. Index i reads bytes[offset + i], and size
 * reports the window length.
 */
package unnamed;

public final class ByteArraySlice extends ByteString {
   public final int offset;
   public final int length;

   public ByteArraySlice(byte[] bytes, int offset, int length) {
      super(bytes);
      checkRange(offset, offset + length, bytes.length);
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final byte byteAt(int index) {
      // (length - (index + 1)) | index is negative exactly when index < 0 or index >= length. For
      // length 4, index 4 gives -1 and throws the "Index > length" message, while index 3 gives 0
      // and reads bytes[offset + 3].
      if ((this.length - (index + 1) | index) < 0) {
         if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(Preconditions.format("Index < 0: ", index));
         } else {
            throw new ArrayIndexOutOfBoundsException(StringUtils.indexOutOfBounds(index, this.length, "Index > length: ", ", "));
         }
      } else {
         return this.bytes[this.offset + index];
      }
   }

   @Override
   public final void copyTo(int count, byte[] target) {
      // Copies count bytes from the window start into target, starting at position 0; count is not
      // checked against length here.
      System.arraycopy(this.bytes, this.offset, target, 0, count);
   }

   @Override
   public final int offset() {
      return this.offset;
   }

   @Override
   public final byte byteAtUnchecked(int index) {
      // Skips the bounds test, so callers must keep index within 0..length-1.
      return this.bytes[this.offset + index];
   }

   @Override
   public final int size() {
      return this.length;
   }
}
