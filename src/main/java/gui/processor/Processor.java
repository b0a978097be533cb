/*
 * Runs the long jobs that a Swing front end starts, reading inputs from and writing results to
 * static fields of Para and EPara. runTask dispatches on an integer task code. Most tasks share
 * the static B_LOCK flag, so a second one is turned away while one runs. Progress and status text
 * go back to the calling object, chosen by its runtime class. createPBLOCK turns a dataset into a
 * PB file under "assemblies", named by project and dataset ids. display loads one such file and
 * fills Para.PB, counts, codons, consensus and heat-map data, which filter, the tree builders and
 * the table and read exports then read, so display has to run before those tasks. Posteriors built
 * by filter from every dataset of a project are cached in Para.POSTS and dropped whenever a
 * dataset is added or removed.
 */
package gui.processor;

import core.process.Align;
import core.process.Codon;
import core.process.Indel;
import core.process.Match;
import core.process.Nucs;
import core.process.Post;
import core.process.pack.IndelData;
import core.rb.IB;
import core.rb.MB;
import core.rb.PB;
import core.rb.r.IR;
import core.rb.r.PR;
import core.rb.r.Pol;
import core.sb.SB;
import core.sb.s.Seq;
import core.tree.nj.NJ;
import core.utils.BayesianData;
import core.utils.EPara;
import core.utils.Utils;

import gui.North;
import gui.Segl0;
import gui.Segl1;
import gui.Segl2;
import gui.cen.Center;
import gui.utils.HeatMapData;
import gui.utils.Para;
import gui.utils.ProgBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import velnerel.db.NK;

/**
 * One instance serves one caller. Set a code with setTask, then call runTask. The tasks take their
 * inputs from Para and EPara rather than from arguments, so those fields must be set before
 * runTask.
 */
public class Processor {
    /**
     * The GUI object that started the task. msg, idPrg and dPrg compare its exact runtime class,
     * so a subclass of Segl1, North or Center receives nothing. Several tasks cast it directly to
     * Segl1 or Center and throw ClassCastException for any other caller.
     */
    private Object call;

    public Processor(Object caller) {
        call = caller;
    }

    /**
     * Stays -1 until setTask is called. A code that no branch matches still takes and releases
     * B_LOCK but does nothing else.
     */
    private int task = -1;

    public void setTask(int t) {
        task = t;
    }

    /**
     * Static, so it is shared by every Processor instance. While any locked task runs, runTask on
     * any instance only shows "Another task in progress."
     */
    private static boolean B_LOCK = false;

    /**
     * Five tasks run outside B_LOCK: tree-dar, stop counting, removing data, and adding or
     * removing a project. The first two have their own static re-entry flags; the other three have
     * none. Every other code takes B_LOCK. Exceptions never leave this method: a failed guarded
     * task has its flag cleared, and a failed locked task clears the lock and closes both progress
     * bars.
     */
    public void runTask() {
        if (task == Para.TASK_TREEDAR) {
            try {
                tdar();
            } catch (Exception e) {
                // tdar clears its flag only on a normal return, so without this reset one failure
                // would make every later tree-dar request return at once.
                tdar = false;
            }
        } else if (task == Para.TASK_COUNT_STOP_CODONS) {
            try {
                countStopCodons();
            } catch (Exception e) {
                // Same reason as above: countStopCodons would otherwise stay blocked after one
                // failure.
                stops = false;
            }
        } else if (task == Para.TASK_RM_DATA) {
            try {
                rmData();
            } catch (Exception e) {
            }
        } else if (task == Para.TASK_ADD_PROJ) {
            try {
                addProj();
            } catch (Exception e) {
            }
        } else if (task == Para.TASK_RM_PROJ) {
            try {
                rmProj();
            } catch (Exception e) {
            }
        } else if (!B_LOCK) {
            // Set before the task runs so that a request arriving meanwhile, from any caller, gets
            // the in-progress message.
            B_LOCK = true;
            try {
                if (task == Para.TASK_TREE) {
                    tree();
                } else if (task == Para.TASK_FILTER) {
                    filter();
                } else if (task == Para.TASK_ADD_DATA) {
                    // Has its own catch: createPBLOCKOfData has already told the user and removed
                    // the failed row, and the lock is still cleared after the outer try.
                    try {
                        addData((Segl1) call, Para.D_TITLE, Para.D_PATH);
                        System.gc();
                    } catch (Exception E) {

                    }
                } else if (task == Para.TASK_DISPLAY) {
                    display();
                } else if (task == Para.TASK_TSAVE) {
                    tSave();
                } else if (task == Para.TASK_RSAVE) {
                    rSave();
                } else if (task == Para.TASK_GENOTYPE) {
                    genotype();
                } else if (task == Para.TASK_EXT_TREE) {
                    extTree();
                } else if (task == Para.TASK_SAVE_INDELS) {
                    saveAdditional();
                } else if (task == Para.TASK_VEME) {
                    vemeTable();
                } else if (task == Para.TASK_BATCH) {
                    addBatches();
                } else if (task == Para.TASK_BARCODES) {
                    barcode();
                }
            } catch (Exception e) {
                // Both progress bars are ended here so the GUI does not keep showing progress for
                // a task that died. The plain assignment after the try covers the normal path.
                B_LOCK = false;
                idPrg(ProgBar.END);
                dPrg(ProgBar.END, 0);
            }
            B_LOCK = false;
        } else {
            msg("Another task in progress.");
        }
    }

    /**
     * Fills Para.HEATMAP_DATA from Para.NUCS. For each site it computes cover as the sum of the
     * first four count rows, leaving out the fifth row that tSave writes as Deletion, plus an
     * entropy value. Each is then scaled to a percentage of its largest value over all sites.
     * Needs Para.NUCS and Para.PB, so it runs at the end of display and filter.
     */
    private void heatMap() throws Exception {
        msg("Heatmap Data");
        // Both maxima start at -1 so the first site always replaces them. If every site has zero
        // cover, maxCov ends at 0 and each pCov becomes 0/0, which is NaN in double arithmetic.
        double maxEnt = -1;
        int maxCov = -1;
        SB ref = Segl0.db.getRef(Para.PID);
        // These arrays take their length from the project reference in the database, while the
        // loop runs over the columns of Para.NUCS. Para.NUCS must therefore have no more columns
        // than that reference has bases.
        double[] ent = new double[ref.get(0).getDNA().length()];
        int[] cov = new int[ref.get(0).getDNA().length()];
        char[] con = new char[ref.get(0).getDNA().length()];

        char[] refSeq = Para.PB.getRef().getDNA().toCharArray();

        dPrg(ProgBar.START, Para.NUCS[0].length);
        for (int s = 0; s < Para.NUCS[0].length; s++) {
            int[] nucFreqs = {Para.NUCS[0][s], Para.NUCS[1][s], Para.NUCS[2][s], Para.NUCS[3][s]};
            cov[s] = Utils.sum(nucFreqs);
            ent[s] = Utils.getEnt(Para.NUCS[0][s], Para.NUCS[1][s], Para.NUCS[2][s], Para.NUCS[3][s], 0, cov[s]);
            // The stored sequence is the base of Para.PB's reference at each site, not a consensus
            // computed from the counts.
            con[s] = refSeq[s];
            if (cov[s] > maxCov) {
                maxCov = cov[s];
            }
            if (ent[s] > maxEnt) {
                maxEnt = ent[s];
            }
            dPrg(ProgBar.UPDATE, s);
        }
        dPrg(ProgBar.END, 0);
        double[] pCov = new double[ref.get(0).getDNA().length()];
        double[] pEnt = new double[ref.get(0).getDNA().length()];
        for (int s = 0; s < pCov.length; s++) {
            // For example, a site with cover 50 when the deepest site has 200 is drawn at 25.0;
            // entropy is scaled the same way against maxEnt.
            pCov[s] = ((double) cov[s] / maxCov) * 100;
            pEnt[s] = (ent[s] / maxEnt) * 100;
        }
        Para.HEATMAP_DATA = new HeatMapData(pCov, con, pEnt);
    }

