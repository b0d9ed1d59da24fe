/*
 * Holds counts for one column set, each stored by its setter exactly as given, with negative
 * values accepted. No total or ratio is derived here.
 */
package renroren.m4.value;

/**
 * Serializable value holder for the statistics of a column set; equality is object identity.
 */
public class ColumnSetStatisticsV implements java.io.Serializable {

	private int id;
	/**
	 * columnSet and columnSetName are separate fields; setting the int leaves the name unchanged.
	 */
	private int columnSet;
	private String columnSetName;
	private int nrOfRows;
	/**
	 * The three attribute counts are stored independently; nothing checks them against each other
	 * or against nrOfRows, so, for example, ordinal 2, nominal 3 and time 1 are not summed
	 * anywhere in this class.
	 */
	private int nrOfOrdinalAttributes;
	private int nrOfNominalAttributes;
	private int nrOfTimeAttributes;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getNrOfRows() {
		return nrOfRows;
	}

	public void setNrOfRows(int nrOfRows) {
		this.nrOfRows = nrOfRows;
	}

	public int getNrOfOrdinalAttributes() {
		return nrOfOrdinalAttributes;
	}

	public void setNrOfOrdinalAttributes(int nrOfOrdinalAttributes) {
		this.nrOfOrdinalAttributes = nrOfOrdinalAttributes;
	}

	public int getNrOfNominalAttributes() {
		return nrOfNominalAttributes;
	}

	public void setNrOfNominalAttributes(int nrOfNominalAttributes) {
		this.nrOfNominalAttributes = nrOfNominalAttributes;
	}

	public int getNrOfTimeAttributes() {
		return nrOfTimeAttributes;
	}

	public void setNrOfTimeAttributes(int nrOfTimeAttributes) {
		this.nrOfTimeAttributes = nrOfTimeAttributes;
	}

}
