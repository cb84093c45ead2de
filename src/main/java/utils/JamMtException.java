package utils;

/** The exception thrown by JamMt whenever a value or a request is invalid. */
@SuppressWarnings("serial")
public class JamMtException extends Exception {

	public JamMtException(String message) {
		super(message);
	}
}
