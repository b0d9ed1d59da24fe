/*
 * Holds a column, linked to a column set by an int and a separate name, with accessors that only
 * store and return values.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a column; equality is object identity.
 */
public class ColumnV implements java.io.Serializable {

	private int id;
	private String name;
	/**
	 * columnSet and columnSetName are separate fields, so changing the int does not refresh the
	 * name.
	 */
	private int columnSet;
	private String columnSetName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColumnSet() {
		return columnSet;
	}

	public void setColumnSet(int columnSet) {
		this.columnSet = columnSet;
	}

	public String getColumnSetName() {
		return columnSetName;
	}

	public void setColumnSetName(String columnSetName) {
		this.columnSetName = columnSetName;
	}

}
