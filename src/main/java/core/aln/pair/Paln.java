package core.aln.pair;

import core.sb.SB;
import core.wm.Scoring;

/**
 * Affine gap (Gotoh) alignment of a read to a reference slice. The read is aligned end to end,
 * while reference bases before and after it cost nothing.
 */
public class Paln {
	/**
	 * Reference bases at the start of the slice that the alignment leaves out. The whole slice is
	 * aligned, so none are.
	 */
	public static int START_OF_REF_NOT_USED = 0;

	private static final int M = 0, IX = 1, IY = 2;
	private double go, ge, mat, mis;
	/** Reused from read to read; grown when a longer slice or read comes. */
	private Scoring[][] cells = new Scoring[0][0];

	/**
	 * A gap of length k costs go + (k-1)·ge.
	 */
	public Paln(double go, double ge, double mat, double mis) {
		this.go = go;
		this.ge = ge;
		this.mat = mat;
		this.mis = mis;
	}

	/**
	 * Rows of the result: 0 the reference, 1 the read, 2 the read's qualities, '-' in gaps. The
	 * reference bases before the read are kept as leading columns; those after it are cut off.
	 */
	public SB getAln(String ref, String read, String quals) {
		int n = ref.length(), m = read.length();
		grow(n + 1, m + 1);
		double neg = Double.NEGATIVE_INFINITY;
		// m: ref base against read base, ix: ref base against a gap, iy: read base against a gap
		for (int i = 0; i <= n; i++) {
			for (int j = 0; j <= m; j++) {
				Scoring c = cells[i][j];
				if (j == 0) {
					c.m = i == 0 ? 0 : neg;
					c.ix = 0;
					c.iy = neg;
					continue;
				}
				Scoring left = cells[i][j - 1];
				c.iy = Math.max(left.m + go, Math.max(left.ix + go, left.iy + ge));
				if (i == 0) {
					c.m = neg;
					c.ix = neg;
				} else {
					Scoring diag = cells[i - 1][j - 1], up = cells[i - 1][j];
					c.m = Math.max(diag.m, Math.max(diag.ix, diag.iy)) + score(ref.charAt(i - 1), read.charAt(j - 1));
					c.ix = Math.max(up.m + go, Math.max(up.ix + ge, up.iy + go));
				}
			}
		}
		// The read ends at the best cell of its last column; the reference after it is free.
		int i = 0, state = M;
		double best = neg;
		for (int t = 0; t <= n; t++) {
			if (cells[t][m].m > best) {
				best = cells[t][m].m;
				i = t;
				state = M;
			}
			if (cells[t][m].iy > best) {
				best = cells[t][m].iy;
				i = t;
				state = IY;
			}
		}
		StringBuilder r = new StringBuilder(), q = new StringBuilder(), qs = new StringBuilder();
		int j = m;
		// Diagonal steps are preferred on ties, which puts gaps as far left as they can go.
		while (j > 0) {
			Scoring c = cells[i][j];
			c.set(state == M, state == IX, state == IY);
			double val = c.getVal();
			if (state == M) {
				Scoring p = cells[i - 1][j - 1];
				double s = score(ref.charAt(i - 1), read.charAt(j - 1));
				r.append(ref.charAt(--i));
				q.append(read.charAt(--j));
				qs.append(quals.charAt(j));
				state = from(val, p.m + s, p.ix + s, p.iy + s);
			} else if (state == IX) {
				Scoring p = cells[i - 1][j];
				r.append(ref.charAt(--i));
				q.append('-');
				qs.append('-');
				state = from(val, p.m + go, p.ix + ge, p.iy + go);
			} else {
				Scoring p = cells[i][j - 1];
				r.append('-');
				q.append(read.charAt(--j));
				qs.append(quals.charAt(j));
				state = from(val, p.m + go, p.ix + go, p.iy + ge);
			}
		}
		while (i > 0) {
			r.append(ref.charAt(--i));
			q.append('-');
			qs.append('-');
		}
		return new SB(new String[] {r.reverse().toString(), q.reverse().toString(), qs.reverse().toString()});
	}

	private double score(char a, char b) {
		return a == b ? mat : mis;
	}

	/**
	 * The state the traceback came from: the first whose score leads to val.
	 */
	private static int from(double val, double viaM, double viaIX, double viaIY) {
		if (viaM == val) {
			return M;
		}
		return viaIX == val ? IX : IY;
	}

	private void grow(int rows, int cols) {
		if (cells.length >= rows && cells[0].length >= cols) {
			return;
		}
		cells = new Scoring[Math.max(rows, cells.length)][Math.max(cols, cells.length == 0 ? 0 : cells[0].length)];
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				cells[i][j] = new Scoring();
			}
		}
	}
}
