package jc.lib.java.lang.exceptions.implementation.notimplemented;

/** Thrown by a switch for a case (enum constant or value) it has no branch for. */
public class JcXNotImplementedCaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public JcXNotImplementedCaseException(final Object pCase) {
		super("Case not implemented: " + pCase);
	}
}
