/*
 * Keeps a list of IR reads against an optional reference Seq. Reads can be added one at a time or
 * loaded from four-line text records, and are written back out in the same layout. Each
 * constructor starts a Worker running a Reader when Reader.read is false. getQDist builds a
 * histogram of quality characters on its first call and returns that same array afterwards.
 */
package core.rb;

import core.aln.Reader;
import core.aln.Worker;
import core.rb.r.IR;
import core.sb.s.Seq;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;

public class IB implements Serializable {

	private ArrayList<IR> irl;
	private Seq ref;
	private int[] qDist;

	public IB() {
		ref = null;
		irl = new ArrayList<IR>();
		if (!Reader.read)
			new Worker(new Reader()).execute();
	}

	public IB(Seq ref) {
		this.ref = ref;
		irl = new ArrayList<IR>();
		if (!Reader.read)
			new Worker(new Reader()).execute();
	}

	public IB(Seq ref, ArrayList<IR> ir) {
		irl = ir;
		this.ref = ref;
		if (!Reader.read)
			new Worker(new Reader()).execute();
	}

	public void rm(int y) {
		irl.remove(y);
	}

	public void add(IR mf) {
		irl.add(mf);
	}

	public void rpRef(String ref) {
		this.ref.setDNA(ref);
	}

	public Seq getRef() {
		return ref;
	}

	public int getSize() {
		return irl.size();
	}

	public IR getRead(int n) {
		return irl.get(n);
	}

	/**
	 * Replaces the list, then reads title, upper-cased sequence, a skipped separator line and
	 * qualities, numbering records from 1. At end of file readLine returns null and new
	 * String(null) throws, which ends the loop; an open failure leaves the list empty.
	 */
	public void load(String fname) {
		irl = new ArrayList<IR>();
		try {
			BufferedReader iFile = new BufferedReader(new FileReader(fname));
			boolean again = true;
			int c = 1;
			String title = "";
			String dna = "", quals = "";
			do {
				try {
					title = new String(iFile.readLine());
					dna = new String(iFile.readLine().toUpperCase());
					iFile.readLine();// The Plus
					quals = new String(iFile.readLine());
					add(new IR(title, dna, quals, c++));
				}
				catch (Exception e) {
					again = false;
				}
			} while (again);
			iFile.close();
		}
		catch (Exception e) {

		}
	}

	public void saveReads(String filename) throws Exception {
		PrintWriter outFile = new PrintWriter(new FileWriter(filename), false);
		for (int n = 0; n < irl.size(); n++) {
			outFile.println(irl.get(n).getTitle());
			outFile.println(irl.get(n).getDNA());
			outFile.println("+");
			outFile.println(irl.get(n).getQuals());
		}
		outFile.close();
	}

	/**
	 * Indexes by character code; only codes below 100 are counted.
	 */
	private void genQDist() {
		qDist = new int[150];
		for (int i = 0; i < getSize(); i++) {
			String quals = getRead(i).getQuals();
			for (int j = 0; j < quals.length(); j++) {
				if (quals.charAt(j) < 100)
					qDist[quals.charAt(j)]++;
			}
		}
	}

	public int[] getQDist() {
		if (qDist == null)
			genQDist();
		return qDist;
	}

}
