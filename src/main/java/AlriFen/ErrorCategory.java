/*
 * An enum of error categories whose only constant is METADATA.
 */
package AlriFen;

enum ErrorCategory {
    METADATA
}
