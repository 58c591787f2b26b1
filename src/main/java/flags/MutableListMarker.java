package flags;

/** Marks lists whose mutability can be queried and frozen. */
public interface MutableListMarker {}
