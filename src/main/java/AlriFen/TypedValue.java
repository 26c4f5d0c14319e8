/*
 * Pairs a ValueType with its value, kept as text.
 */
package AlriFen;

class TypedValue
{
    private final ValueType type;
    private final String value;

    public TypedValue(ValueType type, String value)
    {
        this.type = type;
        this.value = value;
    }

    public ValueType getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
    }
}
