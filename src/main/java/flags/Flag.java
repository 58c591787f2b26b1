package flags;

/** A resolved flag. */
public interface Flag {}
