package core.process;

import core.utils.EPara;

import java.util.ArrayList;
import java.util.function.IntFunction;

/**
 * Splits a block's reads into EPara.THREADS packs, as Qual does: the remainder of the division
 * goes to the first pack, e.g. 10 reads over 4 threads gives 4, 2, 2, 2.
 */
class Packs {

    static <R> ArrayList<ArrayList<R>> split(int size, IntFunction<R> read) {
        int per = size / EPara.THREADS;
        int r = 0;
        ArrayList<ArrayList<R>> packs = new ArrayList<ArrayList<R>>();
        for (int x = 0; x < EPara.THREADS; x++) {
            int end = r + per + (x == 0 ? size % EPara.THREADS : 0);
            ArrayList<R> pack = new ArrayList<R>();
            while (r < end) {
                pack.add(read.apply(r++));
            }
            packs.add(pack);
        }
        return packs;
    }
}
