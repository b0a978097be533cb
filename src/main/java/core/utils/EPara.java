package core.utils;

/**
 * This class contains all of the option values.
 * 
 */
public class EPara {
	/** Consensus calling algorithm. */
	public static int POSTFILT = 0;
	/** The minimum sequence coverage that is required for consensus calling. */
	public static int MIN_COV_CON = 5;
	/** For highlighting columns with at least x% freq. */
	public static int MIN_FREQ_HIGHLIGHT = 0;
	/**
	 * For HPS plots. Length of repeat flanking region that must also be
	 * homopolymer.
	 */
	public static int HPS_LENGTH = 10;
	/** The kmer length to use. */
	public static int KMER_LEN = 8;
	/**
	 * Measure of sequence coverage. no of kwords, on average, that must cover a
	 * nucleotide.
	 */
	public static int KMER_DENS = 2;
	/** Nr. of bp to skip per word. */
	public static int WORD_SKIP = 1;
	/** The following values define the score system for the global alignment */
	public static int MAT = 1;
	public static int GO = -4;
	public static int GE = -1;
	public static int MIS = -1;
	public static int MIN_R_LEN = 30;
	public static int MAX_R_LEN = 550;
	public static int MAXINDEL = 6;
	/**
	 * Leaves two processors free when more than two exist. Example: 8 gives 6, and 2 or fewer
	 * gives 1.
	 */
	public static int THREADS = Runtime.getRuntime().availableProcessors() > 2 ? Runtime
			.getRuntime().availableProcessors() - 2 : 1;
	/**
	 * Stays null until something assigns it.
	 */
	public static int[] HPS_LOCATIONS;
}
