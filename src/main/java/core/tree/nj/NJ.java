package core.tree.nj;

import core.sb.SB;
import core.tree.Tree;
import core.tree.Vertex;

import gui.processor.Processor;
import gui.utils.Para;
import gui.utils.ProgBar;

import java.util.ArrayList;

/**
 * This class is responsible for the creation of a Neighbour Joining tree.
 * 
 */

public class NJ {
	/** Pairwise distance matrix for the vertices in L. */
	private ArrayList<ArrayList<Double>> L_SCORES;
	/**
	 * L and L_SCORES are kept index-aligned: row and column x of L_SCORES hold the distances for
	 * L.get(x).
	 */
	private ArrayList<Vertex> L;
	/**
	 * Fills cells before they get a real distance, and the new diagonal cell in addKtoL. r() skips
	 * the diagonal, so this value never enters a row sum.
	 */
	private Double doubleNull = new Double(0.000123);
	private Processor p;

	/**
	 * Constructor
	 * 
	 * @param gp
	 *          Processor used for progress reporting, may be null.
	 */
	public NJ(final Processor gp) {
		p = gp;
	}

	/**
	 * Generates a tree in neighbour joining format based on sequences difference.
	 * 
	 * @param al
	 *          An SB object containing the sequences data.
	 * @param treeDar
	 *          Whether the vertices are created without titles and the tree uses
	 *          the treedar magnification.
	 * @return A Tree object.
	 */
	public Tree build(final SB al, boolean treeDar) {
		// setup L
		L = new ArrayList<Vertex>();
		// In treeDar mode the vertices carry only the index, no title.
		if (treeDar) {
			for (int x = 0; x < al.getSize(); x++) {
				L.add(new Vertex(al.get(x).getI()));
			}
		} else {
			for (int x = 0; x < al.getSize(); x++) {
				L.add(new Vertex(al.get(x).getTitle(), al.get(x).getI()));
			}
		}

		// setup L_SCORES
		L_SCORES = new ArrayList<>();
		// Pre-fills a square n by n matrix so that set(y, ...) below can address every cell.
		for (int x = 0; x < L.size(); x++) {
			L_SCORES.add(new ArrayList<Double>());
			for (int y = 0; y < L.size(); y++) {
				L_SCORES.get(L_SCORES.size() - 1).add(doubleNull);
			}
		}
		if (p != null) {
			p.msg("Calculating Pairwise Distances");
			p.dPrg(ProgBar.START, L.size());
		}
		// Every ordered pair is computed, including the diagonal, so this makes n*n getDivergence
		// calls.
		for (int x = 0; x < L.size(); x++) {
			Vertex vert1 = L.get(x);
			for (int y = 0; y < L.size(); y++) {
				Vertex vert2 = L.get(y);
				L_SCORES.get(x).set(
						y,
						this.getDivergence(al.getSeqByI(vert1.getI()).getDNA(),
								al.getSeqByI(vert2.getI()).getDNA()));
			}
			if (p != null)
				p.dPrg(ProgBar.UPDATE, x);
		}
		if (p != null)
			p.dPrg(ProgBar.END, 0);

		if (p != null) {
			p.msg("Neighbour Joining");
			p.dPrg(ProgBar.START, L.size());
		}
		int count = 0;
		// Each pass merges two nodes into one, so n leaves take n-2 passes. The loop stops at two
		// because r() divides by size-2.
		while (L.size() > 2) {
			int i = 0;
			int j = 1;
			double minDij = Double.MAX_VALUE;
			// Picks the pair with the lowest d(I,J) - (r(I)+r(J)). J starts above I, so i < j. If
			// no score is below MAX_VALUE (for example all NaN), i and j stay 0 and 1.
			for (int I = 0; I < L.size(); I++) {
				for (int J = I + 1; J < L.size(); J++) {
					double Dij = (d(I, J) - (r(I) + r(J)));
					if (Dij < minDij && I != J) {
						i = I;
						j = J;
						minDij = Dij;
					}
				}
			}
			Vertex vi = L.get(i);
			Vertex vj = L.get(j);
			Vertex vk = new Vertex(-1);
			double dij = d(i, j);
			double ri = r(i);
			double rj = r(j);
			// Example: dij=0.4, ri=0.3, rj=0.1 gives dik=(0.4+0.3-0.1)/2=0.3 and a branch for j of
			// 0.1.
			double dik = (dij + ri - rj) / 2;
			// check for -
			dik = negCheck(dik);
			vi.setDistToParent(dik);
			vj.setDistToParent(negCheck(dij - dik));
			vk.addChild(vi);
			vk.addChild(vj);
			// Order matters. k's distances are added while i and j are still at their indices, and
			// only then are both removed, so L and L_SCORES stay aligned with k last.
			L.add(vk);
			addKtoL(i, j, dij);
			// Removes by object rather than index, so the shift caused by the first removal does
			// not matter here.
			L.remove(vi);
			L.remove(vj);
			rmIJfromL(i, j);
			if (p != null) {
				p.dPrg(ProgBar.UPDATE, count++);
			}
		}
		if (p != null)
			p.dPrg(ProgBar.END, 0);
		// The last two nodes are joined directly: the first becomes the root, and the second
		// becomes its child at distance d(0,1).
		Vertex vi = L.get(0);
		Vertex vj = L.get(1);
		vi.addChild(vj);
		vj.setDistToParent(d(0, 1));
		Tree t;
		if (!treeDar) {
			t = new Tree(vi, Tree.INITIAL_TREE_MAG);
		} else {
			t = new Tree(vi, Para.TREEDAR_MAG);
		}
		return t;
	}

