/*
 * Int-to-int hash map using open addressing. A long array stores one control byte per slot, eight
 * per word. Each key's hash is split: its low 7 bits go into the control byte, and the remaining
 * bits choose where probing starts. Lookups test eight control bytes at a time with bit arithmetic
 * and compare keys only where a byte may match. put either overwrites a value or inserts a new
 * entry; when the insertion budget is spent, it first rehashes the table in place or grows it
 * through allocate. equals, hashCode and toString all use the same walk over the control words to
 * visit occupied slots.
 */
package unnamed;

import java.util.Arrays;

public final class OpenHashMap {
   /**
    * Number of keys stored.
    */
   public int size;
   /**
    * Lane i of word g describes slot g*8+i. A byte below 128 marks an occupied slot and holds the
    * low 7 bits of its key's hash. put and the in-place rehash copy the first group into the
    * trailing word, so an 8-byte read that starts near the end still sees valid bytes.
    */
   public long[] control = HashCapacity.EMPTY_CONTROL;
   /**
    * Serves both as the AND mask that wraps probe positions and as the length of keys and values.
    */
   public int mask;
   /**
    * Number of insertions into never-used (128) slots still allowed before put must rehash or
    * grow. allocate, clear and the rehash recompute it from mask minus size.
    */
   public int growthLeft;
   /**
    * keys and values are parallel arrays indexed by slot; their contents count only where the
    * control byte marks the slot occupied.
    */
   public int[] keys;
   public int[] values;

   public OpenHashMap() {
      // Default capacity request of 6, rounded by HashCapacity.tableSizeFor.
      this(6);
   }

   public OpenHashMap(int capacity) {
      // Start from the shared empty arrays so the fields are set even before allocate replaces
      // them.
      this.keys = this.values = EmptyArrays.INT_ARRAY;
      if (capacity < 0) {
         CoroutineLogger.warn("Capacity must be a positive value.");
         throw null;
      } else {
         this.allocate(HashCapacity.tableSizeFor(capacity));
      }
   }

   public final void clear() {
      this.size = 0;
      if (this.control != HashCapacity.EMPTY_CONTROL) {
         // Refills every control word with the same pattern allocate gives a fresh table, then
         // sets byte lane mask back to 255 as allocate does. keys and values keep stale contents,
         // which no longer count once the control bytes stop marking those slots.
         Bits.fill(this.control, -9187201950435737472L);
         long[] control = this.control;
         int mask = this.mask;
         control[mask >> 3] =
                 (control[mask >> 3]
                         & ~((long)255 << ((mask & 7) << 3))
                         | (long)255 << ((mask & 7) << 3));
      }

      this.growthLeft = HashCapacity.growthLeftFor(this.mask) - this.size;
   }

   /**
    * Returns the first slot along the probe sequence from hash & mask whose control byte has its
    * top bit set and its lowest bit clear. 128 and 254 qualify; 255 and occupied bytes (below 128)
    * do not. No key is compared, so callers use it only to insert a key already known to be
    * absent.
    */
   public final int probeEmpty(int hash) {
      int mask = this.mask;
      int index = hash & mask;
      int offset = 0;

      while (true) {
         long[] control = this.control;
         int group = index >> 3;
         int shift = (7 & index) << 3;
         // Reads eight bytes starting at lane shift/8 of word group and takes the rest from the
         // next word. When shift is 0, the mask -(long)shift >> 63 is 0 and drops the second word;
         // without it, Java's shift by 64 would leave that word unshifted and corrupt the lanes.
         long word = control[group] >>> shift | control[group + 1] << 64 - shift & -(long)shift >> 63;
         long empty = word & ~word << 7 & 0x8080808080808080L;
         if (empty != 0L) {
            // numberOfTrailingZeros >> 3 gives the lane of the first qualifying byte; it is added
            // to index and wrapped by mask.
            return index + (Long.numberOfTrailingZeros(empty) >> 3) & mask;
         }

         // The step grows by 8 each round. With mask 31 and start 3, the windows begin at 3, 11,
         // 27 and then 51 & 31 = 19.
         offset += 8;
         index = index + offset & mask;
      }
   }

