package AlriFen;

class IndexedName {

	private String name;
	private int index;

	public IndexedName(int p_index, String p_name) {
		index = p_index;
		name = p_name;

	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

}
