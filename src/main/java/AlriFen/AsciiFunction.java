/*
 * Returns the character code of the first character of its one argument as an INTEGER, null when
 * the argument is null, and 0 for empty text.
 */
package AlriFen;

import java.sql.Types;

/**
 * Implements the ASCII function.
 *
 */
public class AsciiFunction extends SqlFunction {

	public AsciiFunction() {
		super("ASCII", Types.INTEGER, 1, 1);
	}

	@Override
	public Object evaluate(FunctionContext context, Object[] args) throws Exception {
		checkArgs(args);
		if (isNull(args[0]))
			return null;
		String str = ValueConverter.toText(args[0], "\0");
		return str.length() > 0 ? (int) str.charAt(0) : 0;
	}

}