   public final int indexOf(int key) {
      // Integer.hashCode of an int is the int itself. The product is mixed with its own 16-bit
      // left shift; the low 7 bits become the control byte and the rest choose the probe start.
      // put and the rehash must compute the hash the same way, or stored keys become unreachable.
      int hash = Integer.hashCode(key) * -862048943;
      hash ^= hash << 16;
      int hashLow = hash & 127;
      int mask = this.mask;
      int index = hash >>> 7 & mask;
      int offset = 0;

      while (true) {
         long[] control = this.control;
         int group = index >> 3;
         int shift = (index & 7) << 3;
         long word = control[group] >>> shift | control[group + 1] << 64 - shift & -(long)shift >> 63;
         long matches = (long)hashLow * 72340172838076673L ^ word;

         // candidates flags the byte lanes whose control byte may equal hashLow. Each flagged
         // slot's key is compared, so a false flag only costs one comparison. candidates &
         // (candidates - 1) clears the lowest flag.
         for (long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
              candidates != 0L;
              candidates &= candidates - 1L) {
            int slot = (Long.numberOfTrailingZeros(candidates) >> 3) + index & mask;
            if (this.keys[slot] == key) {
               return slot;
            }
         }

         // A byte with its top bit set and bit 1 clear matches 128 but not 254 or 255. A window
         // containing such a byte ends the search with -1; windows holding only 254 bytes are
         // probed past.
         if ((word & ~word << 6 & 0x8080808080808080L) != 0L) {
            return -1;
         }

         offset += 8;
         index = index + offset & mask;
      }
   }

   public final int get(int key) {
      int slot = this.indexOf(key);
      // An absent key gives -1, the same as a stored value of -1; indexOf tells the two cases
      // apart.
      return slot >= 0 ? this.values[slot] : -1;
   }

