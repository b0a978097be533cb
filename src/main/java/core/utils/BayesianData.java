package core.utils;

/**
 * This class stores nucleotide probabilities and coverage for each site. It is
 * the result of the Bayesian consensus calling algorithm.
 * 
 */
public class BayesianData {
	private double[][] nucProbs = null;
	private double[] siteCover = null;

	/**
	 * The arrays are stored by reference, and the getters return those same arrays.
	 */
	public BayesianData(final double[][] nucProbs, final double[] cover) {
		this.nucProbs = nucProbs;
		this.siteCover = cover;
	}

	public double[][] getNFreqs() {
		return nucProbs;
	}

	public double[] getCover() {
		return siteCover;
	}
}
