/*
 * Holds PR reads, each stored as a reference span plus a list of Pol differences, and rebuilds
 * read text on demand by copying the reference slice and applying those differences. The range
 * methods pick the reads that fully cover a reference window and cut each rebuilt read to it. The
 * whole object, reference included, is saved and loaded with Java serialization, and loading only
 * resolves classes that pass isProjectClass.
 */
package core.rb;

import core.rb.r.PR;
import core.rb.r.Pol;
import core.sb.s.Seq;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public class PB implements Serializable {

	private ArrayList<PR> prl;
	private Seq ref;
	/**
	 * Set from outside through setQDist and setMaxQ; nothing in this class computes them.
	 */
	private int[] qDist;
	private int maxQ;

	public PB(Seq ref) {
		this.ref = ref;
		prl = new ArrayList<PR>();
	}

	public PB(Seq ref, ArrayList<PR> prl) {
		this.ref = ref;
		this.prl = prl;
	}

	/**
	 * Substitutions overwrite a base and insertions are spliced in, with ins shifting later
	 * offsets by the insertions already applied, so pols must come in site order. Example: start
	 * 100, slice ACGT, insertion G at 102 gives ACGGT and ins 1; a substitution A at 103 then
	 * lands at index 4, giving ACGGA.
	 */
	public String getDNA(int n) {
		String read = "";
		String tBit = ref.getDNA().substring(getStart(n), getEnd(n) >= ref.getDNA().length() ? ref.getDNA().length() : getEnd(n));
		char[] tchars = tBit.toCharArray();
		LinkedList<Character> rCon = new LinkedList<Character>();
		for (int x = 0; x < tchars.length; x++)
			rCon.add(new Character(tchars[x]));
		ArrayList<Pol> polys = prl.get(n).getPols();
		int ins = 0;
		for (int p = 0; p < polys.size(); p++) {
			if (!polys.get(p).isIns())
				rCon.set(polys.get(p).getTLoc() - prl.get(n).getStart() + ins, polys.get(p).getChar());
			else
				rCon.add(polys.get(p).getTLoc() - prl.get(n).getStart() + ins++, new Character(polys.get(p).getChar()));
		}
		for (int x = 0; x < rCon.size(); x++)
			read += rCon.get(x);
		return read;
	}

	/**
	 * Insertions are spliced in whatever their posterior, so only substitutions and deletions
	 * depend on t.
	 */
	public String getDNA(int n, double t) {
		String read = "";
		String tBit = ref.getDNA().substring(getStart(n), getEnd(n) >= ref.getDNA().length() ? ref.getDNA().length() : getEnd(n));
		char[] tchars = tBit.toCharArray();
		LinkedList<Character> rCon = new LinkedList<Character>();
		for (int s = 0; s < tchars.length; s++)
			rCon.add(new Character(tchars[s]));
		ArrayList<Pol> pols = prl.get(n).getPols();
		int ins = 0;
		for (int p = 0; p < pols.size(); p++) {
			if (!pols.get(p).isIns()) {
				// Deletions become '-', calls below the threshold keep the reference base
				if (pols.get(p).isDel())
					rCon.set(pols.get(p).getTLoc() - prl.get(n).getStart() + ins, '-');
				else if (pols.get(p).getPost() >= t)
					rCon.set(pols.get(p).getTLoc() - prl.get(n).getStart() + ins, pols.get(p).getChar());
				else
					rCon.set(pols.get(p).getTLoc() - prl.get(n).getStart() + ins, pols.get(p).getTChar());
			}
			else
				rCon.add((pols.get(p).getTLoc() - prl.get(n).getStart() + ins++), new Character(pols.get(p).getChar()));
		}
		for (int x = 0; x < rCon.size(); x++)
			read += rCon.get(x);
		return read;
	}

	/**
	 * Returns one string per read whose span holds all of [s, e], with '-' removed, so a string
	 * can be shorter than e - s when the window has deletions.
	 */
	public ArrayList<String> getDNA(int s, int e, double mt) {
		int sub = e - s;
		ArrayList<String> theReads = new ArrayList<String>();
		boolean repeat = true;
		int lBand = 0;
		// Both scans assume reads are sorted by start. lBand stops one past the first read ending
		// at or after s, so the band starts one before it. uBand stops one past the first read
		// starting at or after e.
		while (repeat && lBand < getSize())
			if (getRead(lBand++).getEnd() >= s)
				repeat = false;
		repeat = true;
		int uBand = lBand;
		while (repeat && uBand < getSize())
			if (getRead(uBand++).getStart() >= e)
				repeat = false;
		for (int r = Math.max(lBand - 1, 0); r < uBand; r++)
			if (getRead(r).getStart() <= s && getRead(r).getEnd() >= e) {
				// Example: s 105, e 110, read start 100 gives cuts 5 and 10; one insertion at 103
				// moves them to 6 and 11.
				int sCut = s - getRead(r).getStart();
				int eCut = sCut + sub;
				// getDNA(r, mt) holds the read's insertions, each before the reference base at
				// its site, so both cuts move on by those before them.
				ArrayList<Pol> pols = getRead(r).getPols();
				for (int p = 0; p < pols.size(); p++) {
					if (pols.get(p).isIns() && pols.get(p).getTLoc() < s)
						sCut++;
					if (pols.get(p).isIns() && pols.get(p).getTLoc() < e)
						eCut++;
				}
				theReads.add(new String(getDNA(r, mt).substring(sCut, eCut).replace("-", "")));
			}
		return theReads;
	}

	/**
	 * Applies substitutions only and skips insertions, so each index still matches a reference
	 * offset from the read's start.
	 */
	public String getScDNA(int n) {
		String tBit = ref.getDNA().substring(getStart(n), getEnd(n) >= ref.getDNA().length() ? ref.getDNA().length() : getEnd(n));
		char[] tchars = tBit.toCharArray();
		LinkedList<Character> rCon = new LinkedList<Character>();
		for (int s = 0; s < tchars.length; s++)
			rCon.add(new Character(tchars[s]));
		ArrayList<Pol> polys = prl.get(n).getPols();
		for (int p = 0; p < polys.size(); p++) {
			if (!polys.get(p).isIns())
				rCon.set(polys.get(p).getTLoc() - prl.get(n).getStart(), polys.get(p).getChar());
		}
		String read = "";
		for (int s = 0; s < rCon.size(); s++)
			read += rCon.get(s);
		return read;
	}

	/**
	 * No insertions are present in getScDNA(r), so the cuts need no shifting.
	 */
	public ArrayList<String> getScDNA(int s, int e) {
		int sub = e - s;
		ArrayList<String> prs = new ArrayList<String>();
		boolean repeat = true;
		int lBand = 0;
		while (repeat && lBand < getSize())
			if (getRead(lBand++).getEnd() >= s)
				repeat = false;
		repeat = true;
		int uBand = lBand;
		while (repeat && uBand < getSize())
			if (getRead(uBand++).getStart() >= e)
				repeat = false;
		for (int r = Math.max(lBand - 1, 0); r < uBand; r++)
			if (getRead(r).getStart() <= s && getRead(r).getEnd() >= e) {
				int sCut = s - getRead(r).getStart();
				int eCut = sCut + sub;
				prs.add(getScDNA(r).substring(sCut, eCut));
			}
		return prs;
	}

	/**
	 * Like getDNA(n, t) but without insertions, so the output keeps reference length and deletions
	 * stay as '-'.
	 */
	public String getScDNA(int n, double t) {
		String read = "";
		String tBit = ref.getDNA().substring(getStart(n), getEnd(n) >= ref.getDNA().length() ? ref.getDNA().length() : getEnd(n));
		char[] tchars = tBit.toCharArray();
		LinkedList<Character> rCon = new LinkedList<Character>();
		for (int s = 0; s < tchars.length; s++)
			rCon.add(new Character(tchars[s]));
		ArrayList<Pol> polys = prl.get(n).getPols();
		for (int p = 0; p < polys.size(); p++) {
			if (!polys.get(p).isIns()) {
				if (polys.get(p).isDel())
					rCon.set(polys.get(p).getTLoc() - prl.get(n).getStart(), '-');
				else if (polys.get(p).getPost() >= t)
					rCon.set(polys.get(p).getTLoc() - prl.get(n).getStart(), polys.get(p).getChar());
				else
					rCon.set(polys.get(p).getTLoc() - prl.get(n).getStart(), polys.get(p).getTChar());
			}
		}
		for (int x = 0; x < rCon.size(); x++)
			read += rCon.get(x);
		return read;
	}

	public ArrayList<String> getScDNA(int s, int e, double t) {
		int sub = e - s;
		ArrayList<String> prs = new ArrayList<String>();
		boolean repeat = true;
		int lBand = 0;
		while (repeat && lBand < getSize())
			if (getRead(lBand++).getEnd() >= s)
				repeat = false;
		repeat = true;
		int uBand = lBand;
		while (repeat && uBand < getSize())
			if (getRead(uBand++).getStart() >= e)
				repeat = false;
		for (int r = Math.max(lBand - 1, 0); r < uBand; r++)
			if (getRead(r).getStart() <= s && getRead(r).getEnd() >= e) {
				int sCut = s - getRead(r).getStart();
				int eCut = sCut + sub;
				// Unlike the insertion-aware range method, the '-' marks are kept here.
				prs.add(new String(getScDNA(r, t).substring(sCut, eCut)));
			}
		return prs;
	}

	public void save(String fname) throws IOException {
		FileOutputStream fos = new FileOutputStream(fname, false);
		try {
			// Writes the whole object, including ref. A failure is passed on to the caller, and
			// the file is closed either way.
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(this);
			oos.close();
		}
		finally {
			fos.close();
		}
	}

	/**
	 * Any class name that isProjectClass rejects stops the read with an InvalidClassException
	 * before the class is loaded.
	 */
	public static PB load(String path) throws Exception {
		// A missing file is the caller's error to handle.
		FileInputStream fis = new FileInputStream(new File(path));
		ObjectInputStream ois = new ObjectInputStream(fis) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isProjectClass(desc.getName()))
					throw new InvalidClassException(desc.getName(), "Unexpected class in project file");
				return super.resolveClass(desc);
			}
		};
		try {
			return (PB) ois.readObject();
		}
		finally {
			ois.close();
		}
	}

	/**
	 * Strips array brackets first: a single letter left means a primitive array and passes, while
	 * L...; is unwrapped to its element class. Passes core classes and classes directly in
	 * java.lang or java.util, not their subpackages. Example: [Ljava.lang.String; passes,
	 * java.util.concurrent.Foo fails.
	 */
	private static boolean isProjectClass(String name) {
		String n = name;
		boolean array = false;
		while (n.startsWith("[")) {
			n = n.substring(1);
			array = true;
		}
		if (array) {
			if (n.length() == 1)
				return true;
			if (n.startsWith("L") && n.endsWith(";"))
				n = n.substring(1, n.length() - 1);
		}
		if (n.startsWith("core."))
			return true;
		if (n.startsWith("java.lang.") && n.indexOf('.', "java.lang.".length()) < 0)
			return true;
		return n.startsWith("java.util.") && n.indexOf('.', "java.util.".length()) < 0;
	}

	/**
	 * Returns the quality code of the first mismatch Pol at tSite when the read spans tSite, or -1
	 * otherwise.
	 */
	public int getMisQs(int r, int tSite) {
		if (prl.get(r).getStart() <= tSite && prl.get(r).getEnd() >= tSite && prl.get(r).getPols().size() > 0) {
			for (int x = 0; x < prl.get(r).getPols().size(); x++) {
				if (prl.get(r).getPols().get(x).getTLoc() == tSite && prl.get(r).getPols().get(x).isMis()) {
					return prl.get(r).getPols().get(x).getQASCII();
				}
			}
		}
		return -1;
	}

	public void setReads(ArrayList<PR> prl) {
		this.prl = prl;
	}

	public void setMaxQ(int q) {
		maxQ = q;
	}

	public int getMaxQ() {
		return maxQ;
	}

	public PR getRead(int n) {
		return prl.get(n);
	}

	public int getSize() {
		return prl.size();
	}

	public void add(PR read) {
		prl.add(read);
	}

	public Seq getRef() {
		return ref;
	}

	public int getStart(int n) {
		return prl.get(n).getStart();
	}

	public int getEnd(int n) {
		return prl.get(n).getEnd();
	}

	public void setQDist(int[] qDist) {
		this.qDist = qDist;
	}
}
