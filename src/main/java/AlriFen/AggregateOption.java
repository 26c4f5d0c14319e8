/*
 * Declares a single aggregate option constant, EMPTY_AGGREGATE.
 */
package AlriFen;

enum AggregateOption {
    EMPTY_AGGREGATE
}
