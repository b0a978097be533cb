/*
 * Holds a name string and an integer key, with getters and no setters; the wrapper returns project
 * and dataset rows as these title and ID pairs.
 */
package velnerel.db;

public class NK {

    private String n;
    private int k;

    public NK(String n, int k) {
        this.n = n;
        this.k = k;
    }

    public String getN() {
        return n;
    }

    public int getK() {
        return k;
    }

}