    /**
     * Writes a tab-separated table to a file the user picks. Each row gives cover, the
     * Utils.sumOmitMax value of the four base counts, entropy, the homopolymer-length category,
     * and the insertion and deletion counts for lengths 1 to EPara.MAXINDEL-1. Rows are written
     * only for sites that pass the same highlight test that tSave uses.
     */
    private void saveAdditional() throws Exception {

        SB ref = Segl0.db.getRef(Para.PID);
        int[] cov = new int[ref.get(0).getDNA().length()];
        double[] ent = new double[ref.get(0).getDNA().length()];
        double[] nonCon = new double[Para.PB.getRef().getDNA().length()];

        // Indel counts come from a fresh Indel pass over Para.PB and are indexed as
        // [length][site].
        IndelData tINDELdata = getIndels(Para.PB, this);
        int[][] ins = tINDELdata.getIns();
        int[][] del = tINDELdata.getDels();
        int[] T_HPS_CATS = Utils.getHPSLens(Para.PB.getRef().getDNA());


        // The file dialog opens before any counting, so cancelling it ends the task before any
        // work is done.
        PrintWriter of = new PrintWriter(new FileWriter(Utils.getFile(new JPanel(), false).getSelectedFile()), false);
        of.print("Site\tcover\tnon_consensus\tentropy\thps");

        // Lengths start at 1, so row 0 of the insertion and deletion arrays never reaches the
        // file.
        for (int c = 1; c < EPara.MAXINDEL; c++) {
            of.print("\tins_len_" + c);
        }
        for (int c = 1; c < EPara.MAXINDEL; c++) {
            of.print("\tdel_len_" + c);
        }

        of.print("\n");
        dPrg(ProgBar.START, Para.NUCS[0].length);
        for (int s = 0; s < Para.NUCS[0].length; s++) {
            int[] nucFreqs = {Para.NUCS[0][s], Para.NUCS[1][s], Para.NUCS[2][s], Para.NUCS[3][s]};
            cov[s] = Utils.sum(nucFreqs);
            ent[s] = Utils.getEnt(Para.NUCS[0][s], Para.NUCS[1][s], Para.NUCS[2][s], Para.NUCS[3][s], 0, cov[s]);

            // Zero cover gets 0 outright rather than whatever Utils.sumOmitMax gives for four zero
            // counts.
            if (cov[s] == 0) {
                nonCon[s] = 0;
            } else {
                nonCon[s] = Utils.sumOmitMax(nucFreqs);
            }
            String codons = "";
            if ((s - Para.FRAME) % 3 == 0 && s < Para.CON.length - 3) {
                HashMap<String, Integer> siteCodons = Para.CODONS[s];

                Iterator iter = siteCodons.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry pairs = (Map.Entry) iter.next();
                    String key = (String) pairs.getKey();
                    int value = (Integer) pairs.getValue();
                    codons += key + ":" + Utils.trans(key) + " (" + value + "), ";
                }
                codons += " [" + (codons.split(",").length - 1) + "]";
            } else {
                codons = "";
            }

            boolean saveRow = false;
            // Each base count is divided by the site cover; at zero cover every entry is 0/0,
            // which is NaN.
            double[] vals = {(double) Para.NUCS[0][s] / cov[s], (double) Para.NUCS[1][s] / cov[s], (double) Para.NUCS[2][s] / cov[s], (double) Para.NUCS[3][s] / cov[s]};
            // EPara.MIN_FREQ_HIGHLIGHT is a percentage. Dividing by 100d keeps it fractional: 15
            // becomes 0.15, where integer division would give 0. The site must also have an HPS
            // category no longer than EPara.HPS_LENGTH.
            if (Utils.getSecondHighestValue(vals) >= (EPara.MIN_FREQ_HIGHLIGHT / 100d) && T_HPS_CATS[s] <= EPara.HPS_LENGTH) {
                saveRow = true;
            } else {
                saveRow = false;
            }

            if (saveRow) {
                of.print(s + "\t" + cov[s] + "\t" + nonCon[s] + "\t" + ent[s] + "\t" + T_HPS_CATS[s]);

                for (int c = 1; c < EPara.MAXINDEL; c++) {
                    of.print("\t" + ins[c][s]);
                }
                for (int c = 1; c < EPara.MAXINDEL; c++) {
                    of.print("\t" + del[c][s]);
                }
                of.print("\n");
            }
            dPrg(ProgBar.UPDATE, s);
        }
        dPrg(ProgBar.END, 0);
        of.close();
    }

    /**
     * Static re-entry guard. While a count is running, a further call from any instance returns
     * without counting.
     */
    private static boolean stops = false;

    /**
     * Sets Para.STOPS to the number of in-frame sites whose most frequent codon translates to "*"
     * under Utils.trans, then asks a Center caller to redraw its table. Needs Para.CODONS and
     * Para.FRAME from display or filter.
     */
    private void countStopCodons() throws Exception {
        if (!stops) {
            stops = true;
            Para.STOPS = 0;
            // The last three sites are never examined, matching the codon column limit in tSave.
            for (int x = 0; x < Para.CODONS.length - 3; x++) {
                // Java's % keeps the sign of its left operand, so sites before FRAME never match.
                // With FRAME 2, x = 0 gives -2 and x = 1 gives -1, so the sites tested are 2, 5, 8
                // and so on.
                if ((x - Para.FRAME) % 3 == 0) {
                    HashMap<String, Integer> sCods = Para.CODONS[x];
                    try {
                        Iterator iter = sCods.entrySet().iterator();
                        // The site's consensus codon, the one seen most often, is translated. An
                        // empty map makes next() throw; the catch skips that site.
                        Map.Entry pairs = (Map.Entry) iter.next();
                        while (iter.hasNext()) {
                            Map.Entry next = (Map.Entry) iter.next();
                            // Strictly greater, so in a tie the codon that HashMap iteration
                            // reaches first is kept.
                            if ((Integer) next.getValue() > (Integer) pairs.getValue()) {
                                pairs = next;
                            }
                        }
                        if (Utils.trans((String) pairs.getKey()).equals("*")) {
                            Para.STOPS++;
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // The check compares exact classes, so only a Center itself is refreshed.
            if (call.getClass() == Center.class) {
                ((Center) call).updateTable();
            }
            stops = false;
        }
    }

    private static boolean tdar = false;

    /**
     * Builds Para.TDAR from the entries of Para.RTD whose span covers the window from TPOS of
     * TREEDAR_WIN sites. Each such entry becomes one window-length string: '*' where no Pol is
     * recorded, '-' for a deletion, otherwise the Pol's character. Insertions are skipped.
     * Duplicate and no-information sequences are removed, and the tree is built only from five or
     * more sequences; otherwise Para.TDAR is null.
     */
    private void tdar() throws Exception {
        if (!tdar) {
            tdar = true;
            SB sb = new SB();
            // POSTFILT is a percentage; for example 95 becomes a threshold of 0.95.
            double thresh = (((double) EPara.POSTFILT) / 100);
            for (int x = 0; x < Para.RTD.size(); x++) {
                // The end must lie strictly past the window end. For example, start 100, end 400,
                // TPOS 150 and window 50 qualify, because 100 <= 150 and 400 > 200.
                if (Para.RTD.get(x).getStart() <= Para.TPOS && Para.RTD.get(x).getEnd() > Para.TPOS + Para.TREEDAR_WIN) {
                    int len = Para.RTD.get(x).getEnd() - Para.RTD.get(x).getStart();
                    // Indexed from the entry's start, so a Pol at reference site t goes to slot t
                    // - getStart().
                    char[] rchars = new char[len];
                    for (int s = 0; s < len; s++) {
                        rchars[s] = '*';
                    }
                    ArrayList<Pol> polys = Para.RTD.get(x).getPols();
                    for (int p = 0; p < polys.size(); p++) {
                        if (!polys.get(p).isIns()) {
                            if (polys.get(p).isDel()) {
                                rchars[polys.get(p).getTLoc() - Para.RTD.get(x).getStart()] = '-';
                            } else if (polys.get(p).isDel()) {
                                rchars[polys.get(p).getTLoc() - Para.RTD.get(x).getStart()] = '-';
                            } else {
                                // When posteriors are loaded, a substitution below the threshold
                                // leaves its slot as '*'. Without posteriors every substitution is
                                // written.
                                if (Para.POSTS != null) {
                                    if (polys.get(p).getPost() >= thresh) {
                                        rchars[polys.get(p).getTLoc() - Para.RTD.get(x).getStart()] = polys.get(p).getChar();
                                    }
                                } else {
                                    rchars[polys.get(p).getTLoc() - Para.RTD.get(x).getStart()] = polys.get(p).getChar();
                                }
                            }
                        }
                    }
                    // Using the numbers above, the window covers slots 50 to 99 of rchars.
                    int start = Para.TPOS - Para.RTD.get(x).getStart();
                    int end = start + Para.TREEDAR_WIN;

                    String dna = "";
                    for (int s = start; s < end; s++) {
                        dna += rchars[s];
                    }
                    // Each sequence carries its Para.RTD entry's getI value as its index for NJ.
                    sb.add(new Seq(Para.RTD.get(x).getI(), dna, false));
                }
            }

            sb.rmDups();
            sb.rmSeqsWithNoInfo();

            // Four or fewer sequences after removal give no tree, and Para.TDAR is cleared.
            if (sb.getSize() >= 5) {
                Para.TDAR = new NJ(null).build(sb, true);
            } else {
                Para.TDAR = null;
            }
            tdar = false;
        }
    }

    /**
     * Recomputes posteriors only when none are cached or when one of the three HPS settings
     * differs from its *HIST copy recorded at the last computation. It then recounts bases and
     * codons of Para.PB at the POSTFILT threshold, rebuilds the consensus and heat map, and
     * refreshes a Center caller.
     */
    private void filter() throws Exception {
        if (Para.POSTS == null || Para.PREDHPSMINM != Para.PREDHPSMINMHIST || Para.PREDHPSPLUSM != Para.PREDHPSPLUSMHIST || Para.PREDHPSLEN != Para.PREDHPSLENHIST) {
            // Priors pool the unfiltered counts of every dataset in the project, so this reloads
            // each saved PB file from disk.
            BayesianData expt = getExpt();
            // The two HPS error rates are stored in units of 1/10000; for example, 25 becomes
            // 0.0025.
            Para.POSTS = getPosts(expt.getNFreqs(), expt.getCover(), ((double) Para.PREDHPSMINM / 10000), ((double) Para.PREDHPSPLUSM / 10000), Para.HPS_CATS, Para.PREDHPSLEN);
            // display reapplies the cached posteriors only when the shown project equals this id.
            Para.POSTPROJID = Para.PID;
            new Post(Para.PB, Para.POSTS).setPosts();
            // The *HIST copies are updated only after a successful computation, so a failure
            // forces a retry on the next filter.
            Para.PREDHPSMINMHIST = Para.PREDHPSMINM;
            Para.PREDHPSPLUSMHIST = Para.PREDHPSPLUSM;
            Para.PREDHPSLENHIST = Para.PREDHPSLEN;
        }


        msg("Nucleotide Frequencies");
        Para.NUCS = getNucs(Para.PB, this, (double) EPara.POSTFILT / 100);
        Para.CON = Utils.getCon(Para.NUCS, EPara.MIN_COV_CON);
        msg("Codon Frequencies");
        Para.CODONS = getCodons(Para.PB, this, (double) EPara.POSTFILT / 100);

        heatMap();
        // A failure while refreshing the caller's views is ignored; the counts are already stored.
        try {
            if (call.getClass() == Center.class) {
                ((Center) call).updateTable();
                ((Center) call).updateReads();
                ((Center) call).updateTree();
                ((Center) call).setFilterLevelLabel();
                ((Center) call).updatePlots();
            }
        } catch (Exception e) {
        }
        msg("");
    }

    /**
     * Adds the unfiltered counts (filter -1) of every saved dataset of Para.PID into one array. It
     * adds a tiny pseudocount to every cell and returns the result together with its column sums,
     * which serve as the per-site cover.
     */
    private BayesianData getExpt() throws Exception {
        int[][] nfreqs = null;
        ArrayList<NK> data = Segl0.db.getDataNK(Para.PID);
        for (int x = 0; x < data.size(); x++) {
            msg("Priors (" + (x + 1) + " of " + data.size() + " )");
            PB pb = PB.load(getPBPath(Para.PID, data.get(x).getK()));
            // The first dataset's counts become the accumulator; each later dataset's counts are
            // passed with it to Utils.add.
            if (x == 0) {
                nfreqs = getNucs(pb, this, -1);
            } else {
                Utils.add(getNucs(pb, this, -1), nfreqs);
            }
        }
        // The pseudocount is 1e-10 per dataset, so three datasets add 3e-10 to each cell. This
        // keeps every count above zero, so getPost never divides 0 by 0.
        double[][] nf = Utils.addVal((0.0000000001 * data.size()), nfreqs);
        return new BayesianData(nf, Utils.sumCols(nf));
    }

    /**
     * Returns one posterior per base row and site, laid out like exptFreqs.
     */
    private double[][] getPosts(double[][] exptFreqs, double[] exptCov, double hpsMinus, double hpsPlus, int[] hpsCat, int hpsLen) {
        msg("Calculating Posteriors");
        double[][] posts = new double[exptFreqs.length][exptFreqs[0].length];
        dPrg(ProgBar.START, exptFreqs[0].length);
        for (int s = 0; s < exptFreqs[0].length; s++) {
            for (int b = 0; b < exptFreqs.length; b++) {
                // The error rate depends on the site's HPS category: at or below hpsLen uses
                // hpsMinus, otherwise hpsPlus. Absent count is the site cover minus this base's
                // count.
                posts[b][s] = getPost(exptFreqs[b][s], hpsCat[s] <= hpsLen ? hpsMinus : hpsPlus, exptCov[s] - exptFreqs[b][s]);
            }
            dPrg(ProgBar.UPDATE, s);
        }
        dPrg(ProgBar.END, 0);
        return posts;
    }

    /**
     * Computes (1-e)*obs / ((1-e)*obs + e*abs), since 1-(1-e) equals e. For example, obs 90, abs
     * 10 and e 0.01 give 89.1 / 89.2, about 0.9989. With obs 0 the result is 0 unless abs is also
     * 0.
     */
    private double getPost(double exptObs, double e, double exptAbs) {
        double num = ((1 - e) * exptObs);
        double denom = (num + ((1 - (1 - e)) * exptAbs));
        return (num / denom);
    }

    /**
     * Callers of any other class get no message.
     */
    public void msg(String msg) {
        if (call.getClass() == Segl1.class) {
            ((Segl1) call).msg(msg);
        } else if (call.getClass() == North.class) {
            ((North) call).msg(msg);
        } else if (call.getClass() == Center.class) {
            ((Center) call).msg(msg);
        }
    }

    /**
     * Drives the indeterminate bar: ProgBar.START before a step of unknown length, ProgBar.END
     * after it.
     */
    public void idPrg(int w) {
        if (call.getClass() == Segl1.class) {
            ((Segl1) call).idPrg(w);
        } else if (call.getClass() == North.class) {
            ((North) call).idPrg(w);
        } else if (call.getClass() == Center.class) {
            ((Center) call).idPrg(w);
        }
    }

    /**
     * Drives the determinate bar. Every loop here sends START with the total count, UPDATE with
     * the current index, and END with 0.
     */
    public void dPrg(int w, int v) {
        if (call.getClass() == Segl1.class) {
            ((Segl1) call).dPrg(w, v);
        } else if (call.getClass() == North.class) {
            ((North) call).dPrg(w, v);
        } else if (call.getClass() == Center.class) {
            ((Center) call).dPrg(w, v);
        }
    }


    /**
     * Creates a project from the first record of the FASTA at Para.PATH_TO_TEMPLATE and the
     * current EPara alignment settings, and leaves its new key in Para.PID. The caller must be a
     * Segl1.
     */
    private void addProj() throws Exception {
        SB refSeq = new SB();
        refSeq.loadFasta(Para.PATH_TO_TEMPLATE);

        Para.PID = Segl0.db.addProject(Para.P_TITLE, EPara.KMER_LEN, EPara.KMER_DENS, EPara.WORD_SKIP, EPara.MAT, EPara.GO, EPara.GE, EPara.MIS, EPara.MIS, EPara.MIN_R_LEN, EPara.MAX_R_LEN, EPara.MAXINDEL, refSeq.get(0).getTitle(), refSeq.get(0).getDNA());

        ((Segl1) call).updateBrowsers();
    }

    /**
     * Files live under "assemblies" in the working directory, named "<pid>_<did>.pass"; for
     * example, project 3 and dataset 7 give ".../assemblies/3_7.pass". Returns null when the file
     * does not exist, which callers treat as moved or as nothing to delete.
     */
    private String getPBPath(int pid, int did) {
        File dir = new File(".");
        String file = dir.getAbsolutePath() + File.separator + "assemblies" + File.separator + pid + "_" + did + ".pass";
        File pb = new File(file);
        if (pb.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Deletes every dataset file of project Para.P_ID_ADD_RM, then its data rows, then the project
     * row. The data keys are read before the rows are removed.
     */
    private void rmProj() throws Exception {

        ArrayList<NK> data = Segl0.db.getDataNK(Para.P_ID_ADD_RM);
        for (int asp = 0; asp < data.size(); asp++) {
            String path = getPBPath(Para.P_ID_ADD_RM, data.get(asp).getK());
            // A missing assembly has a null path and nothing to delete.
            if (path != null) {
                new File(path).delete();
            }
        }
        Segl0.db.rmDataByPID(Para.P_ID_ADD_RM);
        Segl0.db.rmProj(Para.P_ID_ADD_RM);
        ((Segl1) call).updateBrowsers();
    }

    /**
     * Registers the dataset under Para.P_ID_ADD_RM and builds its file. Cached posteriors are
     * cleared because getExpt pools every dataset of a project, so the priors must be rebuilt. If
     * the build throws, the browsers are not updated and the cache is left as it was.
     */
    private void addData(Segl1 segL1, String title, String path) throws Exception {

        int dKey = Segl0.db.addData(title, path, Para.P_ID_ADD_RM);
        createPBLOCKOfData(Para.P_ID_ADD_RM, dKey);
        segL1.updateBrowsers();
        Para.POSTS = null;
        Para.POSTPROJID = -1;
    }

    /**
     * Deletes one dataset file and its row. The posterior cache is dropped for the same reason as
     * in addData.
     */
    public void rmData() throws Exception {

        String path = getPBPath(Para.P_ID_ADD_RM, Para.D_ID_ADD_RM);
        // A missing assembly has a null path and nothing to delete.
        if (path != null) {
            new File(path).delete();
        }
        Segl0.db.rmDataByDID(Para.D_ID_ADD_RM);
        ((Segl1) call).updateBrowsers();
        Para.POSTS = null;
        Para.POSTPROJID = -1;
    }

    /**
     * createPBLOCK for a dataset just added. One that it leaves without an assembly is taken out
     * of the database again, and the user is told.
     */
    private void createPBLOCKOfData(int pid, int did) throws Exception {
        // A dataset whose file was already saved keeps its row even if a later step failed. The
        // exception is rethrown so runTask's handler for the add-data task sees it.
        try {
            createPBLOCK(pid, did);
        } catch (Exception e) {
            if (getPBPath(pid, did) == null) {
                Segl0.db.rmDataByDID(did);
            }
            msg("Could not Add Dataset.");
            throw e;
        }
    }

    /**
     * Builds and saves the PB file for one dataset. It loads the reads at the dataset's path
     * against the project reference, maps them with Match and aligns them with Align. When
     * Para.UPDATEREF is set, it maps and aligns again against a consensus-derived reference. It
     * then attaches the quality distribution from the last mapping, sorts the reads by start, and
     * saves the result under the path that getPBPath expects.
     */
    private void createPBLOCK(int pid, int did) throws Exception {
        SB iRefs = Segl0.db.getRef(pid);
        String path = Segl0.db.getPath(did);
        IB ib = new IB(iRefs.get(0));

        MB mb;
        PB pb;
        msg("Loading");
        idPrg(ProgBar.START);
        ib.load(path);
        idPrg(ProgBar.END);

        msg("Mapping");
        mb = match(ib, this);

        msg("Pairwise Aligning");
        pb = align(mb, this);

        // The consensus of the first alignment, passed through Utils.rpGaps with the original
        // reference, replaces the reference in ib. The reads are then mapped and aligned again, so
        // the saved file is built against the new reference.
        if (Para.UPDATEREF) {
            // Dropping these references, here and below, leaves only the objects still needed for
            // the next long step.
            mb = null;
            msg("Consensus");
            ib.rpRef(Utils.charToString(Utils.rpGaps(Utils.getCon(getNucs(pb, this, -1), EPara.MIN_COV_CON), ib.getRef().getDNA())));
            msg("Re-mapping");
            mb = match(ib, this);
            ib = null;
            msg("Quality Distribution");
            // The quality distribution comes from the second mapping, so it matches the second
            // alignment stored with it.
            mb.genQDist(this);
            msg("Pairwise Aligning");
            pb = align(mb, this);
            pb.setQDist(mb.getQDist());
            pb.setMaxQ(mb.getMaxQ());
            mb = null;
        } else {
            ib = null;
            msg("Quality Distribution");
            mb.genQDist(this);
            pb.setQDist(mb.getQDist());
            pb.setMaxQ(mb.getMaxQ());
            mb = null;
        }

        // Sorting happens before the save, so a saved file already holds its reads in start order.
        sortReads(pb);

        File dir = new File(".");
        pb.save(dir.getAbsolutePath() + File.separator + "assemblies" + File.separator + pid + "_" + did + ".pass");
        msg("View Using Dropdown --->");
    }

    /**
     * Orders reads by ascending getStart with a quadratic exchange sort: for each position z, any
     * later read with a smaller start is swapped in. For example, starts 5,2,9,1 become 1,5,9,2
     * after z=0, then 1,2,9,5, then 1,2,5,9. Reads with equal starts may change their relative
     * order.
     */
    public void sortReads(PB pb) {
        msg("Sorting");
        PR[] reads = new PR[pb.getSize()];
        int[] order = new int[pb.getSize()];
        for (int r = 0; r < pb.getSize(); r++) {
            reads[r] = pb.getRead(r);
            order[r] = pb.getRead(r).getStart();
        }
        dPrg(ProgBar.START, order.length);
        for (int z = 0; z < order.length; z++) {
            for (int x = z + 1; x < order.length; x++) {
                if (order[z] > order[x]) {
                    int heldStart = order[z];
                    PR heldRead = reads[z];
                    order[z] = order[x];
                    reads[z] = reads[x];
                    order[x] = heldStart;
                    reads[x] = heldRead;
                }
            }
            dPrg(ProgBar.UPDATE, z);
        }
        dPrg(ProgBar.END, 0);
        ArrayList<PR> sorted = new ArrayList<PR>();
        for (int r = 0; r < reads.length; r++) {
            sorted.add(reads[r]);
        }
        pb.setReads(sorted);
    }

    /**
     * Clears the shown view and every cached per-dataset result except Para.POSTS and
     * Para.POSTPROJID, which display checks next.
     */
    private void resetDisplayData() {
        if (call.getClass() == North.class) {
            ((North) call).resetCenterGUI();
            ((North) call).setNorthTabActiveState(North.HOME_TAB);
        } else if (call.getClass() == Segl1.class) {
            ((Segl1) call).resetCenterGUI();
            ((Segl1) call).setNorthTabActiveState(North.HOME_TAB);
        }
        Para.PB = null;
        Para.NUCS = null;
        Para.HPS_CATS = null;
        Para.CON = null;
        Para.CODONS = null;
        Para.TREEDIDS = null;
        Para.TREE = null;
        Para.HEATMAP_DATA = null;
    }


    /**
     * Shows dataset Para.D_ID of project Para.PID; an id of -1 does nothing. If the cached
     * posteriors belong to this project they are applied, and bases and codons are counted at the
     * POSTFILT threshold. Otherwise the cache is dropped and the counts are unfiltered. HPS
     * categories, the consensus, the single-dataset tree selection and the heat map follow.
     */
    private void display() throws Exception {
        String path;
        if (Para.D_ID != -1) {
            // Runs before the path check, so a missing file still clears the previous dataset from
            // view.
            resetDisplayData();
            path = getPBPath(Para.PID, Para.D_ID);
            if (path != null) {
                msg("Loading");
                idPrg(ProgBar.START);
                boolean PBLOCK_loaded = false;
                // Any failure to load is reported as an incompatible version rather than passed up
                // to runTask.
                try {
                    Para.PB = PB.load(path);
                    PBLOCK_loaded = true;
                } catch (Exception e) {
                    PBLOCK_loaded = false;
                }
                idPrg(ProgBar.END);

                if (PBLOCK_loaded) {
                    if (Para.PID == Para.POSTPROJID) {
                        new Post(Para.PB, Para.POSTS).setPosts();
                        msg("Nucleotide Frequencies");
                        Para.NUCS = getNucs(Para.PB, this, (double) EPara.POSTFILT / 100);
                        msg("Codon Frequencies");
                        Para.CODONS = getCodons(Para.PB, this, (double) EPara.POSTFILT / 100);
                        // Needs the freshly counted Para.CODONS; it is skipped if a stop count is
                        // already running.
                        countStopCodons();
                    } else {
                        Para.POSTS = null;
                        Para.POSTPROJID = -1;
                        msg("Nucleotide Frequencies");
                        Para.NUCS = getNucs(Para.PB, this, -1);
                        msg("Codons");
                        Para.CODONS = getCodons(Para.PB, this, -1);
                        countStopCodons();
                    }
                    idPrg(ProgBar.START);
                    msg("HPS Locations");
                    Para.HPS_CATS = Utils.getHPSLens(Para.PB.getRef().getDNA());
                    msg("Consensus");
                    Para.CON = Utils.getCon(Para.NUCS, EPara.MIN_COV_CON);
                    idPrg(ProgBar.END);
                    // Only the shown dataset is selected for tree().
                    Para.TREEDIDS = new int[1];
                    Para.TREEDIDS[0] = Para.D_ID;
                    heatMap();

                    if (call.getClass() == North.class) {
                        ((North) call).updatePlots();
                        ((North) call).setNorthTabActiveState(North.TABLE_TAB);
                    }
                    msg("");
                } else {
                    msg("Assembly Version not Compatible.");
                }
            } else {
                msg("Assembly file has been moved.");
            }
        }
    }

    /**
     * Writes every read of Para.PB as FASTA with gaps removed, to a file the user picks. The
     * header records the read index, its start and the threshold; for example,
     * ">12_startOnRef_340_filterLvl_0.95". The POSTFILT threshold is used whether or not
     * posteriors are loaded.
     */
    private void rSave() throws Exception {
        PrintWriter outFile = new PrintWriter(new FileWriter(Utils.getFile(new JPanel(), false).getSelectedFile()), false);
        double thres = (double) EPara.POSTFILT / 100;
        msg("Saving Reads");
        dPrg(ProgBar.START, Para.PB.getSize());
        for (int r = 0; r < Para.PB.getSize(); r++) {

            outFile.println(">" + r + "_startOnRef_" + Para.PB.getRead(r).getStart() + "_filterLvl_" + thres);
            outFile.println(Para.PB.getDNA(r, thres).replace("-", ""));
            dPrg(ProgBar.UPDATE, r);
        }
        dPrg(ProgBar.END, 0);
        msg(" ");
        outFile.close();
    }

    /**
     * Writes the site table, keeping only rows that pass the highlight test. It adds posterior
     * columns when Para.POSTS exists and a codon list at in-frame sites. The output path comes
     * from the user, or is batchSave + "_table.txt" during batch runs.
     */
    private void tSave() throws Exception {
        int[] T_HPS_CATS = Utils.getHPSLens(Para.PB.getRef().getDNA());
        char[] CON = Utils.getCon(Para.NUCS, EPara.MIN_COV_CON);
        String path = "";
        if (batchSave.equals("")) {
            path = Utils.getFile(new JPanel(), false).getSelectedFile().getPath();
        } else {
            path = batchSave + "_table.txt";
        }
        PrintWriter outFile = new PrintWriter(new FileWriter(path), false);

        if (Para.POSTS == null) {
            outFile.println("Site\tCover\tAdenine\tThymine\tGuanine\tCytosine\tDeletion\tConsensus\thps\tCodons\t");
        } else {
            outFile.println("Site\tCover\tAdenine\tThymine\tGuanine\tCytosine\tDeletion\tP(A)\tP(T)\tP(G)\tP(C)\tConsensus\thps\tCodons\t");
        }
        msg("Saving Table");
        dPrg(ProgBar.START, CON.length);
        for (int s = 0; s < CON.length; s++) {
            // Here cover includes the fifth row written as Deletion. For example, counts 40, 30,
            // 20, 5, 5 give cover 100 and an adenine frequency of 0.4. Zero cover yields NaN
            // frequencies.
            int cov = Para.NUCS[0][s] + Para.NUCS[1][s] + Para.NUCS[2][s] + Para.NUCS[3][s] + Para.NUCS[4][s];
            double adenineFreq = (double) Para.NUCS[0][s] / cov;
            double thymineFreq = (double) Para.NUCS[1][s] / cov;
            double guanineFreq = (double) Para.NUCS[2][s] / cov;
            double cytosineFreq = (double) Para.NUCS[3][s] / cov;
            double deletionFreq = (double) Para.NUCS[4][s] / cov;
            // The posterior columns are written only where the header names them.
            String posts = "";
            if (Para.POSTS != null) {
                // Each value is followed by a tab, so the string can sit directly before the
                // consensus column.
                posts = Para.POSTS[0][s] + "\t" + Para.POSTS[1][s] + "\t" + Para.POSTS[2][s] + "\t" + Para.POSTS[3][s] + "\t";
            }
            String codons = "";
            // Lists each codon seen at the site as "codon:translation (count), " and then " [n]".
            // Splitting on commas gives n+1 pieces, so for example two codons give " [2]" and an
            // empty map gives " [0]".
            if ((s - Para.FRAME) % 3 == 0 && s < Para.CON.length - 3) {
                HashMap<String, Integer> siteCodons = Para.CODONS[s];

                Iterator iter = siteCodons.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry pairs = (Map.Entry) iter.next();
                    String key = (String) pairs.getKey();
                    int value = (Integer) pairs.getValue();
                    codons += key + ":" + Utils.trans(key) + " (" + value + "), ";
                }
                codons += " [" + (codons.split(",").length - 1) + "]";
            } else {
                codons = "";
            }

            boolean saveRow = false;
            double[] vals = {adenineFreq, thymineFreq, guanineFreq, cytosineFreq};
            if (Utils.getSecondHighestValue(vals) >= (EPara.MIN_FREQ_HIGHLIGHT / 100d) && T_HPS_CATS[s] <= EPara.HPS_LENGTH) {
                saveRow = true;
            } else {
                saveRow = false;
            }

            if (saveRow) {
                outFile.println(s + "\t" + cov + "\t" + adenineFreq + "\t" + thymineFreq + "\t" + guanineFreq + "\t" + cytosineFreq + "\t" + deletionFreq + "\t" + posts + CON[s] + "\t" + T_HPS_CATS[s] + "\t" + codons);
            }
            dPrg(ProgBar.UPDATE, s);
        }
        dPrg(ProgBar.END, 0);
        msg(" ");
        outFile.close();
    }

    public static HashMap<String, Integer>[] getCodons(PB block, Processor gp, double filter) throws Exception {
        return new Codon(block, gp, filter).getCodon();
    }

    /**
     * Filter -1 is used wherever counts must ignore posteriors: priors, the reference update, and
     * a display without a cached posterior. Otherwise the value is POSTFILT/100.
     */
    public static int[][] getNucs(PB block, Processor gp, double filter) throws Exception {
        return new Nucs(block, gp).getNucs(filter);
    }

    public static IndelData getIndels(PB pbs, Processor gp) throws Exception {
        return new Indel(pbs, gp).getIndels();
    }

    private static MB match(IB initialData, Processor gp) throws Exception {
        return new Match(initialData, gp).getMB();
    }

    private static PB align(MB mb, Processor p) throws Exception {
        return new Align(mb, p).getAln();
    }

    /**
     * Finds Para.GENOQUERY on Para.PB's reference by mapping and aligning it as a single read. It
     * then groups the reads' sequences over that span into variants with counts, and marks each
     * variant TRUE when any selected codon translates to any selected amino acid. The outcome is
     * written as a report to a file the user picks.
     */
    private void genotype() throws Exception {

        IB ib = new IB(Para.PB.getRef());
        ib.add(new IR("Loc", Para.GENOQUERY, Para.GENOQUERY, 0));
        MB mb = match(ib, this);
        PB pb = align(mb, this);

        // An empty alignment means the query was not found, and nothing is written.
        if (pb.getSize() < 1) {
            JOptionPane.showMessageDialog(null, "Could not Locate Region.", "alert", JOptionPane.ERROR_MESSAGE);
        } else {
            ArrayList<String> sList = new ArrayList<String>();
            if (Para.POSTS != null) {
                sList = Para.PB.getScDNA(pb.getStart(0), pb.getEnd(0), (double) EPara.POSTFILT / 100);
            } else {
                sList = Para.PB.getScDNA(pb.getStart(0), pb.getEnd(0));
            }

            HashMap<String, Integer> hash = new HashMap<String, Integer>();

            for (int s = 0; s < sList.size(); s++) {

                String seq = sList.get(s);

                // Counts identical sequences; each distinct string becomes one variant carrying
                // its count.
                if (hash.containsKey(seq)) {
                    int val = hash.get(seq);
                    hash.remove(seq);
                    val++;
                    hash.put(seq, val);
                } else {
                    hash.put(seq, 1);

                }
            }

            Iterator iter = hash.entrySet().iterator();

            int c = 0;
            SB sb = new SB();
            while (iter.hasNext()) {

                Map.Entry pairs = (Map.Entry) iter.next();
                String dna = (String) pairs.getKey();
                int val = (Integer) pairs.getValue();
                // c is incremented twice, so the index and the title number differ: the first
                // variant gets index 0 and title SEQ_1, the next index 2 and title SEQ_3.
                sb.add(new Seq(c++, "SEQ_" + c++ + "_FREQ" + val, dna, false, val));

            }

            ArrayList<Integer> testCods = new ArrayList<Integer>();

            // Selected codons are stored as their positions in the fragment, counted from 0.
            for (int x = 0; x < Para.GENOCODS.length; x++) {
                if (Para.GENOCODS[x]) {
                    testCods.add(x);
                }
            }
            String tAA = "";
            for (int x = 0; x < Para.GENOAA.length; x++) {
                if (Para.GENOAA[x]) {
                    tAA += "," + Para.AAS[x];
                }
            }
            // Drops the leading comma. With no amino acid selected tAA is empty, substring(1)
            // throws, and the task ends in runTask's handler.
            tAA = tAA.substring(1);

            String strDna = "";
            for (int s = 0; s < sb.getSize(); s++) {

                // Sized by the number of selectable codons, so a fragment with more whole codons
                // than that throws when they are stored.
                String cods[] = new String[Para.GENOCODS.length];

                strDna = sb.get(s).getDNA();

                c = 0;
                String cod = "";
                // Cuts the sequence into consecutive triplets from its first base; one or two
                // leftover bases are dropped, so "ATGCCAT" yields ATG and CCA.
                for (int x = 0; x < strDna.length(); x++) {
                    cod += strDna.charAt(x);
                    if (cod.length() == 3) {
                        cods[c++] = cod;
                        cod = "";
                    }
                }
                boolean found = false;
                for (int x = 0; x < testCods.size(); x++) {
                    // A substring test against the comma-joined list. If tAA is "K,R" and a codon
                    // translates to "R", the variant passes.
                    if (tAA.indexOf(Utils.trans(cods[testCods.get(x)])) != -1) {
                        found = true;
                    }
                }
                // The title is uppercased with _GENOTRUE or _GENOFALSE appended, and the pass
                // count below searches it for "TRUE".
                sb.get(s).setTitle((sb.get(s).getTitle() + "_GENO" + found).toUpperCase());
            }

            String codsStr = "";
            for (int x = 0; x < testCods.size(); x++) {
                codsStr += "," + testCods.get(x);
            }
            codsStr = codsStr.substring(1);

            String test = "If codons: " + codsStr.replaceAll(",", " (OR) ") + "\n";
            test += "contain: " + tAA.replaceAll(",", " (OR) ") + "\n";
            test += "then: " + "TRUE" + " \n";
            test += "else: " + "FALSE" + " \n";

            int tot = 0;
            int pass = 0;
            for (int s = 0; s < sb.getSize(); s++) {
                // Totals are weighted by each variant's read count, so they count reads rather
                // than variants.
                tot += sb.get(s).getVal();
                if (sb.get(s).getTitle().toUpperCase().indexOf("TRUE") != -1) {
                    pass += sb.get(s).getVal();
                }
            }


            PrintWriter outFile = new PrintWriter(new FileWriter(Utils.getFile(new JPanel(), false).getSelectedFile()), false);
            outFile.println("Codon definition fragment: " + Para.GENOQUERY);
            outFile.println("Start on reference: " + pb.getStart(0));
            outFile.println("End on reference: " + pb.getEnd(0));
            outFile.println("");
            outFile.println(test);
            outFile.println("Total number of reads extracted: " + tot);
            outFile.println("Number passing the above test: " + pass);
            outFile.println("Number of variants: " + sb.getSize());
            outFile.println("");
            outFile.println("Individual variants and frequencies are:");
            outFile.println("");
            for (int s = 0; s < sb.getSize(); s++) {
                outFile.println(">" + sb.get(s).getTitle());
                outFile.println(sb.get(s).getDNA());
            }
            outFile.close();
        }
    }

    /**
     * Builds Para.TREE from a FASTA alignment at Para.EXTALNPATH. Records are renumbered from 0 so
     * NJ can find them by index, and the tree is built only when there are more than five, that is
     * six or more. The caller must be a Center.
     */
    private void extTree() throws Exception {
        SB sb = new SB();
        sb.loadFasta(Para.EXTALNPATH);
        for (int s = 0; s < sb.getSize(); s++) {
            sb.get(s).setI(s);
        }

        if (sb != null) {
            if (sb.getSize() > 5) {
                Para.TREE = new NJ(this).build(sb, false);
                if (Para.TREE != null) {
                    // The tree is tagged with the current window, TPOS to TPOS + TREEWIN.
                    Para.TREE.setStart(Para.TPOS);
                    Para.TREE.setEnd(Para.TPOS + Para.TREEWIN);
                    Para.TREE.setNodeColAndSize();
                    ((Center) call).loadCard(Segl2.TREE);
                    ((Center) call).updateTree();
                    msg("");

                } else {
                    msg("Tree Could not be Build");
                }
            } else {
                ((Center) call).loadCard(Segl2.TREE);
                msg("Min. No. of Unique Sequences is 5");
            }
        } else {
            msg("Tree Could not be Build");
        }
    }

    /**
     * Builds Para.TREE from the selected datasets of Para.PID. Ids of -1 and datasets without a
     * file are skipped. Each dataset's reads are cut to the window TPOS to TPOS + TREEWIN, after
     * applying the cached posteriors if any, and identical strings are merged with their counts. A
     * tree is built only from six or more sequences, and the caller must be a Center.
     */
    private void tree() throws Exception {
        Para.TREE = null;
        ArrayList<String> paths = new ArrayList<String>();

        for (int k = 0; k < Para.TREEDIDS.length; k++) {
            if (Para.TREEDIDS[k] != -1) {
                String path = getPBPath(Para.PID, Para.TREEDIDS[k]);
                if (path != null) {
                    paths.add(path);
                }
            }
        }

        PB pb;
        SB sb = new SB();
        msg("Loading Tree Data");
        dPrg(ProgBar.START, paths.size());
        // NJ finds sequences by index, so indices run on over all datasets.
        int c = 0;
        for (int d = 0; d < paths.size(); d++) {
            pb = PB.load(paths.get(d));

            ArrayList<String> seqs = new ArrayList<String>();
            if (Para.POSTS != null) {
                new Post(pb, Para.POSTS).setPosts();

                seqs = pb.getScDNA(Para.TPOS, Para.TPOS + Para.TREEWIN, (double) EPara.POSTFILT / 100);
            } else {
                seqs = pb.getScDNA(Para.TPOS, Para.TPOS + Para.TREEWIN);
            }

            HashMap<String, Integer> hash = new HashMap<String, Integer>();
            for (int s = 0; s < seqs.size(); s++) {
                String seq = seqs.get(s);
                if (hash.containsKey(seq)) {
                    int val = hash.get(seq);
                    hash.remove(seq);
                    val++;
                    hash.put(seq, val);
                } else {
                    hash.put(seq, 1);
                }
            }

            Iterator iter = hash.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry pairs = (Map.Entry) iter.next();
                String dna = (String) pairs.getKey();
                int val = (Integer) pairs.getValue();
                String cod = "";
                // A label is added for each string offset r where TPOS + r is in frame and listed
                // in Para.TCODS. For example, with TPOS 100, FRAME 1 and TCODS {103}, offset 3
                // adds "_103" and the three bases starting at that offset.
                for (int r = 0; r <= dna.length() - 3; r++) {
                    int t = Para.TPOS + r;
                    if ((t - Para.FRAME) % 3 == 0) {
                        for (int y = 0; y < Para.TCODS.length; y++) {
                            if (t == Para.TCODS[y]) {
                                cod += "_" + Para.TCODS[y] + dna.substring(r, r + 3);
                            }
                        }
                    }
                }
                // As in genotype, indices advance by two and titles use the odd numbers. The _D
                // number is the position in paths, not the dataset id.
                sb.add(new Seq(c++, "SEQ_" + c++ + cod + "_D" + d + "_FREQ" + val, dna, false, val));
            }
            dPrg(ProgBar.UPDATE, d);
        }
        dPrg(ProgBar.END, 0);
        if (sb != null) {
            if (sb.getSize() > 5) {
                Para.TREE = new NJ(this).build(sb, false);
                if (Para.TREE != null) {
                    Para.TREE.setStart(Para.TPOS);
                    Para.TREE.setEnd(Para.TPOS + Para.TREEWIN);
                    Para.TREE.setNodeColAndSize();
                    ((Center) call).loadCard(Segl2.TREE);
                    ((Center) call).updateTree();
                    msg("");

                } else {
                    msg("Tree Could not be Build");
                }
            } else {
                ((Center) call).loadCard(Segl2.TREE);
                msg("Min. No. of Unique Sequences is 5");
            }
        } else {
            msg("Tree Could not be Build");
        }
    }

    /**
     * Splits a FASTQ file of reads by barcode prefix into one FASTQ file per sample. A read goes
     * to the first barcode that differs from its first bases in at most Para.TOLERATE positions.
     * The barcode and the Para.BUFF bases after it are cut from both the sequence and the quality
     * line. Reads that match no barcode are dropped.
     */
    private void barcode() throws Exception {
        String path = "";
        LinkedList<String> bCodes = new LinkedList<String>();
        LinkedList<String> sampleNames = new LinkedList<String>();
        boolean bIn = false;
        // With no barcode file, bIn stays false and the sorting below is skipped.
        if (!Para.BARCODES.equals("")) {
            try {
                msg("Loading Barcodes");
                idPrg(ProgBar.START);
                FileReader file = new FileReader(Para.BARCODES);
                BufferedReader iFile = new BufferedReader(file);
                boolean again = true;
                String tln = "";
                do {
                    try {
                        // At end of file readLine returns null, and new String(null) throws
                        // NullPointerException; the catch turns that into the end of the loop.
                        tln = new String(iFile.readLine());
                        if (!tln.trim().equals("")) {
                            // Each barcode line is "code name", separated by spaces. A line with a
                            // single token supplies only a code, which then names its file too.
                            String[] bits = tln.trim().split(" ");
                            if (bits.length > 1) {
                                bCodes.add(bits[0]);
                                sampleNames.add(bits[1]);
                            } else {
                                bCodes.add(bits[0]);
                                sampleNames.add(bits[0]);
                            }
                        }
                    } catch (Exception e) {
                        again = false;
                    }
                } while (again);
                iFile.close();
                bIn = true;
                idPrg(ProgBar.END);
            } catch (Exception e) {
                idPrg(ProgBar.END);
                bIn = false;
                msg("Could not Load Barcodes.");
            }
        }
        // Both an unsorted reads file and a successfully read barcode list are required.
        if (!Para.UNSORT.equals("") && bIn) {
            PrintWriter[] of = new PrintWriter[bCodes.size()];
            // The separator is quoted because on Windows a bare backslash would be read as a regex
            // escape.
            String[] bits = Para.UNSORT.split(Pattern.quote(File.separator));
            String name = bits[bits.length - 1];
            // Output files are written in the directory of the unsorted reads file, one per
            // barcode. Each is named by its sample name, the code itself where its line gave no
            // name.
            path = Para.UNSORT.substring(0, Para.UNSORT.lastIndexOf(name));
            for (int x = 0; x < bCodes.size(); x++) {
                String filename = path + "" + sampleNames.get(x) + ".fastq";
                of[x] = new PrintWriter(new FileWriter(filename), false);
            }
            try {
                try {
                    BufferedReader iFile = new BufferedReader(new FileReader(Para.UNSORT));
                    boolean again = true;
                    int c = 1;
                    String title = "", dna = "", quals = "";
                    msg("Sorting Barcodes");
                    idPrg(ProgBar.START);
                    do {
                        try {
                            // Each record is read as exactly four lines: title, sequence
                            // (uppercased), a discarded separator line, and qualities. The first
                            // missing line ends the loop the same way as in the barcode reader.
                            title = new String(iFile.readLine());
                            dna = new String(iFile.readLine().toUpperCase());
                            iFile.readLine();
                            quals = new String(iFile.readLine());
                            for (int x = 0; x < bCodes.size(); x++) {
                                // The read must be strictly longer than the barcode and the BUFF
                                // bases trimmed after it to be tested.
                                if (dna.length() > (bCodes.get(x).length() + Para.BUFF)) {
                                    String code = bCodes.get(x);
                                    String frag = dna;
                                    boolean match = false;
                                    int ct = 0;
                                    // Counts mismatches over the barcode's length against the
                                    // read's first bases. For example, barcode ACGT against a read
                                    // starting ACTT gives 1, which passes when TOLERATE is 1.
                                    for (int s1 = 0; s1 < code.length(); s1++) {
                                        if (code.toUpperCase().charAt(s1) != frag.toUpperCase().charAt(s1)) {
                                            ct++;
                                        }
                                    }
                                    if (ct <= Para.TOLERATE) {
                                        match = true;
                                    } else {
                                        match = false;
                                    }
                                    // Records whose quality line differs in length from the
                                    // sequence are not written.
                                    if (match && dna.length() == quals.length()) {
                                        of[x].print(title + "\n");
                                        // With a 6-base code and BUFF 4, both lines are written
                                        // from index 10 on.
                                        of[x].print(dna.substring(code.length() + Para.BUFF) + "\n");
                                        of[x].print("+" + "\n");
                                        of[x].print(quals.substring(code.length() + Para.BUFF) + "\n");
                                        // Pushing x past the end stops the search, so a read
                                        // matching several barcodes goes only to the first.
                                        x = bCodes.size() + 1;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            again = false;
                        }
                    } while (again);
                    for (int x = 0; x < bCodes.size(); x++) {
                        of[x].flush();
                        of[x].close();
                    }
                    iFile.close();
                } catch (Exception e) {

                }
                idPrg(ProgBar.END);
            } catch (Exception e) {
                idPrg(ProgBar.END);
                msg("Could not Load Reads.");
            }
        }
    }

    /**
     * Writes an unfiltered row for every site: cover as the sum of the first four counts, all five
     * count rows, the reference base, the HPS category, the Utils.sumOmitMax value, and insertion
     * and deletion counts by length. The path comes from the user, or is batchSave + "_table.txt"
     * in batch runs.
     */
    private void vemeTable() throws Exception {
        int maxCov = -1;
        double maxNonCon = -1;
        SB ref = Segl0.db.getRef(Para.PID);
        int[] cov = new int[ref.get(0).getDNA().length()];
        char[] con = new char[ref.get(0).getDNA().length()];

        char[] refSeq = Para.PB.getRef().getDNA().toCharArray();

        int[] nonCon = new int[Para.PB.getRef().getDNA().length()];

        dPrg(ProgBar.START, Para.NUCS[0].length);
        for (int s = 0; s < Para.NUCS[0].length; s++) {
            int[] nucFreqs = {Para.NUCS[0][s], Para.NUCS[1][s], Para.NUCS[2][s], Para.NUCS[3][s]};
            cov[s] = Utils.sum(nucFreqs);
            con[s] = refSeq[s];
            // Zero cover is given 0 directly instead of a Utils.sumOmitMax result.
            if (cov[s] == 0) {
                nonCon[s] = 0;
            } else {
                nonCon[s] = Utils.sumOmitMax(nucFreqs);
            }

            if (nonCon[s] > maxNonCon) {
                maxNonCon = nonCon[s];
            }
            if (cov[s] > maxCov) {
                maxCov = cov[s];
            }
            dPrg(ProgBar.UPDATE, s);
        }
        dPrg(ProgBar.END, 0);

        msg("INDELS");
        IndelData tINDELdata = getIndels(Para.PB, this);
        int[][] ins = tINDELdata.getIns();
        int[][] del = tINDELdata.getDels();

        int[] T_HPS_CATS = Utils.getHPSLens(Para.PB.getRef().getDNA());

        String path = "";
        if (batchSave.equals("")) {
            path = Utils.getFile(new JPanel(), false).getSelectedFile().getPath();
        } else {
            path = batchSave + "_table.txt";
        }


        PrintWriter outFile = new PrintWriter(new FileWriter(path), false);
        outFile.println("site\tcover\ta\tt\tg\tc\tdel\tref\thps\tnon_con\tins_l_1\tins_l_2\tins_l_3\tins_l_4\tins_l_5\tdel_l_1\tdel_l_2\tdel_l_3\tdel_l_4\tdel_l_5\t");
        for (int s = 0; s < Para.NUCS[0].length; s++) {
            outFile.print(s + "\t" + cov[s] + "\t" + Para.NUCS[0][s] + "\t" + Para.NUCS[1][s] + "\t" + Para.NUCS[2][s] + "\t" + Para.NUCS[3][s] + "\t" + Para.NUCS[4][s] + "\t" + refSeq[s] + "\t" + T_HPS_CATS[s] + "\t" + nonCon[s] + "\t");
            for (int c = 1; c < EPara.MAXINDEL; c++) {
                outFile.print(ins[c][s] + "\t");
            }
            for (int c = 1; c < EPara.MAXINDEL; c++) {
                outFile.print(del[c][s] + "\t");
            }

            outFile.print("\n");
        }
        outFile.close();
    }

    /**
     * Empty means "ask the user for a path". process sets it to "<project>_<dataset>" so tables
     * and reads are saved beside each other without dialogs.
     */
    String batchSave = "";

    /**
     * Batch-runs one project: it creates the project from the reference FASTA, then adds, builds,
     * displays, and exports a table and a padded read file for each dataset in turn. The first
     * failure is printed and ends the remaining datasets of this project only.
     */
    private void process(String projTitle, String refPath, ArrayList<String> dataTitles, ArrayList<String> dataPaths) {
        try {
            batchSave = "";
            SB refSeq = new SB();
            refSeq.loadFasta(refPath);

            int pid = Segl0.db.addProject(projTitle, EPara.KMER_LEN, EPara.KMER_DENS, EPara.WORD_SKIP, EPara.MAT, EPara.GO, EPara.GE, EPara.MIS, EPara.MIS, EPara.MIN_R_LEN, EPara.MAX_R_LEN, EPara.MAXINDEL, refSeq.get(0).getTitle(), refSeq.get(0).getDNA());

            for (int d = 0; d < dataTitles.size(); d++) {
                System.out.println(projTitle + " : " + refPath + " : " + dataTitles.get(d) + " : " + dataPaths.get(d));
                int dKey = Segl0.db.addData(dataTitles.get(d), dataPaths.get(d), pid);
                // display reads the project and dataset from Para, so both are set before it is
                // called.
                Para.PID = pid;
                Para.D_ID = dKey;
                createPBLOCKOfData(pid, dKey);
                display();
                // Set only after display, because vemeTable and the scaffold file use it as their
                // name prefix.
                batchSave = projTitle + "_" + dataTitles.get(d);
                vemeTable();
                saveFastaScaffold(batchSave + "_reads.txt");
                System.out.println("    d: " + d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a batch file the user picks. Each project takes a title line, a dataset-count line and
     * a reference path line, followed by a title line and a path line for each dataset. For
     * example, "P1", "2", "ref.fa", "a", "a.fq", "b", "b.fq" describe one project with two
     * datasets. Reading stops at end of file or at the first unreadable count.
     */
    private void addBatches() {
        try {
            BufferedReader iFile = new BufferedReader(new FileReader(Utils.getFile(new JPanel(), true).getSelectedFile()));
            boolean again = true;

            String pTitle = "", tPath = "";
            int c = 0;

            do {
                try {
                    System.out.println("p:" + (c++));
                    ArrayList<String> dTitles = new ArrayList<String>();
                    ArrayList<String> dPaths = new ArrayList<String>();
                    pTitle = new String(iFile.readLine());
                    int noOFDatasetsPerProject = new Integer(iFile.readLine());
                    tPath = new String(iFile.readLine());
                    for (int d = 0; d < noOFDatasetsPerProject; d++) {
                        dTitles.add(iFile.readLine());
                        dPaths.add(iFile.readLine());
                    }
                    // process catches its own errors, so a failed project does not stop the
                    // projects that follow.
                    process(pTitle, tPath, dTitles, dPaths);
                    System.out.println("");

                } catch (Exception e) {
                    again = false;
                }
            } while (again);
            iFile.close();
            ((Segl1) call).updateBrowsers();
        } catch (Exception e) {
        }
    }


    private void printAllTables() throws Exception {
    }

    /**
     * Writes every read of Para.PB as ">R<index>", padded with '-' before its start and after its
     * end. The end padding is the reference length minus the line length plus one. For example,
     * reference length 10, start 3 and 5 bases give 3 trailing gaps and an 11-character line; when
     * that count is negative, no gaps are added.
     */
    public void saveFastaScaffold(String fname) throws Exception {
        PrintWriter outFile = new PrintWriter(new FileWriter(fname), false);
        for (int r = 0; r < Para.PB.getSize(); r++) {
            StringBuffer gaps = new StringBuffer("");

            for (int x = 0; x < Para.PB.getRead(r).getStart(); x++) {
                gaps.append("-");
            }
            String line = gaps + "" + Para.PB.getScDNA(r);
            int noOFGapsRequiredAtEnd = Para.PB.getRef().getDNA().length() - line.length() + 1;

            gaps = new StringBuffer("");

            for (int x = 0; x < noOFGapsRequiredAtEnd; x++) {
                gaps.append("-");
            }

            line = line + gaps;
            outFile.println(">R" + r);
            outFile.println(line);
        }
        outFile.close();
    }
}
