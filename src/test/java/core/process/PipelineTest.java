/*
 * Builds reads that each carry one known change from a seeded reference, writes them as FASTQ and
 * runs matching and then alignment. The tests then check where the reads land, the differences
 * recorded on them and the per-site counts taken from the aligned block. Most tests share the
 * block built once before all of them; two map or align their own reads, and the stop codon test
 * works on static fields alone. The tests that change static parameters or posteriors set them
 * back at their end.
 */
package core.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.process.pack.IndelData;
import core.rb.IB;
import core.rb.MB;
import core.rb.PB;
import core.rb.r.MR;
import core.rb.r.PR;
import core.rb.r.Pol;
import core.sb.SB;
import core.sb.s.Seq;
import core.utils.Utils;

import gui.Drive;
import gui.processor.Processor;
import gui.utils.Para;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Maps and aligns reads with known differences as Processor.createPBLOCK joins the steps.
 */
class PipelineTest {

	static String ref;
	static PB pb;

	@BeforeAll
	static void mapAndAlign(@TempDir Path dir) throws Exception {
		// Drive.reference never puts two equal bases side by side, so each one-base indel has a
		// single place, and the fixed seed 7 gives the same reference on every run.
		ref = Drive.reference(300, 7);
		String exact = ref.substring(40, 190);
		StringBuilder sub = new StringBuilder(ref.substring(40, 190));
		// Read site 30 is reference site 70 (40 + 30), and other picks a base unlike it, which
		// gives one mismatch at 70.
		sub.setCharAt(30, Drive.other(ref.charAt(70), ref.charAt(70)));
		// Reference site 100 is left out, so the read starts at 60 and ends at reference site 210.
		String del = ref.substring(60, 100) + ref.substring(101, 210);
		// The inserted base differs from both of its neighbours, 119 and 120, so the insertion
		// cannot be slid into an equal base on either side.
		String ins = ref.substring(80, 120) + Drive.other(ref.charAt(119), ref.charAt(120)) + ref.substring(120, 230);
		// This is reference slice 100 to 250 passed through getRevStr and getMatchingStrand, and
		// the test expects it back as a reverse read with no differences.
		String rev = Utils.getMatchingStrand(Utils.getRevStr(ref.substring(100, 250)));
		// It is only 20 bases long, and the test expects it not to be mapped.
		String shortRead = ref.substring(10, 30);
		pb = map(dir.resolve("reads.fastq").toFile(), exact, sub.toString(), del, ins, rev, shortRead);
	}

	/**
	 * Each read becomes a four-line record with an all-I quality line. The reads are then loaded,
	 * matched and aligned against the one-sequence reference built from the static ref.
	 */
	static PB map(File fastq, String... reads) throws Exception {
		try (PrintWriter out = new PrintWriter(fastq)) {
			for (String read : reads) {
				out.println("@r");
				out.println(read);
				out.println("+");
				// Every character becomes I, so the quality line is always as long as the read.
				out.println(read.replaceAll(".", "I"));
			}
		}
		// map reads the static ref, so ref must be set first, as mapAndAlign does before it calls
		// map.
		IB ib = new IB(new Seq("ref", ref));
		ib.load(fastq.getPath());
		MB mb = new Match(ib, null).getMB();
		return new Align(mb, null).getAln();
	}

