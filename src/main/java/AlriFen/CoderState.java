package AlriFen;

/**
 * The LZMA coder state (one of 12).
 */
class CoderState {
	int state;

	CoderState() {
		reset();
	}

	/**
	 * State 0 is the starting state.
	 */
	void reset() {
		state = 0;
	}
}
