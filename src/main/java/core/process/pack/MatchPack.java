/*
 * Places each read of an input batch on the reference with a shared word matcher, running as a
 * self-starting thread. Each read is tried as given, and if that fails, as a reversed sequence
 * passed through Utils.getMatchingStrand with reversed qualities. Successful matches are grouped
 * by start site in pOut, which is stored before the latch is counted down.
 */
package core.process.pack;

import core.rb.IB;
import core.rb.r.IR;
import core.rb.r.MR;
import core.utils.Utils;
import core.wm.WM;

import gui.processor.Processor;
import gui.utils.ProgBar;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class MatchPack extends Thread{

    private ArrayList<MR>[] pOut;

    private final CountDownLatch stopLatch;
    
    private IB pIn;
    private WM matcher;
    private Processor gp;

    public MatchPack(Processor gp, CountDownLatch stopLatch, IB pIn, WM wordMatcher) {
        this.stopLatch = stopLatch;
        this.gp = gp;
        this.pIn = pIn;
        this.matcher = wordMatcher;
        start();
    }

    @Override
    public void run() {
        pOut = match();
        stopLatch.countDown();
    }
    
    public ArrayList<MR>[] getPOut(){
        return pOut;
    }

    private ArrayList<MR>[] match() {
        // There is one list per reference site. A match is filed under the site where it starts.
        ArrayList<MR>[] mr = new ArrayList[pIn.getRef().getDNA().length()];
        for(int site = 0; site < mr.length; site++){
            mr[site] = new ArrayList<MR>();
        }
        if (gp != null) {
            gp.dPrg(ProgBar.START, pIn.getSize());
            for (int x = 0; x < pIn.getSize(); x++) {
                IR iRead = pIn.getRead(x);
                String dna = iRead.getDNA();
                String qual = iRead.getQuals();
                // The boolean passed to doMatch records which orientation was tried, and the
                // read's index is kept with the match.
                MR wmr = matcher.doMatch(dna, qual, false, iRead.getI());
                if (wmr != null) {
                    mr[wmr.getStart()].add(wmr);
                } else {
                    dna = Utils.getMatchingStrand(Utils.getRevStr(dna));
                    qual = Utils.getRevStr(qual);
                    wmr = matcher.doMatch(dna, qual, true, iRead.getI());
                    if (wmr != null) {
                        // A read that matches in neither orientation is left out of the output.
                        mr[wmr.getStart()].add(wmr);
                    }
                }
                gp.dPrg(ProgBar.UPDATE, x);
            }
            gp.dPrg(ProgBar.END, 0);
        } else {
            for (int x = 0; x < pIn.getSize(); x++) {
                IR iRead = pIn.getRead(x);
                String dna = iRead.getDNA();
                String qual = iRead.getQuals();
                MR wmr = matcher.doMatch(dna, qual, false, iRead.getI());
                if (wmr != null) {
                    mr[wmr.getStart()].add(wmr);
                } else {
                    dna = Utils.getMatchingStrand(Utils.getRevStr(dna));
                    qual = Utils.getRevStr(qual);
                    wmr = matcher.doMatch(dna, qual, true, iRead.getI());
                    if (wmr != null) {
                        mr[wmr.getStart()].add(wmr);
                    }
                }
            }
        }
        return mr;
    }
}