	@Test
	void readsLandAtTheirStartsWithTheirDifferences() {
		// The short read is not mapped, the rest come in start order.
		assertEquals(5, pb.getSize());
		// The expected start order is exact and mismatch at 40, then deletion at 60, insertion at
		// 80 and reverse at 100.
		int[] starts = {40, 40, 60, 80, 100};
		for (int r = 0; r < 5; r++) {
			assertEquals(starts[r], pb.getStart(r));
		}
		// The two reads at 40 may come in either order, so the exact read is found as the one with
		// no differences.
		PR exact = pb.getRead(0).getPols().isEmpty() ? pb.getRead(0) : pb.getRead(1);
		PR sub = exact == pb.getRead(0) ? pb.getRead(1) : pb.getRead(0);
		assertEquals(190, exact.getEnd());
		assertEquals(1, sub.getPols().size());
		Pol mis = sub.getPols().get(0);
		assertTrue(mis.isMis());
		// getTLoc is in reference coordinates: read site 30 plus the start of 40.
		assertEquals(70, mis.getTLoc());
		assertEquals(ref.charAt(70), mis.getTChar());

		Pol gap = pb.getRead(2).getPols().get(0);
		assertEquals(1, pb.getRead(2).getPols().size());
		assertTrue(gap.isDel());
		assertEquals(100, gap.getTLoc());
		// The deletion read has 149 bases yet ends at 210, because the skipped site still counts
		// in its span.
		assertEquals(210, pb.getEnd(2));

		Pol in = pb.getRead(3).getPols().get(0);
		assertEquals(1, pb.getRead(3).getPols().size());
		assertTrue(in.isIns());
		assertEquals(120, in.getTLoc());
		// getDNA rebuilds the read with its inserted base, so it must equal the sequence that was
		// written.
		assertEquals(ref.substring(80, 120) + in.getChar() + ref.substring(120, 230), pb.getDNA(3));

		assertTrue(pb.getRead(4).isRev());
		assertTrue(pb.getRead(4).getPols().isEmpty());
		assertEquals(250, pb.getEnd(4));
	}

	@Test
	void readNearTheReferenceStartIsPlacedWithoutInsertions(@TempDir Path dir) throws Exception {
		// its best coarse window is the first, which the refinement must search too
		PB near = map(dir.resolve("near.fastq").toFile(), ref.substring(14, 140));
		assertEquals(14, near.getStart(0));
		assertEquals(140, near.getEnd(0));
		assertTrue(near.getRead(0).getPols().isEmpty());
	}

	@Test
	void readsOverARegionAreAllThatSpanIt() {
		// the first read spanning the region counts too
		assertEquals(2, pb.getScDNA(40, 60).size());
		// All five reads span 100 to 150: exact ends at 190, deletion runs 60 to 210, insertion 80
		// to 230 and reverse 100 to 250.
		assertEquals(5, pb.getScDNA(100, 150).size());
		// Neither read at 40 has a change between 100 and 110, so the first one listed equals the
		// reference there.
		assertEquals(ref.substring(100, 110), pb.getScDNA(100, 110).get(0));
		assertEquals(2, pb.getDNA(40, 60, 0).size());
		assertEquals(2, pb.getScDNA(40, 60, 0).size());
		// the read with an insertion at 120 gives the same bases as the others past it
		assertEquals(5, pb.getDNA(130, 140, 0).size());
		// The window is given in reference sites, so the insertion read's extra base at 120 must
		// not shift its bases 130 to 140.
		for (String read : pb.getDNA(130, 140, 0)) {
			assertEquals(ref.substring(130, 140), read);
		}
	}

