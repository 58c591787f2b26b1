package flags;

import java.util.List;

/** A list that can be frozen and copied into a mutable list. */
public interface ProtoList<E> extends List<E> {
  /**
   * Returns a mutable list even when this one has been frozen.
   */
  ProtoList<E> mutableCopyWithCapacity(int capacity);

  boolean isMutable();

  /**
   * One-way: nothing shown turns mutability back on.
   */
  void makeImmutable();
}
