package core.utils;

/**
 * This class is the result of a search for polymorphic sites in binary data.
 * 
 */
public class PolySiteInfo {
	/** Nucleotide frequencies at each site. */
	private int[][] freqs;
	/** Whether a site is polymorphic. */
	private boolean[] isPolymorphicSite;

	/**
	 * Constructor.
	 * 
	 * @param freqs
	 *          Nucleotide frequencies matrix.
	 * @param isPolymorphicSite
	 *          Is polymorphic array.
	 */
	public PolySiteInfo(final int[][] freqs, final boolean[] isPolymorphicSite) {
		// Both arrays are kept by reference, not copied. The getters return the same arrays, so
		// changes made through either side are shared.
		this.freqs = freqs;
		this.isPolymorphicSite = isPolymorphicSite;
	}

	/**
	 * Accessor.
	 * 
	 * @return The frequency matrix for this object.
	 */
	public int[][] getFreqs() {
		return freqs;
	}

	/**
	 * Accessor.
	 * 
	 * @return isPolymorphicSite for this object.
	 */
	public boolean[] getIsPolymorphicSite() {
		return isPolymorphicSite;
	}
}
