package f.d.a.u;

/**
 * Stand-in for an outside image request type that can't be had here; only
 * LibraryItemHandler.getImageRequest names it, and nothing builds one.
 */
public class c_2 {
}
