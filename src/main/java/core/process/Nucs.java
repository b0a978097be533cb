/*
 * Splits a PB's reads into EPara.THREADS packs and runs a NucsPack on each, all with the same
 * filter. Once the latch is released, it adds the packs' count tables cell by cell into one table.
 */
package core.process;

import core.process.pack.NucsPack;
import core.rb.PB;
import core.rb.r.PR;
import core.sb.SB;
import core.utils.Utils;

import gui.processor.Processor;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Counts, per reference site, the reads showing each symbol of SB.NUCS.
 */
public class Nucs {

    private PB pb;
    private Processor p;

    public Nucs(PB pb, Processor gp) {
        this.pb = pb;
        p = gp;
    }

    /**
     * filter is the posterior threshold; -1 counts unfiltered.
     */
    public int[][] getNucs(double filter) throws Exception {
        ArrayList<ArrayList<PR>> packs = Packs.split(pb);
        NucsPack[] np = new NucsPack[packs.size()];
        CountDownLatch cdl = new CountDownLatch(packs.size());
        for (int x = 0; x < packs.size(); x++) {
            if (x == 0) {
                np[x] = new NucsPack(p, cdl, new PB(pb.getRef(), packs.get(x)), filter);
            } else {
                np[x] = new NucsPack(null, cdl, new PB(pb.getRef(), packs.get(x)), filter);
            }
        }
        cdl.await();
        // One row per symbol of SB.NUCS and one column per reference site. The zero-filled table
        // becomes the sum over all packs, so each pack's table must fit within it.
        int[][] nucs = new int[SB.NUCS.length][pb.getRef().getDNA().length()];
        for (int x = 0; x < np.length; x++) {
            Utils.add(np[x].getPackOut(), nucs);
        }
        return nucs;
    }
}
