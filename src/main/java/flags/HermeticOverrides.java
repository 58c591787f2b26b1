package flags;

/** Supplies hermetic file overrides for flags. */
public interface HermeticOverrides {
  /**
   * Returns the override data; callers see it only as Object.
   */
  Object get();
}
