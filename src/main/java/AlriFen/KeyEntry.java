/*
 * An empty class; MetadataProvider returns arrays of it for primary and foreign keys.
 */
package AlriFen;

public class KeyEntry {
}
