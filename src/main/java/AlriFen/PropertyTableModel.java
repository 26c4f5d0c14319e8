package AlriFen;

import javax.swing.table.AbstractTableModel;

/**
 * A two-column Swing table model of property names and values. The row count comes from the row
 * source, and values are read and written through the property source by row index.
 */
class PropertyTableModel extends AbstractTableModel {
	private PropertySource properties;
	private RowSource rowSource;
	private EditListener editListener;

	
	public PropertyTableModel(PropertySource properties, RowSource rowSource) {
		this.properties = properties;
		this.rowSource = rowSource;
	}


	public void setEditListener(EditListener editListener){
		this.editListener = editListener;
	}

	
	@Override
	public int getRowCount() {
		return rowSource.getRowCount();
	}



	@Override
	public int getColumnCount() {
		return 2;
	}


	@Override
	public String getColumnName(int column) {
		if (column == 0) return "Property Name";
		return "Property Value";
	}


	@Override
	public Class getColumnClass(int column) {
		if (column == 0)
			return PropertyNameColumn.class;
		return PropertyValueColumn.class;
	}


	@Override
	public boolean isCellEditable(int row, int column) {
		// For any non-null property, this check also pushes the row's editability and name to the
		// edit listener, if one is set.
		Object property = properties.getProperty(row);
		if(property == null)
			return false;

		boolean editable = false;
		String current = "";
		if(property instanceof PropertyNameColumn.Category) {
			editable = false;  //category
			current = ((PropertyNameColumn.Category)property).name;
		}
		else if(property instanceof PropertyNameColumn.Property) {
			editable = true;
			current = ((PropertyNameColumn.Property)property).name;
		}

		if(editListener != null)
			editListener.update(editable, current);

		// Property rows are editable only in the value column; category rows and other objects
		// only in the name column. For example, a category at column 0 returns true.
		return editable ? column == 1 : column == 0 ;
	}


	@Override
	public Object getValueAt(int row, int column) {
		// The name column always returns null here.
		if (column == 1) return properties.getValue(row);
		return null;
	}

	
	@Override
	public void setValueAt(Object value, int row, int column) {
		// Edits aimed at the name column are ignored.
		if (column == 1) properties.setValue(row, value);
	}
}
