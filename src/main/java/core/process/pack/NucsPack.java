/*
 * Counts, for every reference site, how many placed reads carry each letter of SB.NUCS there,
 * running as a self-starting thread. The result table, indexed by letter then site, is stored in
 * pOut before the latch is counted down.
 */
package core.process.pack;

import core.rb.PB;
import core.sb.SB;

import gui.processor.Processor;
import gui.utils.ProgBar;

import java.util.concurrent.CountDownLatch;

public class NucsPack extends Thread {

	private final CountDownLatch stopLatch;

	protected PB pIn;
	protected int[][] pOut;
	private Processor gp;
	/**
	 * As in the other packs, -1 selects unfiltered getScDNA(z). Any other value is passed on as
	 * the filter.
	 */
	private double filter;

	public NucsPack(Processor gp, CountDownLatch sl, PB pack, double f) {
		this.gp = gp;
		this.pIn = pack;
		this.stopLatch = sl;
		this.filter = f;
		start();
	}

	@Override
	public void run() {
		pOut = getNucs();
		stopLatch.countDown();
	}

	public int[][] getPackOut() {
		return pOut;
	}

	private int[][] getNucs() {
		int[] noPerCol;
		String dna;
		int[][] freqs = new int[SB.NUCS.length][pIn.getRef().getDNA().length()];
		if (gp != null) {
			// Progress here counts letters, not reads, because the outer loop is over SB.NUCS.
			gp.dPrg(ProgBar.START, SB.NUCS.length);
			for (int k = 0; k < SB.NUCS.length; k++) {
				noPerCol = new int[pIn.getRef().getDNA().length()];
				// Every read's DNA is fetched again for each letter.
				for (int z = 0; z < pIn.getSize(); z++) {
					if (filter == -1) {
						dna = pIn.getScDNA(z);
					} else {
						dna = pIn.getScDNA(z, filter);
					}
					// Site t maps to read offset t - start. The scan stops at the read end or the
					// reference end, whichever comes first.
					for (int t = pIn.getRead(z).getStart(); t < pIn.getRead(z).getEnd() && t < pIn.getRef().getDNA().length(); t++) {
						if (dna.charAt(t - pIn.getRead(z).getStart()) == SB.NUCS[k]) {
							noPerCol[t]++;
						}
					}
				}
				for (int t = 0; t < noPerCol.length; t++) {
					freqs[k][t] = noPerCol[t];
				}
				gp.dPrg(ProgBar.UPDATE, k);
			}
			gp.dPrg(ProgBar.END, 0);
		} else {
			for (int k = 0; k < SB.NUCS.length; k++) {
				noPerCol = new int[pIn.getRef().getDNA().length()];
				for (int z = 0; z < pIn.getSize(); z++) {
					if (filter == -1) {
						dna = pIn.getScDNA(z);
					} else {
						dna = pIn.getScDNA(z, filter);
					}
					for (int t = pIn.getRead(z).getStart(); t < pIn.getRead(z).getEnd() && t < pIn.getRef().getDNA().length(); t++) {
						if (dna.charAt(t - pIn.getRead(z).getStart()) == SB.NUCS[k]) {
							noPerCol[t]++;
						}
					}
				}
				for (int t = 0; t < noPerCol.length; t++) {
					freqs[k][t] = noPerCol[t];
				}
			}
		}
		return freqs;
	}
}
