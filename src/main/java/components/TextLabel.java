package components;

/** A text shown on the plot at a position. */
public class TextLabel extends Component {

	private String label;

	public TextLabel(String name, String label, double position, int groupID) {
		this.label = label;
		setName(name);
		setPosition(position);
		setGroupID(groupID);
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return super.toString() + ": " + label;
	}
}
