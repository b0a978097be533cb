/*
 * Checks Utils helpers on small hand-made inputs: consensus from per-site counts, gap filling from
 * the reference, homopolymer run lengths, codon translation and summary statistics of count
 * arrays.
 */
package core.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void consensusTakesTheFirstOfTiedSymbolsAndNeedsCover() {
		int[][] nucs = {
				{3, 2, 0, 1, 0},
				{3, 0, 0, 1, 0},
				{0, 5, 1, 1, 0},
				{0, 0, 0, 1, 0},
				{0, 0, 9, 0, 0},
				// dots are not counted towards cover
				{0, 0, 0, 0, 9}};
		// Rows are symbols and columns are sites, and 5 is the cover needed. Site 3's four single
		// counts fall short of it, and site 4's nine dots count for nothing, so both give '-'.
		assertArrayEquals(new char[] {'A', 'G', '-', '-', '-'}, Utils.getCon(nucs, 5));
	}

	@Test
	void gapsInTheConsensusTakeTheReferenceBase() {
		assertEquals("ACGT", Utils.charToString(Utils.rpGaps(new char[] {'A', '-', 'G', '-'}, "TCAT")));
	}

	@Test
	void homopolymerLengthsPerSite() {
		// Each site takes the length of the run it lies in, so AAA gives 3 to each of its three
		// sites.
		assertArrayEquals(new int[] {3, 3, 3, 1, 1}, Utils.getHPSLens("AAACG"));
	}

	@Test
	void translationFollowsTheStandardCode() {
		assertEquals("M", Utils.trans("ATG"));
		assertEquals("*", Utils.trans("TAA"));
		assertEquals("X", Utils.trans("A-G"));
	}

	@Test
	void nonConsensusCountAndSecondShare() {
		assertEquals(7, Utils.sumOmitMax(new int[] {10, 4, 3, 0}));
		assertEquals(0.25, Utils.getSecondHighestValue(new double[] {0.25, 0.7, 0.05, 0}));
		assertEquals(1.0, Utils.getEnt(5, 5, 0, 0, 0, 10), 1e-9);
		assertEquals(0.0, Utils.getEnt(0, 0, 0, 0, 0, 0));
	}
}
