package core.process;

import core.process.pack.PostPack;
import core.rb.PB;
import core.rb.r.PR;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Sets the posterior of every mismatch in a block from per-site, per-base posteriors.
 */
public class Post {

    private PB pb;
    private double[][] posts;

    public Post(PB pb, double[][] posts) {
        this.pb = pb;
        this.posts = posts;
    }

    /**
     * Returns once every pack has set its posteriors.
     */
    public void setPosts() throws Exception {
        ArrayList<ArrayList<PR>> packs = Packs.split(pb);
        CountDownLatch cdl = new CountDownLatch(packs.size());
        for (int x = 0; x < packs.size(); x++) {
            new PostPack(cdl, new PB(pb.getRef(), packs.get(x)), posts);
        }
        cdl.await();
    }
}
