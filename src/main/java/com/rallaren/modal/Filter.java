package com.rallaren.modal;

/**
 * One option of a product filter: the value sent to the server, the label shown beside its
 * check box, and whether it starts ticked.
 */
public class Filter {

	private String value;
	private String label;
	private boolean selected;

	public Filter(String value, String label, boolean selected) {
		this.value = value;
		this.label = label;
		this.selected = selected;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	public boolean getSelected() {
		return selected;
	}
}
