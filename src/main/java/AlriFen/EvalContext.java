/*
 * Each context gets its own ValueConverter, created along with it.
 */
package AlriFen;

public class EvalContext {
	private final ValueConverter converter = new ValueConverter();

	public ValueConverter getConverter() {
		return converter;
	}
}
