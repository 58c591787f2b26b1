package flags;

/** Merges and freezes the list field found at an offset of a message. */
public abstract class SchemaBase {
  /**
   * Both methods locate the list field by its offset within message, not by name.
   */
  public abstract <L> void mergeLists(Object message, Object other, long offset);

  public abstract void makeImmutable(Object message, long offset);
}
