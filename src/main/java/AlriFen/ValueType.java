/*
 * An enum of value kinds whose only constant is DATETIME.
 */
package AlriFen;

enum ValueType
{
    DATETIME
}
