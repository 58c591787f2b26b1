/*
 * Gets the JVM's Unsafe instance once, by reflection, when the class loads. It reads object fields
 * by offset through getObject and writes them through the shared accessor.
 */
package flags;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/** Reads and writes object fields by offset through sun.misc.Unsafe. */
final class UnsafeUtil {
  private static final Unsafe UNSAFE = getUnsafe();

  static final Accessor accessor = new Accessor(UNSAFE);

  private UnsafeUtil() {}

  static Object getObject(Object target, long offset) {
    return UNSAFE.getObject(target, offset);
  }

  /**
   * A reflection failure becomes IllegalStateException during static initialisation, so the class
   * fails to load.
   */
  private static Unsafe getUnsafe() {
    try {
      Field field = Unsafe.class.getDeclaredField("theUnsafe");
      field.setAccessible(true);
      return (Unsafe) field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Writes through the wrapped Unsafe. */
  static final class Accessor {
    private final Unsafe unsafe;

    Accessor(Unsafe unsafe) {
      this.unsafe = unsafe;
    }

    void putObject(Object target, long offset, Object value) {
      unsafe.putObject(target, offset, value);
    }
  }
}
