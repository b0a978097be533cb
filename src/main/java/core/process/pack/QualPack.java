/*
 * Gathers, for each reference site, the quality scores that each read in a batch reports there
 * through getMisQs, running as a self-starting thread. Reads that report -1 for a site add nothing
 * to that site's list. The per-site lists go into pOut before the latch is counted down, and Qual
 * merges the lists of several such threads.
 */
package core.process.pack;

import core.rb.PB;

import gui.processor.Processor;
import gui.utils.ProgBar;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class QualPack extends Thread{

    private final CountDownLatch stopLatch;
    protected PB pIn;
    protected ArrayList<Integer>[] pOut;
    private Processor p;
    
    public QualPack(Processor gp, CountDownLatch sl, PB pIn) {
		this.p = gp;
        this.pIn = pIn;
        this.stopLatch = sl;
        start();
    }
    
    @Override
    public void run() {
        pOut = getQScores();
        stopLatch.countDown();
    }

    public ArrayList<Integer>[] getPOut() {
        return pOut;
    }
    
    private ArrayList<Integer>[] getQScores(){
        String ref = pIn.getRef().getDNA();
        // There is one list per reference site. A site no read reports on gets an empty list,
        // never null.
        ArrayList<Integer>[] sQuals = new ArrayList[ref.length()];
        if(p != null){
            // Progress here is counted per reference site.
            p.dPrg(ProgBar.START, ref.length());
            for(int s = 0; s < ref.length(); s++){
                ArrayList<Integer> quals = new ArrayList<Integer>();
                for(int z = 0; z < pIn.getSize(); z++){
                    int qual = pIn.getMisQs(z, s);
                    if(qual != -1){
                        quals.add(qual);
                    }
                }
                sQuals[s] = quals;
                p.dPrg(ProgBar.UPDATE, s);
            }
            p.dPrg(ProgBar.END, 0);
        }
        for(int s = 0; s < ref.length(); s++){
            ArrayList<Integer> quals = new ArrayList<Integer>();
            for(int z = 0; z < pIn.getSize(); z++){
                int qual = pIn.getMisQs(z, s);
                // -1 means the read contributes no score at this site.
                if(qual != -1){
                    quals.add(qual);
                }
            }
            sQuals[s] = quals;
        }
        return sQuals;
    }

}
