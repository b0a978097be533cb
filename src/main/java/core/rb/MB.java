/*
 * Holds MR reads for a reference Seq and fills a histogram of their quality character codes plus
 * the highest code seen; getQDist returns null until genQDist runs.
 */
package core.rb;

import core.rb.r.MR;
import core.sb.s.Seq;

import gui.processor.Processor;
import gui.utils.ProgBar;

import java.util.ArrayList;

public class MB {

	private ArrayList<MR> mrl;
	private Seq ref;
	private int[] qDist;
	private int maxQ;

	public MB(Seq ref) {
		mrl = new ArrayList<MR>();
		this.ref = ref;
		maxQ = 0;
	}

	public MB(Seq ref, ArrayList<MR> mrl) {
		this.mrl = mrl;
		this.ref = ref;
		maxQ = 0;
	}

	public int[] getQDist() {
		return qDist;
	}

	public void add(MR mr) {
		mrl.add(mr);
	}

	public MR getRead(int n) {
		return mrl.get(n);
	}

	public Seq getRef() {
		return ref;
	}

	public int getSize() {
		return mrl.size();
	}

	/**
	 * With a Processor, sends START with the read count, UPDATE with each read index, then END.
	 * maxQ is never reset, so it keeps the highest code over all calls.
	 */
	public void genQDist(Processor gp) {
		qDist = new int[150];
		if (gp != null)
			gp.dPrg(ProgBar.START, getSize());
		for (int r = 0; r < getSize(); r++) {
			String quals = getRead(r).getQuals();
			for (int q = 0; q < quals.length(); q++) {
				int val = quals.charAt(q);
				qDist[val]++;
				if (val > maxQ)
					maxQ = val;
			}
			if (gp != null)
				gp.dPrg(ProgBar.UPDATE, r);
		}
		if (gp != null)
			gp.dPrg(ProgBar.END, 0);
	}

	public int getMaxQ() {
		return maxQ;
	}

}
