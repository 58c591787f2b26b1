/*
 * An ArrayList whose mutability can be switched off once, after which each overridden mutator
 * throws UnsupportedOperationException. The check runs before the ArrayList call, so a frozen list
 * throws without changing. Views read the live list, and copies start out mutable.
 */
package flags;

import java.util.ArrayList;
import java.util.Collection;

/** Growable array list; once made immutable its mutating methods throw. */
public class GrowableList<E> extends ArrayList<E>
    implements LazyList<E>, ProtoList<E>, MutableListMarker {
  /**
   * Starts true, and only makeImmutable changes it. Nothing sets it back.
   */
  private boolean isMutable = true;

  public GrowableList(int capacity) {
    super(capacity);
  }

  @Override
  public ListView<E> getUnmodifiableView() {
    // The view reads through to this list, so later changes show in it.
    return new ListView<>(this);
  }

  @Override
  public boolean isMutable() {
    return isMutable;
  }

  @Override
  public void makeImmutable() {
    isMutable = false;
  }

  @Override
  public GrowableList<E> mutableCopyWithCapacity(int capacity) {
    // The capacity is only an initial size. When it is smaller than size(), addAll grows the copy.
    GrowableList<E> copy = new GrowableList<>(capacity);
    copy.addAll(this);
    return copy;
  }

  private void ensureIsMutable() {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public boolean add(E element) {
    ensureIsMutable();
    return super.add(element);
  }

  @Override
  public void add(int index, E element) {
    ensureIsMutable();
    super.add(index, element);
  }

  @Override
  public boolean addAll(Collection<? extends E> c) {
    ensureIsMutable();
    return super.addAll(c);
  }

  @Override
  public boolean addAll(int index, Collection<? extends E> c) {
    ensureIsMutable();
    return super.addAll(index, c);
  }

  @Override
  public E set(int index, E element) {
    ensureIsMutable();
    return super.set(index, element);
  }

  @Override
  public E remove(int index) {
    ensureIsMutable();
    return super.remove(index);
  }

  @Override
  public boolean remove(Object o) {
    ensureIsMutable();
    return super.remove(o);
  }

  @Override
  public void clear() {
    ensureIsMutable();
    super.clear();
  }
}
