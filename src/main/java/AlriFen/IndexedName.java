/*
 * Immutable pairing of an integer index with a name, both fixed at construction.
 */
package AlriFen;

class IndexedName {

	private String name;
	private int index;

	public IndexedName(int index, String name) {
		this.index = index;
		this.name = name;

	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

}
