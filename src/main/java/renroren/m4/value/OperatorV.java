/*
 * Holds an operator's id and name, three behaviour flags and a free-text realizes value. Each
 * field is set and read as given, and nothing is checked or derived.
 */
package renroren.m4.value;

/**
 * Serializable value holder for an operator; equality is object identity.
 */
public class OperatorV implements java.io.Serializable {

	private int id;
	private String name;
	/**
	 * Each flag reads false until its setter is called.
	 */
	private boolean loopable;
	private boolean multiStepable;
	private boolean manual;
	private String realizes;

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

	public boolean isLoopable() {
		return loopable;
	}

	public void setLoopable(boolean loopable) {
		this.loopable = loopable;
	}

	public boolean isMultiStepable() {
		return multiStepable;
	}

	public void setMultiStepable(boolean multiStepable) {
		this.multiStepable = multiStepable;
	}

	public boolean isManual() {
		return manual;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
	}

	public String getRealizes() {
		return realizes;
	}

	public void setRealizes(String realizes) {
		this.realizes = realizes;
	}

}
