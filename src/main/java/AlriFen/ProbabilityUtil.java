package AlriFen;

import java.util.Arrays;

class ProbabilityUtil {
	/** Half of the 11-bit probability range. */
	static final short PROB_INIT = 1 << 10;

	static void initProbs(short[] probs) {
		Arrays.fill(probs, PROB_INIT);
	}
}
