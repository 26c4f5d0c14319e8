package AlriFen;

/**
 * The rows of the property name column: categories and properties.
 */
public class PropertyNameColumn {
	public static class Category {
		String name;

		public Category(String name) {
			this.name = name;
		}
	}

	public static class Property {
		String name;

		public Property(String name) {
			this.name = name;
		}
	}
}
