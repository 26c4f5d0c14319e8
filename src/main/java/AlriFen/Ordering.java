package AlriFen;

/**
 * Enum of the two sort directions, which Repository stores alongside its nodes.
 */
enum Ordering {
	ASCENDING, DESCENDING
}
