/*
 * Plain int constants, separate from the ErrorCategory enum.
 */
package AlriFen;

/**
 * Error categories.
 */
class ErrorCode {
	static final int DATA_SOURCE = 1;
	static final int CORE = 2;
	static final int METADATA = 3;
}
