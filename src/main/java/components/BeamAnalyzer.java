package components;

/** Marks a position where the beam is inspected; it does not act on the beam. */
public class BeamAnalyzer extends Component {

	public BeamAnalyzer(String name, double position) {
		setName(name);
		setPosition(position);
	}
}
