/*
 * Two public flags for type detection: create leaves both false, and defaults sets both true.
 */
package AlriFen;

public class TypeDetectionOptions {
    public boolean enabled, platformDateTimeParsing;

    static TypeDetectionOptions create() {
        return new TypeDetectionOptions();
    }

    static TypeDetectionOptions defaults() {
        TypeDetectionOptions o = new TypeDetectionOptions();
        o.enabled = true;
        o.platformDateTimeParsing = true;
        return o;
    }
}
