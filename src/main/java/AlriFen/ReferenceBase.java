/*
 * An empty class with no fields or methods.
 */
package AlriFen;

class ReferenceBase {
}
