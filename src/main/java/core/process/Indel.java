/*
 * Splits a PB's reads into EPara.THREADS packs and runs an IndelPack on each. Once the latch is
 * released, it sums the packs' insertion and deletion tables into two tables of EPara.MAXINDEL
 * rows by reference length.
 */
package core.process;

import core.process.pack.IndelData;
import core.process.pack.IndelPack;
import core.rb.PB;
import core.rb.r.PR;
import core.utils.EPara;
import core.utils.Utils;

import gui.processor.Processor;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Counts insertions and deletions by length at their reference sites.
 */
public class Indel {

    private PB pb;
    private Processor p;

    public Indel(PB pb, Processor gp) {
        this.pb = pb;
        p = gp;
    }

    public IndelData getIndels() throws Exception {
        ArrayList<ArrayList<PR>> packs = Packs.split(pb);
        IndelPack[] ip = new IndelPack[packs.size()];
        CountDownLatch cdl = new CountDownLatch(packs.size());
        for (int x = 0; x < packs.size(); x++) {
            // Only pack 0 gets the Processor.
            if (x == 0) {
                ip[x] = new IndelPack(p, cdl, new PB(pb.getRef(), packs.get(x)));
            } else {
                ip[x] = new IndelPack(null, cdl, new PB(pb.getRef(), packs.get(x)));
            }
        }
        cdl.await();
        // Utils.add walks the source's own rows and columns, so each pack's tables must fit within
        // these dimensions. The sums start from the zeros Java puts in new arrays.
        int[][] ins = new int[EPara.MAXINDEL][pb.getRef().getDNA().length()];
        int[][] dels = new int[EPara.MAXINDEL][pb.getRef().getDNA().length()];
        for (int x = 0; x < ip.length; x++) {
            Utils.add(ip[x].getPOut().getIns(), ins);
            Utils.add(ip[x].getPOut().getDels(), dels);
        }
        return new IndelData(ins, dels);
    }
}
