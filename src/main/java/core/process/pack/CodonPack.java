/*
 * Counts, for every reference site, how often each three-letter string starts there across a batch
 * of placed reads, running as a self-starting thread. Each read's DNA, optionally filtered by a
 * threshold, is scanned one site at a time within the read's start and end. Counts go into one
 * HashMap per site, which the thread stores in pOut before counting down the latch.
 */
package core.process.pack;

import core.rb.PB;

import gui.processor.Processor;
import gui.utils.ProgBar;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class CodonPack extends Thread {

    private final CountDownLatch stopLatch;
    protected PB pIn;
    protected HashMap[] pOut;
    private Processor gp;
    /**
     * A value of -1 means reads are taken unfiltered with getScDNA(z). Any other value is passed
     * to getScDNA(z, filter).
     */
    private double filter;

    public CodonPack(Processor gp, CountDownLatch stopLatch, PB pack, double filter) {
        this.gp = gp;
        this.pIn = pack;
        this.stopLatch = stopLatch;
        this.filter = filter;
        start();
    }

    @Override
    public void run() {
        pOut = getCodons();
        stopLatch.countDown();
    }

    public HashMap<String, Integer>[] getPOut() {
        return pOut;
    }

    private HashMap<String, Integer>[] getCodons() {
        // There are three fewer maps than reference sites, so only sites from 0 to length-4 are
        // counted.
        HashMap<String, Integer>[] cData = new HashMap[pIn.getRef().getDNA().length() - 3];
        for (int x = 0; x < cData.length; x++) {
            cData[x] = new HashMap<String, Integer>();
        }
        String codon = "";
        // Both branches do the same counting; the first also reports progress per read.
        if (gp != null) {
            gp.dPrg(ProgBar.START, pIn.getSize());
            for (int z = 0; z < pIn.getSize(); z++) {
                String dna;
                if (filter == -1) {
                    dna = pIn.getScDNA(z);
                } else {
                    dna = pIn.getScDNA(z, filter);
                }
                // The loop stops before read end - 3 and before reference length - 3. For a read
                // with start 5 and end 12, s runs 5 to 8 and takes codons at read offsets 0 to 3.
                for (int s = pIn.getRead(z).getStart(); s < pIn.getRead(z).getEnd() - 3 && s < pIn.getRef().getDNA().length() - 3; s++) {
                    int startCut = s - pIn.getRead(z).getStart();
                    codon = dna.substring(startCut, startCut + 3);
                    // Removing and re-putting the key amounts to adding one to the existing count.
                    if (cData[s].containsKey(codon)) {
                        int val = cData[s].get(codon);
                        cData[s].remove(codon);
                        cData[s].put(codon, ++val);
                    } else {
                        cData[s].put(codon, 1);
                    }
                }
                gp.dPrg(ProgBar.UPDATE, z);
            }
            gp.dPrg(ProgBar.END, 0);
        } else {
            for (int z = 0; z < pIn.getSize(); z++) {
                String dna;
                if (filter == -1) {
                    dna = pIn.getScDNA(z);
                } else {
                    dna = pIn.getScDNA(z, filter);
                }
                for (int s = pIn.getRead(z).getStart(); s < pIn.getRead(z).getEnd() - 3 && s < pIn.getRef().getDNA().length() - 3; s++) {
                    int startCut = s - pIn.getRead(z).getStart();
                    codon = dna.substring(startCut, startCut + 3);
                    if (cData[s].containsKey(codon)) {
                        int val = cData[s].get(codon);
                        cData[s].remove(codon);
                        cData[s].put(codon, ++val);
                    } else {
                        cData[s].put(codon, 1);
                    }
                }
            }
        }
        return cData;
    }

}
