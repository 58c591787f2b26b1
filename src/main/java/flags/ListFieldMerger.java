/*
 * Merges and freezes list fields that are read and written through raw field offsets on message
 * objects. mergeLists first makes sure the destination can grow, swapping an empty, unmodifiable,
 * view or frozen list for a writable one stored at the same offset, then appends the source
 * elements. makeImmutable replaces or freezes the stored list.
 */
package flags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends SchemaBase {
  public static final Class<?> unmodifiableListClass =
      Collections.unmodifiableList(Collections.emptyList()).getClass();

  /** Merges the list stored at {@code offset} of {@code other} into the one of {@code message}. */
  @Override
  public <L> void mergeLists(Object message, Object other, long offset) {
    List<L> other_ = (List<L>) UnsafeUtil.getObject(other, offset);
    int otherSize = other_.size();

    List<L> mine = (List<L>) UnsafeUtil.getObject(message, offset);
    // An empty destination gets a new list of the matching kind, presized to the source length.
    if (mine.isEmpty()) {
      if (mine instanceof LazyList) {
        mine = new GrowableList<>(otherSize);
      } else if (mine instanceof MutableListMarker && mine instanceof ProtoList) {
        mine = ((ProtoList<L>) mine).mutableCopyWithCapacity(otherSize);
      } else {
        mine = new ArrayList<>(otherSize);
      }
      UnsafeUtil.accessor.putObject(message, offset, mine);
    } else if (unmodifiableListClass.isAssignableFrom(mine.getClass())) {
      ArrayList<L> newList = new ArrayList<>(mine.size() + otherSize);
      newList.addAll(mine);
      mine = newList;
      UnsafeUtil.accessor.putObject(message, offset, mine);
    } else if (mine instanceof ListView) {
      GrowableList<L> growableList = new GrowableList<>(mine.size() + otherSize);
      growableList.addAll(growableList.size(), (ListView<L>) mine);
      mine = growableList;
      UnsafeUtil.accessor.putObject(message, offset, mine);
    } else if (mine instanceof MutableListMarker && mine instanceof ProtoList) {
      ProtoList<L> mutableList = ((ProtoList<L>) mine);
      if (!mutableList.isMutable()) {
        mine = mutableList.mutableCopyWithCapacity(mine.size() + otherSize);
        UnsafeUtil.accessor.putObject(message, offset, mine);
      }
    }
    int mySize = mine.size();
    otherSize = other_.size();
    // Elements are appended only when both sides hold some; with mySize 0 and a source of 3
    // elements, the field ends up pointing at the source list object itself rather than the list
    // made above.
    if (mySize > 0 && otherSize > 0) {
      mine.addAll(other_);
    }
    List<L> result = mySize > 0 ? mine : other_;
    UnsafeUtil.accessor.putObject(message, offset, result);
  }

  @Override
  public void makeImmutable(Object message, long offset) {
    List mutableList = (List<?>) UnsafeUtil.getObject(message, offset);
    List immutableList;
    if (mutableList instanceof LazyList) {
      immutableList = ((LazyList<?>) mutableList).getUnmodifiableView();
    } else if (unmodifiableListClass.isAssignableFrom(mutableList.getClass())) {
      return; // Skip if already immutable
    } else if (mutableList instanceof MutableListMarker && mutableList instanceof ProtoList) {
      // Protolist and supports immutability
      ProtoList<?> protoList = (ProtoList<?>) mutableList;
      // The list is frozen in place, so the field keeps the same object.
      if (protoList.isMutable()) {
        protoList.makeImmutable();
      }
      return;
    } else {
      // Any other list is wrapped in an unmodifiable view over the same storage.
      immutableList = Collections.unmodifiableList(mutableList);
    }
    UnsafeUtil.accessor.putObject(message, offset, immutableList);
  }
}
