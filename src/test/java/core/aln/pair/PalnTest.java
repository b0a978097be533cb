/*
 * Checks the alignment of a read against a reference slice. Each case goes through one helper and
 * compares the three rows it returns to exact strings: the gapped reference, the gapped read and
 * the gapped lower-case copy of the read.
 */
package core.aln.pair;

import static org.junit.jupiter.api.Assertions.assertEquals;

import core.sb.SB;

import org.junit.jupiter.api.Test;

class PalnTest {

	private SB align(String ref, String read) {
		// The third argument is the read in lower case, and the tests expect it back as row 2,
		// carrying the same gaps as row 1.
		return new Paln(-4, -1, 1, -1).getAln(ref, read, read.toLowerCase());
	}

	@Test
	void deletionInARunIsPlacedAtItsLeftEnd() {
		// The reference has four As at sites 8 to 11 and the read has three, so the expected gap
		// sits at site 8, the first site of the run.
		SB aln = align("GATTCCAGAAAACCTGGTCATGCA", "GATTCCAGAAACCTGGTCATGCA");
		assertEquals("GATTCCAGAAAACCTGGTCATGCA", aln.get(0).getDNA());
		assertEquals("GATTCCAG-AAACCTGGTCATGCA", aln.get(1).getDNA());
		assertEquals("gattccag-aaacctggtcatgca", aln.get(2).getDNA());
	}

	@Test
	void insertionIsAGapInTheReference() {
		SB aln = align("GATTCCAGACTGGTCATGCATCGA", "GATTCCAGACTTGGTCATGCATCGA");
		assertEquals("GATTCCAGAC-TGGTCATGCATCGA", aln.get(0).getDNA());
		assertEquals("GATTCCAGACTTGGTCATGCATCGA", aln.get(1).getDNA());
	}

	@Test
	void referenceEndsAreFreeLeadingKeptTrailingCut() {
		// The read lies inside the slice with one mismatch; the slice's ends cost nothing.
		SB aln = align("TTTTTGATTCCAGACTGGTCATGCAGGGGG", "GATTCCAGACTCGTCATGCA");
		// The expected reference row stops at the read's last base, so the trailing GGGGG is cut
		// while the leading TTTTT stays, facing five gaps.
		assertEquals("TTTTTGATTCCAGACTGGTCATGCA", aln.get(0).getDNA());
		assertEquals("-----GATTCCAGACTCGTCATGCA", aln.get(1).getDNA());
		assertEquals("-----gattccagactcgtcatgca", aln.get(2).getDNA());
	}

	@Test
	void readIsAlignedEndToEndThoughItsEndsMismatch() {
		SB aln = align("CCCCGATTCCAGACTGGTCATGCACCCC", "TATTCCAGACTGGTCATGCT");
		assertEquals("CCCCGATTCCAGACTGGTCATGCA", aln.get(0).getDNA());
		assertEquals("----TATTCCAGACTGGTCATGCT", aln.get(1).getDNA());
	}
}
