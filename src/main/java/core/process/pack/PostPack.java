/*
 * Assigns a posterior value to each mismatch Pol of a batch, changing the Pols in place rather
 * than producing a result. Values are looked up in posts by the Pol's letter (its row in SB.NUCS)
 * and its template location. The thread starts itself and counts down the latch when the batch is
 * done.
 */
package core.process.pack;

import core.rb.PB;
import core.rb.r.Pol;
import core.sb.SB;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class PostPack extends Thread {

    /**
     * There are at least four rows, one for each of the first four SB.NUCS letters, indexed by
     * template location.
     */
    private double[][] posts;
    protected PB pIn;
    protected IndelData pOut;
    protected final CountDownLatch cdl;

    public PostPack(CountDownLatch cdl, PB packin, double[][] posts) {
        this.posts = posts;
        this.pIn = packin;
        this.cdl = cdl;
        start();
    }

    @Override
    public void run() {
        setPosts();
        cdl.countDown();
    }

    private void setPosts() {
        ArrayList<Pol> pols;
        for (int r = 0; r < pIn.getSize(); r++) {
            pols = pIn.getRead(r).getPols();
            for (int p = 0; p < pols.size(); p++) {
                // Only mismatch Pols are given a posterior; insertions and other Pols keep theirs.
                if (pols.get(p).isMis()) {
                    if (pols.get(p).getChar() == SB.NUCS[0]) {
                        pols.get(p).setPost(posts[0][pols.get(p).getTLoc()]);
                    }else if(pols.get(p).getChar() == SB.NUCS[1]){
                        pols.get(p).setPost(posts[1][pols.get(p).getTLoc()]);
                    }else if(pols.get(p).getChar() == SB.NUCS[2]){
                        pols.get(p).setPost(posts[2][pols.get(p).getTLoc()]);
                    }else if(pols.get(p).getChar() == SB.NUCS[3]){
                        pols.get(p).setPost(posts[3][pols.get(p).getTLoc()]);
                    }else{
                        pols.get(p).setPost(0);
                    }
                }
            }
        }
    }
}
