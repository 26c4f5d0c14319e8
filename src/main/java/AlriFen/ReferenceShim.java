/*
 * Declares a package-private subclass of ReferenceBase that adds no members.
 */
package AlriFen;

class ReferenceShim extends ReferenceBase {
}
