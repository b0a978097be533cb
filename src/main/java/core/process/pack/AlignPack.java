/*
 * Turns a batch of matched reads into aligned reads against one reference, running as a thread
 * that starts itself when constructed. The thread aligns each read with one shared Paln, stores
 * the resulting batch in pOut and counts down the latch. For each read, setPols trims the
 * alignment and records every column that differs from the template as a Pol tied to a template
 * position.
 */
package core.process.pack;

import core.aln.pair.Paln;
import core.rb.MB;
import core.rb.PB;
import core.rb.r.MR;
import core.rb.r.PR;
import core.rb.r.Pol;
import core.sb.SB;
import core.sb.s.Seq;
import core.utils.EPara;

import gui.processor.Processor;
import gui.utils.ProgBar;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class AlignPack extends Thread {

	private PB pOut;
	private final CountDownLatch stopLatch;
	private MB pIn;
	private Processor gp;

	public AlignPack(Processor gp, CountDownLatch stopLatch, MB p) {
		this.stopLatch = stopLatch;
		this.gp = gp;
		pIn = p;
		start();
	}

	@Override
	public void run() {
		// pOut is stored before countDown, so a caller returning from await sees it. A pack that
		// fails counts down too, leaving pOut null, so the caller fails in its turn and is not
		// left waiting.
		try {
			pOut = align();
		} finally {
			stopLatch.countDown();
		}
	}

	public void setPIn(MB pack) {
		pIn = pack;
	}

	public PB getPOut() {
		return pOut;
	}

	/**
	 * The output batch gets a new Seq built from the input reference's title and DNA. One Paln
	 * built from the EPara scoring constants is reused for every read.
	 */
	public PB align() {
		PB pb = new PB(new Seq(pIn.getRef().getTitle(), pIn.getRef().getDNA()));
		Paln pa = new Paln(EPara.GO, EPara.GE, EPara.MAT, EPara.MIS);
		// Both branches align the same reads; the first also reports progress per read.
		if (gp != null) {
			gp.dPrg(ProgBar.START, pIn.getSize());
			for (int x = 0; x < pIn.getSize(); x++) {
				pb.add(align(pIn.getRead(x), pIn.getRef().getDNA(), pa));
				gp.dPrg(ProgBar.UPDATE, x);
			}
			gp.dPrg(ProgBar.END, 0);
		} else {
			for (int x = 0; x < pIn.getSize(); x++) {
				pb.add(align(pIn.getRead(x), pIn.getRef().getDNA(), pa));
			}
		}
		return pb;
	}

	/**
	 * Aligns the read against only the reference slice from its matched start to its matched end,
	 * passing the read's quality string along so it stays column-aligned with the read.
	 */
	private PR align(MR wmr, String ref, Paln lpa) {
        return setPols(wmr.getStart(), wmr.getI(), wmr.getRev(),lpa.getAln(
                ref.substring(wmr.getStart(), wmr.getEnd()),
                new String(wmr.getDNA()),
                new String(wmr.getQuals())));
	}

	/**
	 * Uses aln row 0 as the template (tBit), row 1 as the read (rBit) and row 2 as the qualities.
	 */
	private PR setPols(int start, int i, boolean rev, SB aln) {
		// Shifts the matched start by the Paln constant before any offsets are added.
		start += Paln.START_OF_REF_NOT_USED;
		int c = 0;
		// Drops leading columns where the template row is a gap, trimming the same number of
		// columns from all three rows so they stay aligned.
		while (aln.get(0).getDNA().charAt(c) == '-') {
			c++;
		}
		aln.get(0).setDNA(aln.get(0).getDNA().substring(c));
		aln.get(1).setDNA(aln.get(1).getDNA().substring(c));
		aln.get(2).setDNA(aln.get(2).getDNA().substring(c));
		c = 0;
		while (aln.get(1).getDNA().charAt(c) == '-') {
			c++;
		}
		// Leading gaps in the read row move the read's start along the template.
		int tStart = start + c;
		String tBit = aln.get(0).getDNA().substring(c);
		String rBit = aln.get(1).getDNA().substring(c);
		String quls = aln.get(2).getDNA().substring(c);
		c = 0;
		for (int x = 0; x < tBit.length(); x++) {
			if (tBit.charAt(x) == '-') {
				c++;
			}
		}
		// endTLoc is one past the last template base covered. For example, with tStart 10 and tBit
		// "AC-G", there are 3 template bases, so endTLoc is 13.
		int endTLoc = tStart + (tBit.length() - c);
		ArrayList<Pol> pols = new ArrayList<Pol>();
		// tIns numbers successive inserted bases at one template position (1, 2, ...), and resets
		// to 1 after any other column. tInNoGap counts template bases passed so far.
		int tIns = 1;
		int tInNoGap = 0;
		// Continuing the example with rBit "ACTG": A and C match, so tInNoGap becomes 2. The '-'
		// column gives Pol('T', q, 12, 1, '-'). The final G match makes tInNoGap 3.
		for (int t = 0; t < tBit.length(); t++) {
			if (tBit.charAt(t) == rBit.charAt(t)) {
				tIns = 1;
				tInNoGap++;
			} else if (tBit.charAt(t) == '-') {
				pols.add(new Pol(rBit.charAt(t), quls.charAt(t),
						tStart + tInNoGap, tIns++, tBit.charAt(t)));
			} else {
				tIns = 1;
				pols.add(new Pol(rBit.charAt(t), quls.charAt(t),
						tStart + tInNoGap, 0, tBit.charAt(t)));
				tInNoGap++;
			}
		}
        return new PR(i, tStart, endTLoc, pols, rev);
	}
}
