package flags;

import java.util.List;

/** A list that can hand out a read-only view of itself. */
public interface LazyList<E> extends List<E> {
  /**
   * Returns a read-only list. ListView returns itself, and GrowableList returns a new ListView on
   * each call.
   */
  List<E> getUnmodifiableView();
}
