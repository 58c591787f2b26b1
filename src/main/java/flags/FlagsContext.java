/*
 * Wraps an Android Context and optional hermetic overrides into a key whose equality and hash
 * depend on both values. Two keys match only when their contexts are equal and their overrides are
 * equal or both null.
 */
package flags;

import android.content.Context;

import javax.annotation.Nullable;

/**
 * Context used to group flag values, like the application's Context or an overridden configuration.
 */
@SuppressWarnings("nullness")
public final class FlagsContext extends FlagsKey {
  /** The wrapped context */
  public final Context context;

  @Nullable
  /** The file overrides */
  public final HermeticOverrides hermeticOverrides;

  public FlagsContext(Context context, @Nullable HermeticOverrides hermeticOverrides) {
    this.context = context;
    this.hermeticOverrides = hermeticOverrides;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FlagsContext) {
      FlagsContext that = (FlagsContext) o;
      return this.context.equals(that.context)
          && (hermeticOverrides == null
              ? that.hermeticOverrides == null
              : hermeticOverrides.equals(that.hermeticOverrides));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before each XOR to mix the two hashes, with a null overrides
    // contributing 0, matching the null handling in equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= context.hashCode();
    h$ *= 1000003;
    h$ ^= (hermeticOverrides == null) ? 0 : hermeticOverrides.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "FlagsContext{"
        + "context="
        + context
        + ", hermeticFileOverrides="
        + hermeticOverrides
        + "}";
  }
}
