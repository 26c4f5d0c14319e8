/*
 * A package-private class with no members of its own.
 */
package AlriFen;

class Environment
  {
  }
