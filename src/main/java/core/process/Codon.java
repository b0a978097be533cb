/*
 * Splits a PB's reads into EPara.THREADS packs and runs a CodonPack on each, all with the same
 * filter. Once the latch is released, it merges the packs' per-site codon counts, so each site's
 * map holds a codon's total across all packs.
 */
package core.process;

import core.process.pack.CodonPack;
import core.rb.PB;
import core.rb.r.PR;

import gui.processor.Processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Counts, per reference site, the codons the reads show starting there.
 */
public class Codon {

    private PB pb;
    private Processor p;
    private double filter;

    public Codon(PB pb, Processor gp, double filter) {
        this.pb = pb;
        p = gp;
        this.filter = filter;
    }

    public HashMap<String, Integer>[] getCodon() throws Exception {
        ArrayList<ArrayList<PR>> packs = Packs.split(pb);
        CodonPack[] cp = new CodonPack[packs.size()];
        CountDownLatch cdl = new CountDownLatch(packs.size());
        for (int x = 0; x < packs.size(); x++) {
            if (x == 0) {
                cp[x] = new CodonPack(p, cdl, new PB(pb.getRef(), packs.get(x)), filter);
            } else {
                cp[x] = new CodonPack(null, cdl, new PB(pb.getRef(), packs.get(x)), filter);
            }
        }
        cdl.await();
        // As long as CodonPack makes it: one map per site but the last three.
        HashMap<String, Integer>[] codons = new HashMap[pb.getRef().getDNA().length() - 3];
        for (int s = 0; s < codons.length; s++) {
            codons[s] = new HashMap<String, Integer>();
            for (int x = 0; x < cp.length; x++) {
                for (String codon : cp[x].getPOut()[s].keySet()) {
                    int count = cp[x].getPOut()[s].get(codon);
                    // A codon already seen from an earlier pack adds to its running total: ATG
                    // counted 2 at site s in pack 0 and 3 in pack 1 is stored as 5.
                    if (codons[s].containsKey(codon)) {
                        count += codons[s].get(codon);
                    }
                    codons[s].put(codon, count);
                }
            }
        }
        return codons;
    }
}
