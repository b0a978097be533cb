package core.wm;

import core.rb.r.MR;
import core.utils.EPara;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * This class is responsible for doing a kmer based gapless match between a ref
 * sequence and a read.
 * 
 */

public class WM {
	private String ref;
	private double kDen;
	private int kSize;
	private HashMap<String, LinkedList<Integer>> lib;

	public WM(final String ref, final HashMap<String, LinkedList<Integer>> lib,
			final int s, final double d) {
		this.ref = ref;
		this.kSize = s;
		this.kDen = d;
		this.lib = lib;
	}

	/**
	 * Returns null when no window of the reference reaches the kDen coverage threshold.
	 */
	public MR doMatch(final String readSeq, final String qScores,
			final boolean reversed, final int index) {
		LinkedList<Integer> hits = scanner(readSeq);
		int[] tCov = getCover(hits);
		return getRead(tCov, readSeq, qScores, reversed, index);
	}

	/**
	 * For a given read it will find all reference positions for all reference
	 * kmers present in the read at the correct spacing.
	 * 
	 * @param read
	 * @return A LinkedList with start locations eg. >9,9,30,30,30,31,31,88,88<
	 */
	private LinkedList<Integer> scanner(final String read) {
		LinkedList<Integer> hits = new LinkedList<>();
		// Count of kmer start positions. Example: length 100 with kSize 8 gives 93. A read shorter
		// than kSize yields no words and an empty list.
		int noOfWordsInRead = read.length() - (kSize - 1);
		for (int t = 0; t < noOfWordsInRead; t += EPara.WORD_SKIP) {
			String word = read.substring(t, t + kSize);
			if (lib.containsKey(word)) {
				// Every reference position of a word is added, so a repeated word contributes
				// duplicates that weigh more in the coverage.
				hits.addAll(lib.get(word));
			}
		}
		return hits;
	}

	/**
	 * Returns an array with coverage depth at each ref position.
	 * 
	 * @param hits
	 *          a LinkedList with start locations eg. >9,9,30,30,30,31,31,88,88<
	 * @return
	 */
	private int[] getCover(final LinkedList<Integer> hits) {
		// Precondition: each hit + kSize must not exceed the reference length, otherwise the index
		// is out of bounds.
		int[] cov = new int[this.ref.length()];
		for (int x = 0; x < hits.size(); x++) {
			for (int y = 0; y < kSize; y++) {
				cov[hits.get(x) + y]++;
			}
		}
		return cov;
	}

	/**
	 * Returns a read if it has good enough coverage.
	 * 
	 * @param tCov
	 * @param read
	 * @param qs
	 * @param rev
	 * @param index
	 * @return
	 */
	private MR getRead(final int[] tCov, String read, String qs,
			final boolean rev, final int index) {
		int wlen = read.length() + 10;
		int maxCov = 0;
		int bStart = 0;
		// If the reference is not longer than the window, no window is scanned and maxCov stays 0,
		// so null is returned.
		int noOfWins = tCov.length - wlen;
		int jump = 20;
		// Coarse pass in steps of 20. The strict > keeps the earliest start on ties.
		for (int x = 0; x < noOfWins; x += jump) {
			int sum = 0;
			for (int y = 0; y < wlen; y++) {
				sum += tCov[x + y];
			}
			if (sum > maxCov) {
				maxCov = sum;
				bStart = x;
			}
		}
		int sub = jump - 1;
		// Refines one position at a time within jump-1 of the coarse best, from 0 at the least.
		for (int x = Math.max(bStart - sub, 0); x < bStart + sub && x < noOfWins; x++) {
			int sum = 0;
			for (int y = 0; y < wlen; y++) {
				sum += tCov[x + y];
			}
			if (sum > maxCov) {
				maxCov = sum;
				bStart = x;
			}
		}
		int currTEnd = bStart + wlen > tCov.length ? tCov.length - 1 : bStart
				+ wlen;
		// The average coverage per position in the window must exceed kDen.
		double perNucCov = ((double) maxCov / wlen);
		if (perNucCov > kDen) {
			int trueEnd = bStart + read.length();
			if (bStart < 0) {
				// beginning of read is off side of reference. trim read.
				int toTrim = Math.abs(bStart);
				read = new String(read.substring(toTrim));
				qs = new String(qs.substring(toTrim));
				bStart = 0;
			} else if (trueEnd > tCov.length) {
				// end of read is off side of reference. trim read.
				int toTrim = trueEnd - tCov.length;
				int toKeep = read.length() - toTrim;
				read = new String(read.substring(0, toKeep));
				qs = new String(qs.substring(0, toKeep));
				currTEnd = tCov.length;
			}
			return new MR(read, qs, bStart, currTEnd, rev, index);
		}
		// no read returned.
		return null;
	}
}