   /**
    * Replaces the table with an empty one sized from capacity and discards keys and values.
    * Callers that keep entries, such as put's grow path, must save the old arrays first.
    */
   public final void allocate(int capacity) {
      int newMask;
      if (capacity > 0) {
         // Never below 7 for a positive request.
         newMask = Math.max(7, HashCapacity.log2Ceil(capacity));
      } else {
         newMask = 0;
      }

      this.mask = newMask;
      long[] control;
      if (newMask == 0) {
         control = HashCapacity.EMPTY_CONTROL;
      } else {
         // Word count: with newMask 7, (7 + 15) & -8 = 16 bytes, so 2 words; with newMask 15, 30 &
         // -8 = 24 bytes, so 3 words.
         int length = (newMask + 15 & -8) >> 3;
         control = new long[length];
         Arrays.fill(control, 0, length, -9187201950435737472L);
      }

      this.control = control;
      int group = newMask >> 3;
      // Byte lane newMask, one past the last index of keys, is set to 255. probeEmpty never picks
      // that value, indexOf never stops on it, and no hashLow (0..127) matches it.
      long sentinel = (long)255 << ((newMask & 7) << 3);
      control[group] = control[group] & ~sentinel | sentinel;
      this.growthLeft = HashCapacity.growthLeftFor(this.mask) - this.size;
      this.keys = new int[newMask];
      this.values = new int[newMask];
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof OpenHashMap)) {
         return false;
      } else {
         OpenHashMap map = (OpenHashMap)other;
         if (map.size != this.size) {
            return false;
         } else {
            int[] keys = this.keys;
            int[] values = this.values;
            long[] control = this.control;
            // Scans words 0 through control.length - 2; the final word is not visited.
            int lastGroup = control.length - 2;
            if (lastGroup >= 0) {
               int group = 0;

               while (true) {
                  long word = control[group];
                  if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                     // count is 8 for every group before lastGroup and 7 for lastGroup. With group
                     // 2 and lastGroup 3, ~(-1) >>> 31 is 0; with group 3, ~0 >>> 31 is 1.
                     int count = 8 - (~(group - lastGroup) >>> 31);

                     for (int slotInGroup = 0; slotInGroup < count; ++slotInGroup) {
                        // The low byte of the shifted word is the current lane, and a value below
                        // 128 means occupied. word >>= 8 then brings the next lane down.
                        if ((255L & word) < 128L) {
                           int slot = (group << 3) + slotInGroup;
                           int key = keys[slot];
                           int value = values[slot];
                           int otherSlot = map.indexOf(key);
                           if (otherSlot < 0 || value != map.values[otherSlot]) {
                              return false;
                           }
                        }

                        word >>= 8;
                     }

                     // A short count means lastGroup was just scanned, so the walk is complete.
                     if (count != 8) {
                        return true;
                     }
                  }

                  if (group == lastGroup) {
                     return true;
                  }

                  ++group;
               }
            }

            return true;
         }
      }
   }

   /**
    * Overwrites the value of an existing key, or inserts a new entry. The probe follows indexOf.
    * When the key is absent, probeEmpty supplies the insertion slot. If growthLeft is 0 and that
    * slot is not a reusable 254, the table is rebuilt in place or grown first.
    */
   public final void put(int key, int value) {
      int hash = Integer.hashCode(key) * -862048943;
      int spread = hash ^ hash << 16;
      int probeStart = spread >>> 7;
      int hashLow = spread & 127;
      int mask = this.mask;
      int index = probeStart & mask;
      int offset = 0;

      while (true) {
         long[] control = this.control;
         int group = index >> 3;
         int shift = (index & 7) << 3;
         long low = control[group] >>> shift;
         long word = -(long)shift >> 63 & control[group + 1] << 64 - shift | low;
         long hashLowLong = hashLow;
         long matches = word ^ hashLowLong * 72340172838076673L;
         long candidates = matches - 72340172838076673L & ~matches & 0x8080808080808080L;

         while (true) {
            int slot;
            if (candidates != 0L) {
               slot = (Long.numberOfTrailingZeros(candidates) >> 3) + index & mask;
               if (this.keys[slot] != key) {
                  candidates &= candidates - 1L;
                  continue;
               }
            } else {
               // No 128 byte in this window, so the key may lie further along; advance by the same
               // widening step as indexOf.
               if ((word & ~word << 6 & 0x8080808080808080L) == 0L) {
                  offset += 8;
                  index = index + offset & mask;
                  break;
               }

               int target = this.probeEmpty(probeStart);
               // Taking a 254 slot costs no budget, so only a 128 target with growthLeft at 0
               // forces a rebuild.
               if (this.growthLeft == 0 && (this.control[target >> 3] >> ((target & 7) << 3) & 255L) != 254L) {
                  int currentMask = this.mask;
                  // Rebuild in place when mask > 8 and size * 32 <= mask * 25. With mask 127, size
                  // 99 gives 3168 <= 3175 and rehashes in place; size 100 gives 3200, so the table
                  // grows instead.
                  if (currentMask > 8 && Long.compareUnsigned(this.size * 32L, currentMask * 25L) <= 0) {
                     // Many deleted slots: rehash in place instead of growing
                     long[] table = this.control;
                     int capacity = this.mask;
                     int[] tableKeys = this.keys;
                     int[] tableValues = this.values;
                     int groupCount = capacity + 7 >> 3;

                     for (int i = 0; i < groupCount; i++) {
                        long full = table[i] & 0x8080808080808080L;
                        // Per lane, occupied bytes become 254 and all others become 128. For an
                        // occupied lane, ~0 + 0 = 255, masked to 254; for a free lane, ~128 gives
                        // 127, and 127 + 1 = 128. From here on, 254 marks an entry not yet placed.
                        table[i] = 0xfefefefefefefefeL & ~full + (full >>> 7);
                     }

                     int lastGroup = Bits.groupCount(table);
                     int beforeLast = lastGroup - 1;
                     // With lastGroup from Bits.groupCount, the top lane of the second-to-last
                     // word is set to 255 and group 0 is copied into the last word before any
                     // probing starts.
                     table[beforeLast] = table[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                     table[lastGroup] = table[0];
                     int current = 0;

                     while (current != capacity) {
                        int currentGroup = current >> 3;
                        long currentWord = table[currentGroup];
                        int currentShift = (current & 7) << 3;
                        long currentByte = currentWord >> currentShift & 255L;
                        // Only 254 lanes still need placing; 128 lanes and lanes already holding a
                        // hash byte are passed over.
                        if (currentByte == 128L || currentByte != 254L) {
                           current++;
                           continue;
                        }

                        int movedHash = Integer.hashCode(tableKeys[current]) * -862048943;
                        int movedSpread = movedHash ^ movedHash << 16;
                        int movedStart = movedSpread >>> 7;
                        int destination = this.probeEmpty(movedStart);
                        int home = movedStart & capacity;
                        // If the probe slot and the current slot fall in the same 8-slot window
                        // counted from the key's home, the entry stays where it is and its lane
                        // gets its hash byte back.
                        if ((destination - home & capacity) / 8 == (current - home & capacity) / 8) {
                           table[currentGroup] = (long)(movedSpread & 127) << currentShift | table[currentGroup] & ~(255L << currentShift);
                           table[table.length - 1] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                           current++;
                           continue;
                        }

                        int destinationGroup = destination >> 3;
                        long destinationWord = table[destinationGroup];
                        int destinationShift = (destination & 7) << 3;
                        // Destination is empty: move key and value there and free the current
                        // slot.
                        if ((destinationWord >> destinationShift & 255L) == 128L) {
                           table[destinationGroup] = ~(255L << destinationShift) & destinationWord | (long)(movedSpread & 127) << destinationShift;
                           table[currentGroup] = table[currentGroup] & ~(255L << currentShift) | 128L << currentShift;
                           tableKeys[destination] = tableKeys[current];
                           tableKeys[current] = 0;
                           tableValues[destination] = tableValues[current];
                           tableValues[current] = 0;
                        } else {
                           // Destination holds another unplaced entry (254): swap the two, and
                           // step current back so that the swapped-in entry is handled at this
                           // slot in the next round.
                           table[destinationGroup] = (long)(movedSpread & 127) << destinationShift | ~(255L << destinationShift) & destinationWord;
                           int swappedKey = tableKeys[destination];
                           tableKeys[destination] = tableKeys[current];
                           tableKeys[current] = swappedKey;
                           int swappedValue = tableValues[destination];
                           tableValues[destination] = tableValues[current];
                           tableValues[current] = swappedValue;
                           current--;
                        }

                        // Refresh the last word from group 0 after each change, so probes that
                        // wrap around see current bytes.
                        table[table.length - 1] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                        current++;
                     }

                     this.growthLeft = HashCapacity.growthLeftFor(this.mask) - this.size;
                  } else {
                     // Grow path: allocate empties the table, so the old arrays are kept locally.
                     // Every occupied old slot is reinserted with probeEmpty; no key comparison is
                     // needed because old keys are distinct.
                     int newCapacity = HashCapacity.growSize(this.mask);
                     long[] oldControl = this.control;
                     int[] oldKeys = this.keys;
                     int[] oldValues = this.values;
                     int oldCapacity = this.mask;
                     this.allocate(newCapacity);
                     long[] newControl = this.control;
                     int[] newKeys = this.keys;
                     int[] newValues = this.values;
                     int newMask = this.mask;

                     for (int i = 0; i < oldCapacity; i++) {
                        if ((oldControl[i >> 3] >> ((i & 7) << 3) & 255L) < 128L) {
                           int oldKey = oldKeys[i];
                           int oldHash = Integer.hashCode(oldKey) * -862048943;
                           int oldSpread = oldHash ^ oldHash << 16;
                           int newSlot = this.probeEmpty(oldSpread >>> 7);
                           int newGroup = newSlot >> 3;
                           int newShift = (newSlot & 7) << 3;
                           // Writes the hash byte into the slot's word and also into word
                           // ((newSlot - 7) & newMask) + (newMask & 7) >> 3. With newMask 15, slot
                           // 2 gives word 2, the trailing copy of word 0; slot 10 gives word 1,
                           // which is its own word.
                           newControl[(newSlot - 7 & newMask) + (newMask & 7) >> 3] = newControl[newGroup] =
                                   newControl[newGroup] & ~(255L << newShift) | (long)(oldSpread & 127) << newShift;
                           newKeys[newSlot] = oldKey;
                           newValues[newSlot] = oldValues[i];
                        }
                     }
                  }

                  // The table has changed, so the insertion slot is searched for again.
                  target = this.probeEmpty(probeStart);
               }

               this.size++;
               int growthLeft = this.growthLeft;
               long[] table = this.control;
               int targetGroup = target >> 3;
               long targetWord = table[targetGroup];
               int targetShift = (target & 7) << 3;
               // The budget drops only when a 128 lane is filled; reusing a 254 lane leaves it
               // unchanged.
               this.growthLeft = growthLeft - ((targetWord >> targetShift & 255L) == 128L ? 1 : 0);
               int tableMask = this.mask;
               // Same double write as the grow path, so the trailing copy stays current.
               table[(target - 7 & tableMask) + (tableMask & 7) >> 3] = table[targetGroup] =
                       targetWord & ~(255L << targetShift) | hashLowLong << targetShift;
               // New entries are marked by a negative (complemented) slot
               slot = ~target;
            }

            // A complemented insertion slot is flipped back by XOR with -1; a slot found for an
            // existing key is already non-negative. Both paths then store key and value, so an
            // existing key keeps its slot and only its value changes.
            if (slot < 0) {
               slot ^= 0xffffffff;
            }

            this.keys[slot] = key;
            this.values[slot] = value;
            return;
         }
      }
   }

   @Override
   public final int hashCode() {
      int[] keys = this.keys;
      int[] values = this.values;
      long[] control = this.control;
      int lastGroup = control.length - 2;
      if (lastGroup >= 0) {
         int group = 0;
         int hash = 0;

         while (true) {
            long word = control[group];
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
               int count = 8 - (~(group - lastGroup) >>> 31);

               for (int slotInGroup = 0; slotInGroup < count; ++slotInGroup) {
                  if ((255L & word) < 128L) {
                     int slot = (group << 3) + slotInGroup;
                     int key = keys[slot];
                     int value = values[slot];
                     int keyHash = Integer.hashCode(key);
                     hash += Integer.hashCode(value) ^ keyHash;
                  }

                  word >>= 8;
               }

               if (count != 8) {
                  return hash;
               }
            }

            if (group == lastGroup) {
               return hash;
            }

            ++group;
         }
      } else {
         // Returns 0 when control has fewer than two words.
         return 0;
      }
   }

   @Override
   public final String toString() {
      if (this.size == 0) {
         return "{}";
      } else {
         StringBuilder builder = new StringBuilder("{");
         int[] keys = this.keys;
         int[] values = this.values;
         long[] control = this.control;
         int lastGroup = control.length - 2;
         if (lastGroup >= 0) {
            int group = 0;
            int written = 0;

            while (true) {
               long word = control[group];
               if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                  int count = 8 - (~(group - lastGroup) >>> 31);

                  for (int slotInGroup = 0; slotInGroup < count; ++slotInGroup) {
                     if ((255L & word) < 128L) {
                        int slot = (group << 3) + slotInGroup;
                        int key = keys[slot];
                        int value = values[slot];
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                        ++written;
                        if (written < this.size) {
                           builder.append(", ");
                        }
                     }

                     word >>= 8;
                  }

                  if (count != 8) {
                     break;
                  }
               }

               if (group == lastGroup) {
                  break;
               }

               ++group;
            }
         }

         builder.append('}');
         return builder.toString();
      }
   }
}
