/*
 * Indexes every KMER_LEN-long word of the reference by the starts where it occurs, and wraps the
 * index in a WM that all packs share. Reads within the length limits are split into packs, each
 * given to a MatchPack with one shared latch. Once the latch opens, the packs' per-site outputs
 * are merged into one MB.
 */
package core.process;

import core.process.pack.MatchPack;
import core.rb.IB;
import core.rb.MB;
import core.rb.r.IR;
import core.rb.r.MR;
import core.utils.EPara;
import core.wm.WM;

import gui.processor.Processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

/**
 * Maps the reads of an IB to its reference by k-mer matching, one MatchPack per pack.
 */
public class Match {

    private IB ib;
    private Processor p;

    public Match(IB ib, Processor gp) {
        this.ib = ib;
        p = gp;
    }

    /**
     * Reads shorter than EPara.MIN_R_LEN or longer than EPara.MAX_R_LEN are not mapped. The MB
     * holds the matched reads in ascending start order.
     */
    public MB getMB() throws Exception {
        String ref = ib.getRef().getDNA();
        HashMap<String, LinkedList<Integer>> lib = new HashMap<String, LinkedList<Integer>>();
        // For a 10-base reference and KMER_LEN 4, s runs from 0 to 6, giving 7 words; a repeated
        // word keeps all its starts in ascending order.
        for (int s = 0; s + EPara.KMER_LEN <= ref.length(); s++) {
            String word = ref.substring(s, s + EPara.KMER_LEN);
            if (!lib.containsKey(word)) {
                lib.put(word, new LinkedList<Integer>());
            }
            lib.get(word).add(s);
        }
        WM wm = new WM(ref, lib, EPara.KMER_LEN, EPara.KMER_DENS);
        ArrayList<IR> kept = new ArrayList<IR>();
        for (int r = 0; r < ib.getSize(); r++) {
            int len = ib.getRead(r).getDNA().length();
            if (len >= EPara.MIN_R_LEN && len <= EPara.MAX_R_LEN) {
                kept.add(ib.getRead(r));
            }
        }
        ArrayList<ArrayList<IR>> packs = Packs.split(kept);
        MatchPack[] mp = new MatchPack[packs.size()];
        CountDownLatch cdl = new CountDownLatch(packs.size());
        for (int x = 0; x < packs.size(); x++) {
            // Only the first pack gets the Processor; the others get null.
            if (x == 0) {
                mp[x] = new MatchPack(p, cdl, new IB(ib.getRef(), packs.get(x)), wm);
            } else {
                mp[x] = new MatchPack(null, cdl, new IB(ib.getRef(), packs.get(x)), wm);
            }
        }
        // The latch counts one per pack, so this waits until every pack has counted down.
        cdl.await();
        MB mb = new MB(ib.getRef());
        // With sites in the outer loop, the MB stays in ascending start order, and reads with the
        // same start follow pack order.
        for (int s = 0; s < ref.length(); s++) {
            for (int x = 0; x < mp.length; x++) {
                for (MR mr : mp[x].getPOut()[s]) {
                    mb.add(mr);
                }
            }
        }
        return mb;
    }
}