	@Test
	void aPackThatFailsEndsTheAlignmentInsteadOfBlockingIt() {
		// Against an empty reference slice the read aligns to a reference row of gaps only.
		ArrayList<MR> reads = new ArrayList<MR>();
		reads.add(new MR("ACGTACGTAC", "IIIIIIIIII", 50, 50, false, 1));
		// assertTimeoutPreemptively runs the alignment on another thread and gives up at 20
		// seconds, so a hang fails the test instead of stalling the run.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			assertThrows(Exception.class, () -> new Align(new MB(new Seq("ref", ref), reads), null).getAln());
		});
	}

	@Test
	void countsPerSiteAndIndelsByLength() throws Exception {
		// The counts are indexed as symbol and then site, with symbols in SB.NUCS order, and row 4
		// is where the test expects the deletion at site 100. A threshold of -1 is used here.
		int[][] nucs = Processor.getNucs(pb, null, -1);
		int base = new String(SB.NUCS).indexOf(Drive.other(ref.charAt(70), ref.charAt(70)));
		assertEquals(1, nucs[base][70]);
		// The exact read and the deletion read (60 to 210) show the reference base at 70; the
		// mismatch read counts once under its other base.
		assertEquals(2, nucs[new String(SB.NUCS).indexOf(ref.charAt(70))][70]);
		assertEquals(1, nucs[4][100]);
		// Every mapped read covers site 150.
		assertEquals(5, nucs[new String(SB.NUCS).indexOf(ref.charAt(150))][150]);

		IndelData indels = Processor.getIndels(pb, null);
		// The arrays are read as length and then site, and each holds only the single one-base
		// event.
		assertEquals(1, indels.getDels()[1][100]);
		assertEquals(1, indels.getIns()[1][120]);
		assertEquals(1, Utils.sum(indels.getDels()[1]));
		assertEquals(1, Utils.sum(indels.getIns()[1]));

		String codon = ref.substring(70, 73);
		// The codon at 70 begins at the mismatch site, so only the two reads with the reference
		// base there give the reference codon.
		assertEquals(2, Processor.getCodons(pb, null, -1)[70].get(codon));
	}

	@Test
	@SuppressWarnings("unchecked")
	void stopCodonsAreCountedByTheConsensusCodonOfEachSite() {
		// The current values are kept so that the finally block can put them back for later tests.
		HashMap<String, Integer>[] codons = Para.CODONS;
		int frame = Para.FRAME, stops = Para.STOPS;
		try {
			// Sites 1 and 4 hold the same two codons; only at site 1 is the stop the more frequent.
			Para.CODONS = new HashMap[8];
			for (int s = 0; s < Para.CODONS.length; s++) {
				Para.CODONS[s] = new HashMap<String, Integer>();
			}
			Para.CODONS[1].put("TAA", 5);
			Para.CODONS[1].put("GCT", 1);
			Para.CODONS[4].put("TAA", 1);
			Para.CODONS[4].put("GCT", 5);
			Para.FRAME = 1;
			// The task runs directly on the test thread, so Para.STOPS is final as soon as runTask
			// returns.
			Processor p = new Processor(new Object());
			p.setTask(Para.TASK_COUNT_STOP_CODONS);
			p.runTask();
			// Only site 1 counts, where TAA outnumbers GCT 5 to 1; at site 4, TAA is the minority.
			assertEquals(1, Para.STOPS);
		} finally {
			Para.CODONS = codons;
			Para.FRAME = frame;
			Para.STOPS = stops;
		}
	}

	@Test
	void posteriorFilterKeepsOnlyLikelyBases() throws Exception {
		int base = new String(SB.NUCS).indexOf(Drive.other(ref.charAt(70), ref.charAt(70)));
		double[][] posts = new double[SB.NUCS.length][ref.length()];
		// Only the variant base at site 70 gets a posterior, 0.3, and every other entry is zero.
		posts[base][70] = 0.3;
		new Post(pb, posts).setPosts();
		// Below the threshold the read shows the reference base there.
		assertEquals(0, Processor.getNucs(pb, null, 0.5)[base][70]);
		// Three reads show the reference base here: the two that carry it plus the mismatch read,
		// which now shows it too.
		assertEquals(3, Processor.getNucs(pb, null, 0.5)[new String(SB.NUCS).indexOf(ref.charAt(70))][70]);
		// 0.3 passes a threshold of 0.2, so the variant is counted again.
		assertEquals(1, Processor.getNucs(pb, null, 0.2)[base][70]);
		// Deletions are kept whatever the threshold.
		assertEquals(1, Processor.getNucs(pb, null, 0.5)[4][100]);
		// Fresh zero posteriors are set so that the shared block does not keep the 0.3 for later
		// tests.
		new Post(pb, new double[SB.NUCS.length][ref.length()]).setPosts();
	}
}
