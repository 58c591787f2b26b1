package flags;

/** Resolves prepared flags. */
public abstract class FlagResolver {
  /** Resolves a prepared flag. */
  public abstract Flag resolve(Object preparedFlag);
}
