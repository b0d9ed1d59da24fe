/*
 * Holds a case record in eight fields whose setters store each argument unchanged. Any range or
 * null rule on mode, population or output has to be enforced by the code that fills the object.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a case; equality is object identity.
 */
public class CaseV implements java.io.Serializable {

	private int id;
	private String name;
	private String mode;
	/**
	 * population and output are ints, each paired with a separately set name field
	 * (populationName, outputName); an unset int reads as 0, and setting it does not refresh the
	 * name.
	 */
	private int population;
	private String populationName;
	private int output;
	private String outputName;
	/**
	 * Reads as false until setValid(true) is called, through the getter isValid.
	 */
	private boolean valid;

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

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getPopulation() {
		return population;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	public String getPopulationName() {
		return populationName;
	}

	public void setPopulationName(String populationName) {
		this.populationName = populationName;
	}

	public int getOutput() {
		return output;
	}

	public void setOutput(int output) {
		this.output = output;
	}

	public String getOutputName() {
		return outputName;
	}

	public void setOutputName(String outputName) {
		this.outputName = outputName;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

}
