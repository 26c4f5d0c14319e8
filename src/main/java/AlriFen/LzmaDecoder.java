/*
 * Holds the adaptive probability tables and the repeat-distance state of an LZMA-style decoder,
 * with nested literal and length sub-decoders for subclasses to complete. The constructor fixes
 * the position mask from pb. reset must run before decoding: it zeroes the four repeat distances,
 * resets the range decoder and initialises each outer probability array.
 */
package AlriFen;

abstract class LzmaDecoder {
	/**
	 * Maps a match length of at least 2 to one of four position-slot tables: length 2 gives 0, 5
	 * gives 3, and any longer length shares table 3.
	 */
	static final int lenToPosState(int len) {
		if (len < 6)
			return len - 2;
		return 3;
	}

	final int posMask;
	final int[] repDistances = new int[4];
	final CoderState rangeDecoder = new CoderState();
	final short[][] isMatch = new short[12][16];
	final short[] isRep = new short[12];
	final short[] isRepG0 = new short[12];
	final short[] isRepG1 = new short[12];
	final short[] isRepG2 = new short[12];
	final short[][] isRep0Long = new short[12][16];
	final short[][] posSlot = new short[4][64];
	/**
	 * Ten probability trees whose sizes double every two entries, from 2 up to 32.
	 */
	final short[][] posDecoders = new short[][] { new short[2], new short[2],
			new short[4], new short[4], new short[8], new short[8],
			new short[16], new short[16], new short[32], new short[32], };
	final short[] alignDecoder = new short[16];

	LzmaDecoder(int pb) {
		// For example, pb 2 gives mask 3, so the low two bits of a position select the state row
		// in isMatch and isRep0Long.
		posMask = (1 << pb) - 1;
	}

	void reset() {
		repDistances[0] = 0;
		repDistances[1] = 0;
		repDistances[2] = 0;
		repDistances[3] = 0;
		rangeDecoder.reset();

		for (int i = 0; i < isMatch.length; i++)
			ProbabilityUtil.initProbs(isMatch[i]);
		ProbabilityUtil.initProbs(isRep);
		ProbabilityUtil.initProbs(isRepG0);
		ProbabilityUtil.initProbs(isRepG1);
		ProbabilityUtil.initProbs(isRepG2);
		for (int i = 0; i < isRep0Long.length; i++)
			ProbabilityUtil.initProbs(isRep0Long[i]);
		for (int i = 0; i < posSlot.length; i++)
			ProbabilityUtil.initProbs(posSlot[i]);
		for (int i = 0; i < posDecoders.length; i++)
			ProbabilityUtil.initProbs(posDecoders[i]);
		ProbabilityUtil.initProbs(alignDecoder);
	}

	abstract class LiteralDecoder {
		private final int lc;
		private final int lpMask;

		LiteralDecoder(int lc, int lp) {
			this.lc = lc;
			this.lpMask = (1 << lp) - 1;
		}

		/**
		 * Picks the literal probability set from the top lc bits of the previous byte plus the low
		 * lp position bits shifted above them. For example, with lc 3 and lp 0, prevByte 0xE1
		 * gives 0xE1 >> 5 = 7.
		 */
		final int getSubcoder(int pos, int prevByte) {
			return ((prevByte >> 8 - lc) + ((pos & lpMask) << lc));
		}

		abstract class LiteralProbs {
			final short[] probs = new short[768];

			void reset() {
				ProbabilityUtil.initProbs(probs);
			}
		}
	}

	abstract class LenDecoder {
		final short[] choice = new short[2];
		final short[][] lowCoder = new short[16][8];
		final short[][] midCoder = new short[16][8];
		final short[] highCoder = new short[256];

		/**
		 * Only the length coder's own tables are reset here, so the caller must reset each length
		 * decoder separately.
		 */
		void reset() {
			ProbabilityUtil.initProbs(choice);
			for (int i = 0; i < lowCoder.length; i++)
				ProbabilityUtil.initProbs(lowCoder[i]);
			for (int i = 0; i < lowCoder.length; i++)
				ProbabilityUtil.initProbs(midCoder[i]);
			ProbabilityUtil.initProbs(highCoder);
		}
	}
}