	/**
	 * Remove negative values.
	 * 
	 * @param d
	 * @return
	 */
	private double negCheck(double d) {
		// Clamps negative branch lengths to 0. NaN also becomes 0, because NaN > 0 is false.
		return d > 0 ? d : 0;
	}

	/**
	 * Removes specified elements from L_SCORES.
	 * 
	 * @param i
	 * @param j
	 */
	private void rmIJfromL(final int i, final int j) {
		// The larger index is removed first so the smaller one still points at the same row and
		// column. Example: i=4, j=1 removes 4, then 1.
		if (i > j) {
			for (int x = 0; x < L_SCORES.size(); x++) {
				L_SCORES.get(x).remove(i);
			}
			L_SCORES.remove(i);
			for (int x = 0; x < L_SCORES.size(); x++) {
				L_SCORES.get(x).remove(j);
			}
			L_SCORES.remove(j);
		} else {
			for (int x = 0; x < L_SCORES.size(); x++) {
				L_SCORES.get(x).remove(j);
			}
			L_SCORES.remove(j);
			for (int x = 0; x < L_SCORES.size(); x++) {
				L_SCORES.get(x).remove(i);
			}
			L_SCORES.remove(i);
		}
	}

	/**
	 * Adds new element K to L_SCORES.
	 * 
	 * @param i
	 * @param j
	 * @param dij
	 */
	private void addKtoL(final int i, final int j, final double dij) {
		// Example: d(i,m)=0.3, d(j,m)=0.5, dij=0.4 gives dkm=0.2. The new row gets n+1 entries,
		// the last being its diagonal, so the matrix stays square.
		ArrayList<Double> newRow = new ArrayList<>();
		for (int m = 0; m < L_SCORES.size(); m++) {
			// add elements k
			double dkm = (d(i, m) + d(j, m) - dij) / 2;
			L_SCORES.get(m).add(dkm);
			newRow.add(dkm);
		}
		newRow.add(doubleNull);
		L_SCORES.add(newRow);
	}

	/**
	 * Returns r_i.
	 * 
	 * @param i
	 * @return
	 */
	private double r(final int i) {
		// Sums row i while skipping the diagonal. Example: n=4 with an off-diagonal sum of 0.9
		// gives 0.9/2=0.45.
		double sum = 0;
		for (int k = 0; k < i; k++) {
			sum += d(i, k);
		}
		for (int k = i + 1; k < L_SCORES.size(); k++) {
			sum += d(i, k);
		}
		return sum / (L_SCORES.size() - 2);
	}

	/**
	 * Returns scores.
	 * 
	 * @param i
	 * @param j
	 * @return
	 */
	private double d(final int i, final int j) {
		return L_SCORES.get(i).get(j);
	}

	/**
	 * Returns the divergence of two sequences.
	 * 
	 * @param s1
	 * @param s2
	 * @return The divergence between two sequences
	 */
	private double getDivergence(final String s1, final String s2) {
		// Only columns where neither side has '-' are compared. Example: "AC-T" vs "AGTT" compares
		// 3 columns with 1 mismatch, giving 1/3. If every column has a gap the result is NaN
		// (0.0/0). s2 must be at least as long as s1.
		double sum = 0;
		int gaps = 0;
		for (int x = 0; x < s1.length(); x++) {
			if (s1.charAt(x) != '-' && s2.charAt(x) != '-') {
				if (s1.charAt(x) != s2.charAt(x)) {
					sum++;
				}
			} else {
				gaps++;
			}
		}
		return sum / (s1.length() - gaps);
	}
}
