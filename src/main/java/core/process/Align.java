/*
 * Splits an MB's reads with Packs.split into EPara.THREADS contiguous packs and builds one
 * AlignPack per pack, each over a new MB with the same reference. Once the latch is released,
 * every pack's output reads are copied into one PB over that reference, pack 0 first.
 */
package core.process;

import core.process.pack.AlignPack;
import core.rb.MB;
import core.rb.PB;
import core.rb.r.MR;

import gui.processor.Processor;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Pairwise aligns the reads of an MB to their reference slices, one AlignPack per pack.
 */
public class Align {

    private MB mb;
    private Processor p;

    public Align(MB mb, Processor gp) {
        this.mb = mb;
        p = gp;
    }

    public PB getAln() throws Exception {
        ArrayList<MR> reads = new ArrayList<MR>();
        for (int r = 0; r < mb.getSize(); r++) {
            reads.add(mb.getRead(r));
        }
        ArrayList<ArrayList<MR>> packs = Packs.split(reads);
        AlignPack[] ap = new AlignPack[packs.size()];
        // One count per pack; await below returns only once the latch has been counted down
        // packs.size() times.
        CountDownLatch cdl = new CountDownLatch(packs.size());
        for (int x = 0; x < packs.size(); x++) {
            // Only pack 0 receives the Processor; the other packs get null.
            if (x == 0) {
                ap[x] = new AlignPack(p, cdl, new MB(mb.getRef(), packs.get(x)));
            } else {
                ap[x] = new AlignPack(null, cdl, new MB(mb.getRef(), packs.get(x)));
            }
        }
        cdl.await();
        PB pb = new PB(mb.getRef());
        for (int x = 0; x < ap.length; x++) {
            for (int r = 0; r < ap[x].getPOut().getSize(); r++) {
                pb.add(ap[x].getPOut().getRead(r));
            }
        }
        return pb;
    }
}
