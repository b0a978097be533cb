package core.process.pack;

/**
 * Simple class to hold ins and dels
 */
public class IndelData {

    /**
     * Both arrays are indexed [length][reference site], as IndelPack fills them.
     */
    private int[][] insertions, deletions;

    public IndelData(int[][] i, int[][] d) {
        insertions = i;
        deletions = d;
    }

    public int[][] getIns() {
        return insertions;
    }

    public int[][] getDels() {
        return deletions;
    }
    
}
