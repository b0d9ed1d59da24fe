/*
 * Holds one distribution entry for a column, with setters that store values unchanged. No field is
 * derived from another.
 */
package renroren.m4.value;

/**
 * Serializable value holder for one distribution entry of a column; equality is object identity.
 */
public class ColumnStatistics2V implements java.io.Serializable {

	private int id;
	private int column;
	private String columnName;
	/**
	 * distributionValue is a String while distributionMinimum and distributionMaximum are doubles;
	 * any of them may be left unset, and the unset doubles read as 0.0.
	 */
	private String distributionValue;
	private int distributionCount;
	/**
	 * Nothing checks that distributionMinimum is at most distributionMaximum; a minimum of 5.0
	 * with a maximum of 1.0 is stored as given.
	 */
	private double distributionMinimum;
	private double distributionMaximum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDistributionValue() {
		return distributionValue;
	}

	public void setDistributionValue(String distributionValue) {
		this.distributionValue = distributionValue;
	}

	public int getDistributionCount() {
		return distributionCount;
	}

	public void setDistributionCount(int distributionCount) {
		this.distributionCount = distributionCount;
	}

	public double getDistributionMinimum() {
		return distributionMinimum;
	}

	public void setDistributionMinimum(double distributionMinimum) {
		this.distributionMinimum = distributionMinimum;
	}

	public double getDistributionMaximum() {
		return distributionMaximum;
	}

	public void setDistributionMaximum(double distributionMaximum) {
		this.distributionMaximum = distributionMaximum;
	}

}
