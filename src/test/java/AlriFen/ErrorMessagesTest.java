/*
 * Checks that ErrorMessages fills the {0} and {1} tokens from its arguments in order and gives
 * each exception kind its own code.
 */
package AlriFen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import org.junit.jupiter.api.Test;

class ErrorMessagesTest {
	/**
	 * error leaves code 0 and no cause, and errorWithCause keeps the given cause. createException
	 * returns a FeedException whose number equals the fatal code.
	 */
	@Test
	void buildsExceptionsWithFilledTokens() {
		ExportException e = ErrorMessages.error("Column {0} is required", "Id");
		assertEquals("Column Id is required", e.getMessage());
		assertEquals(0, e.code);
		assertNull(e.getCause());
		assertEquals(196611, ErrorMessages.errorWithCode("Operator {0} not supported", "LIKE").code);
		ExportException f = ErrorMessages.fatal("Table {0}.{1} missing", "dbo", "T");
		assertEquals("Table dbo.T missing", f.getMessage());
		assertEquals(327683, f.code);
		IOException io = new IOException();
		ExportException c = ErrorMessages.errorWithCause(io, "Failed {0}", 3);
		assertEquals("Failed 3", c.getMessage());
		assertSame(io, c.getCause());
		FeedException x = ErrorMessages.createException("Column {0} is required", "Name");
		assertEquals("Column Name is required", x.getMessage());
		assertEquals(ErrorCode.DATA_SOURCE, x.code);
		assertEquals(327683, x.number);
		assertEquals("The input 'a' must be specified.", ErrorMessages.error("The input '{0}' must be specified.", "a").getMessage());
	}
}
