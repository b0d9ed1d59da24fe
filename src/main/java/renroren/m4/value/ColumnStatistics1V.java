/*
 * Holds summary statistics for one column, each stored by its setter as given. Nothing is computed
 * here, so the values stay consistent with each other only if the caller computes them that way.
 */
package renroren.m4.value;

/**
 * Serializable value holder for the statistics of a column; equality is object identity.
 */
public class ColumnStatistics1V implements java.io.Serializable {

	private int id;
	private int column;
	private String columnName;
	/**
	 * Both counts are plain ints with no lower-bound check, and each starts at 0.
	 */
	private int nrOfUniqueValues;
	private int nrOfMissingValues;
	/**
	 * minimum and maximum are Strings, like median and modal, while average, standardDeviation and
	 * variance are doubles, so only the last three can be used in arithmetic without parsing
	 * first.
	 */
	private String minimum;
	private String maximum;
	private double average;
	private double standardDeviation;
	/**
	 * variance is stored apart from standardDeviation and not derived from it: setting a standard
	 * deviation of 2.0 leaves variance at 0.0 unless setVariance(4.0) is also called.
	 */
	private double variance;
	private String median;
	private String modal;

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

	public int getNrOfUniqueValues() {
		return nrOfUniqueValues;
	}

	public void setNrOfUniqueValues(int nrOfUniqueValues) {
		this.nrOfUniqueValues = nrOfUniqueValues;
	}

	public int getNrOfMissingValues() {
		return nrOfMissingValues;
	}

	public void setNrOfMissingValues(int nrOfMissingValues) {
		this.nrOfMissingValues = nrOfMissingValues;
	}

	public String getMinimum() {
		return minimum;
	}

	public void setMinimum(String minimum) {
		this.minimum = minimum;
	}

	public String getMaximum() {
		return maximum;
	}

	public void setMaximum(String maximum) {
		this.maximum = maximum;
	}

	public double getAverage() {
		return average;
	}

	public void setAverage(double average) {
		this.average = average;
	}

	public double getStandardDeviation() {
		return standardDeviation;
	}

	public void setStandardDeviation(double standardDeviation) {
		this.standardDeviation = standardDeviation;
	}

	public double getVariance() {
		return variance;
	}

	public void setVariance(double variance) {
		this.variance = variance;
	}

	public String getMedian() {
		return median;
	}

	public void setMedian(String median) {
		this.median = median;
	}

	public String getModal() {
		return modal;
	}

	public void setModal(String modal) {
		this.modal = modal;
	}

}
