package it.uniroma2.dtk.op;

/**
 * Composes two vectors into one of the same length.
 */
public interface CompositionOperation {

	public double[] compose(double[] first, double[] second);
}
