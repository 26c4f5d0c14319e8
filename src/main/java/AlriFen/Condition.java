/*
 * A marker type shared by comparisons and compound conditions.
 */
package AlriFen;

interface Condition
  {
  }
