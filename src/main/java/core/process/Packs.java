package core.process;

import core.rb.PB;
import core.rb.r.PR;
import core.utils.EPara;

import java.util.ArrayList;

/**
 * Splits a block's reads into EPara.THREADS packs, as Qual does: the remainder of the division
 * goes to the first pack, e.g. 10 reads over 4 threads gives 4, 2, 2, 2.
 */
class Packs {

    static <R> ArrayList<ArrayList<R>> split(ArrayList<R> reads) {
        int per = reads.size() / EPara.THREADS;
        int r = 0;
        ArrayList<ArrayList<R>> packs = new ArrayList<ArrayList<R>>();
        for (int x = 0; x < EPara.THREADS; x++) {
            int end = r + per + (x == 0 ? reads.size() % EPara.THREADS : 0);
            ArrayList<R> pack = new ArrayList<R>();
            while (r < end) {
                pack.add(reads.get(r++));
            }
            packs.add(pack);
        }
        return packs;
    }

    static ArrayList<ArrayList<PR>> split(PB pb) {
        ArrayList<PR> reads = new ArrayList<PR>();
        for (int r = 0; r < pb.getSize(); r++) {
            reads.add(pb.getRead(r));
        }
        return split(reads);
    }
}
