package app.Objects;

/**
 * One named property of an object, as read from or written to an SAProperty element.
 */
public class PropertyClass {
	private String name;
	private String value;

	/**
	 * Keeps both strings as given. Neither is checked for null.
	 */
	public PropertyClass(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
