package gui.cen.home;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Home screen page
 */
public class HomeScreen extends JPanel {

    private Ticker tick;

    /**
     * Constructor
     */
    public HomeScreen() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel p1 = new JPanel(new BorderLayout());
        p1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        HTMLRenderer home = new HTMLRenderer();
        home.setFont(new Font("Tahoma", Font.PLAIN, 10));
        home.renderFrontEnd();
        p1.add(home, BorderLayout.CENTER);
        add(p1, BorderLayout.CENTER);
        JPanel p0 = new JPanel(new BorderLayout());
        // News sits below the rendered home page in a titled strip.
        p0.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "Server News", TitledBorder.LEFT,
                TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 10)));

        // This reads from the network inside the constructor, so building the screen waits for the
        // read to finish or fail.
        String html = getNews();

        // Ticker starts its own animation thread in its constructor.
        tick = new Ticker(html);
        p0.add(tick, BorderLayout.CENTER);
        add(p0, BorderLayout.SOUTH);
        setVisible(true);
    }

    /**
     * start the ticker
     */
    public void startTicker() {
        // The ticker's thread goes on if it still runs, after a stopTicker it has not yet seen.
        tick.setGoGo(true);
        tick.start();
    }

    /**
     * stop the ticker
     */
    public void stopTicker() {
        tick.setGoGo(false);
    }

    /**
     * Read the news from the server
     *
     * @return the news as a string
     */
    private String getNews() {
        String news = "";
        try {
            BufferedReader reader = read("http://segminator.example/"
                    + "segminator/segminator_II/news");
            String input = "";
            while ((input = reader.readLine()) != null) {
                // Lines are joined without separators, so line breaks in the news are dropped.
                news += input;
            }
            reader.close();
        } catch (Exception e) {
            // Any failure, including one partway through, discards all text read so far.
            news = "Sorry! No news available";
        }
        return news;
    }

    /**
     * Open a buffered reader to read the news
     *
     * @param url of the location to read from
     * @return a buffered reader
     * @throws Exception if can't open
     */
    private static BufferedReader read(String url) throws Exception {
        return new BufferedReader(new InputStreamReader(new URL(url).openStream()));
    }
}
