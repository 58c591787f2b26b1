package flags;

/** Base of the keys that flag values are grouped by. */
public abstract class FlagsKey {}
