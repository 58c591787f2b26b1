/*
 * A read-only view that reads get and size from the backing list. AbstractList's add, set and
 * remove throw UnsupportedOperationException.
 */
package flags;

import java.util.AbstractList;

/** Read-only view of a LazyList. */
public class ListView<E> extends AbstractList<E> implements LazyList<E> {
  private final LazyList<E> list;

  public ListView(LazyList<E> list) {
    this.list = list;
  }

  @Override
  public E get(int index) {
    return list.get(index);
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public LazyList<E> getUnmodifiableView() {
    return this;
  }
}
