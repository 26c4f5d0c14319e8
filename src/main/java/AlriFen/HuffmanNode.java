package AlriFen;

/**
 * A node of a Huffman tree.
 */

class HuffmanNode {

	public int weight;
	public int symbol;
	public HuffmanNode left, right;

	public HuffmanNode(int weight, int symbol) {
		this.weight = weight;
		this.symbol = symbol;
		left = right = null;
	}

	public HuffmanNode(HuffmanNode left, HuffmanNode right) {
		this.left = left;
		this.right = right;
		weight = left.weight + right.weight;
		symbol = -1;
	}

	// Stores each leaf's depth in the tree as its code length.
	public void writeCodes(byte[] codes, int code) {
		// A node with no left child is a leaf. Internal nodes always get both children and symbol
		// -1.
		if (left == null)
			codes[symbol] = (byte) code;
		else {
			left.writeCodes(codes, code + 1);
			right.writeCodes(codes, code + 1);
		}
	}

}
