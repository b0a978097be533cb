/*
 * Collects, for each reference site, the quality scores reported by every read in the batch. It
 * splits the batch into EPara.THREADS sub-batches and starts one QualPack thread per sub-batch;
 * each thread starts itself in its constructor and counts down the shared latch when it finishes.
 * After await returns, the per-site lists from each pack are appended into one array in pack
 * order.
 */
package core.process;

import core.process.pack.QualPack;
import core.rb.PB;
import core.rb.r.PR;
import core.utils.EPara;

import gui.processor.Processor;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class Qual {

    private PB pb;
    private Processor p;

    public Qual(PB pb, Processor gp) {
        this.pb = pb;
        p = gp;
    }

    public ArrayList<Integer>[] getQScores() throws Exception {
        // Integer division: with 10 reads and 3 threads, size is 3, so the packs get reads 0-2,
        // 3-5 and 6-8, and read 9 is left for the loop below.
        int size = pb.getSize() / EPara.THREADS;
        int i = 0;
        ArrayList<PB> packs = new ArrayList<PB>();
        for (int x = 0; x < EPara.THREADS; x++) {
            ArrayList<PR> pack = new ArrayList<PR>();
            for (int y = 0; y < size; y++) {
                pack.add(pb.getRead(i++));
            }
            packs.add(new PB(pb.getRef(), pack));
        }
        PB fPack = packs.get(0);
        // i equals THREADS*size here, so this loop appends every leftover read to the first pack.
        for(int x = i; x < pb.getSize(); x++){
            fPack.add(pb.getRead(i++));
        }
        QualPack[] qp = new QualPack[packs.size()];
        CountDownLatch cdl = new CountDownLatch(packs.size());
        for (int x = 0; x < packs.size(); x++) {
            // Only the first pack gets the Processor, so a single thread drives the progress bar.
            if (x == 0) {
                qp[x] = new QualPack(p, cdl, packs.get(x));
            } else {
                qp[x] = new QualPack(null, cdl, packs.get(x));
            }
        }
        // getPOut is read only after every pack has counted down.
        cdl.await();
        ArrayList<Integer>[] combined = new ArrayList[pb.getRef().getDNA().length()];
		for (int s = 0; s < pb.getRef().getDNA().length(); s++) {
			combined[s] = new ArrayList<Integer>();
		}
        for (int x = 0; x < qp.length; x++) {
            ArrayList<Integer>[] packVals = qp[x].getPOut();
			for(int s = 0; s < packVals.length; s++){
				combined[s].addAll(packVals[s]);
			}
        }
		return combined;
    }
    
}
